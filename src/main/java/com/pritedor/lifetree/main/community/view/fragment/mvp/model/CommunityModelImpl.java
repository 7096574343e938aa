/*
 * Wraps community API calls in RxJava chains that subscribe on the io scheduler and observe on the
 * Android main thread. Every ApiCallBack therefore runs on the main thread: success goes to
 * onResponse and any error to onFailure. The user id or token is read from the stored profile each
 * time a call is made, so a stored profile must exist before any method here is called.
 */
package com.pritedor.lifetree.main.community.view.fragment.mvp.model;

import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.view.fragment.mvp.contract.CommunityContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommunityModelImpl implements CommunityContract.Model {
    @Override
    public void loadData(final int type, int page, int pageNumber, final ApiCallBack<List<CommunityMessageBean.MsgBean>> callBack) {
        // The server returns every message category in one object; only the list matching type is
        // passed on below.
        ApiUtils.getCommunityApi().communityMessages(ProfileSpUtils.getInstance().getUserProfie().getId(), type, page, pageNumber).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CommunityMessageBean>() {
                    @Override
                    public void accept(@NonNull CommunityMessageBean communityMessageBean) throws Exception {
                        // Type 1 takes the system list, 2 the invite list and 3 the check list.
                        // Any other type leaves list null, and null is still reported as a
                        // success.
                        List<CommunityMessageBean.MsgBean> list = null;
                        if (type == 1) {
                            list = communityMessageBean.getSystemMsg();
                        } else if (type == 2) {
                            list = communityMessageBean.getInviteMsg();
                        } else if (type == 3) {
                            list = communityMessageBean.getCheckMsg();
                        }
                        // The list is wrapped in a ResponseBean with code 1 so callers can handle
                        // it like the other API responses.
                        callBack.onResponse(new ResponseBean<List<CommunityMessageBean.MsgBean>>(1, list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void process(String id, boolean onAccept, final ApiCallBack apiCallBack) {
        // Accepting sends status 1 and rejecting sends 3; the server's ResponseBean is passed on
        // unchanged.
        ApiUtils.getApi().messageProcess(id, onAccept ? 1 : 3).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        apiCallBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void examineClassUser(String id, boolean onAccept, final ApiCallBack callBack) {
        // Uses the same 1/3 status mapping as process, but also sends the stored user token.
        ApiUtils.getApi().
                examineClassUser(id, onAccept ? 1 : 3, ProfileSpUtils.getInstance().getUserProfie().getUser_token()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
