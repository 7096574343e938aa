/*
 * Fetches one page of live entries for a classification and reports the raw response to the
 * caller's callback. The request carries the signed-in user's token. It is subscribed on the IO
 * scheduler and observed on the Android main thread, so both callback paths run on the UI thread.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.mvp.contract.ProjectContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProjectModelImpl implements ProjectContract.Model {
    @Override
    public void loadData(String classfiy_id, int page, int pageNum, final ApiCallBack<List<LiveBean>> apiCallBack) {
       // The token is read from the stored profile at call time, so each request carries whichever
       // user is stored then; page and pageNum go to the API unchanged.
       Observable<ResponseBean<List<LiveBean>>> observable  =ApiUtils.getApi().getLive(classfiy_id,page,pageNum, ProfileSpUtils.getInstance().getUserProfie().getUser_token());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<ResponseBean<List<LiveBean>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<LiveBean>> listResponseBean) throws Exception {
                        // The whole ResponseBean is passed on as received; this model does not
                        // inspect its status or data.
                        apiCallBack.onResponse(listResponseBean);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error raised in the observable chain is forwarded as the Throwable
                        // itself.
                        apiCallBack.onFailure(throwable);
                    }
                }
        );

    }
}
