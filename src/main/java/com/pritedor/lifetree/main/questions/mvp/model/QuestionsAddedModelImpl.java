/*
 * Submits the supplementary question form to the opinion endpoint, putting the id of the locally
 * stored user profile before the four form strings.
 */
package com.pritedor.lifetree.main.questions.mvp.model;

import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsAddedContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QuestionsAddedModelImpl implements QuestionsAddedContract.Model {
    @Override
    public void apply(String contact_name, String contact_phone, String qu, String sup_qu, final ApiCallBack callBack) {
        // The request runs on the io scheduler, and both outcomes reach the callback on the main
        // thread. A ResponseBean goes to onResponse and any Throwable goes to onFailure, so the
        // presenter can touch views directly.
        ApiUtils.getApi().opinion(ProfileSpUtils.getInstance().getUserProfie().getId(), contact_name, contact_phone, qu, sup_qu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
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
