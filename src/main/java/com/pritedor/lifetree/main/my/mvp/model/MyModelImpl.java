/*
 * Backs the "my" screen: reports whether the stored profile counts as WeChat-bound, refreshes the
 * user record from the server and saves it back into ProfileSpUtils. weChatBind chains the WeChat
 * result stream exposed by WXEntryActivity into a user refresh. A WeChat failure is turned into a
 * stream error, so the caller sees one onFailure path for both WeChat and network errors. Callers
 * are expected to pass a fetched TreeUserEntity to save so later isBindWeChat checks see the new
 * state.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.LifeTreeAPIException;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyModelImpl implements MyContract.Model {

    @Override
    public boolean isBindWeChat() {
        // Comparing as "2".equals(...) yields false rather than throwing when the stored field is
        // null; any value other than "2" counts as not bound.
        return "2".equals(ProfileSpUtils.getInstance().getUserProfie().getIs_bind_wechat());
    }

    @Override
    public void weChatBind(final ApiCallBack<TreeUserEntity> callBack) {
        // Nothing happens until WXEntryActivity's observable emits, so this subscription waits for
        // the WeChat round trip started elsewhere.
        WXEntryActivity.getObservable().flatMap(new Function<ResponseBean<TreeUserEntity>, ObservableSource<ResponseBean<TreeUserEntity>>>() {
            @Override
            public ObservableSource<ResponseBean<TreeUserEntity>> apply(@NonNull final ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                // Any status other than 1 is treated as a failed bind.
                if (treeUserEntityResponseBean.getStatus() != 1) {
                    return Observable.create(new ObservableOnSubscribe<ResponseBean<TreeUserEntity>>() {

                        @Override
                        public void subscribe(@NonNull ObservableEmitter<ResponseBean<TreeUserEntity>> e) throws Exception {

                            // Emitting an error instead of a value routes the server's message to
                            // callBack.onFailure, wrapped with code -1.
                            e.onError(new LifeTreeAPIException(-1, treeUserEntityResponseBean.getMsg()));
                        }
                    });
                } else {
                    // On success, the user record is fetched again by the stored IM identifier so
                    // the caller receives the updated profile, not the bind response.
                    return ApiUtils.getApi().userIdentity(ProfileSpUtils.getInstance().getUserProfie().getIm_identifier());
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                        callBack.onResponse(treeUserEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void refresh(final ApiCallBack<TreeUserEntity> callBack) {
        // Same request as the success branch of weChatBind, without the WeChat step.
        ApiUtils.getApi().userIdentity(ProfileSpUtils.getInstance().getUserProfie().getIm_identifier())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                        callBack.onResponse(treeUserEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void save(TreeUserEntity entity) {
        // Persists the entity as the current profile; later reads such as isBindWeChat and the ids
        // used by other models come from this saved copy.
        ProfileSpUtils.getInstance().saveProfile(entity);
    }
}
