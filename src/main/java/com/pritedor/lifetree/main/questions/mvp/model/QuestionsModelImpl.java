/*
 * Sends one chat message as qu_key to the ask endpoint along with the stored user's id, and hands
 * the resulting list of QuestionsEntity replies to the callback.
 */
package com.pritedor.lifetree.main.questions.mvp.model;

import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;
import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionsModelImpl implements QuestionsContract.Model {
    @Override
    public void sendMsg(String qu_key, final ApiCallBack<List<QuestionsEntity>> callBack) {
        // observeOn comes before subscribeOn here, but the order does not change the threading.
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain, and
        // observeOn delivers both the response and any error on the main thread.
        ApiUtils.getApi().ask(ProfileSpUtils.getInstance().getUserProfie().getId(), qu_key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<List<QuestionsEntity>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<QuestionsEntity>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
