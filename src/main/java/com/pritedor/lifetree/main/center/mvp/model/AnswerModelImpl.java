/*
 * Fetches a question for a topic and submits a user's answer. Each is one network call whose
 * result goes to an ApiCallBack on the Android main thread. Both methods follow the same path:
 * build the request from the API client, run it on the io scheduler, switch to the main thread,
 * then pass the response bean to onResponse or the error to onFailure. commitData reads the
 * current user's id from the stored profile at call time, so a profile must be saved before it is
 * called.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.AnswerResultEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AnswerContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AnswerModelImpl implements AnswerContract.Model {
    @Override
    public void loadData(String topicsId, final ApiCallBack<QuestionEntity> callBack) {
        // observeOn comes before subscribeOn here, but RxJava applies subscribeOn to the whole
        // chain wherever it sits. The request still runs on io and delivery still happens on the
        // main thread.
        ApiUtils.getApi().qA(topicsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBean<QuestionEntity>>() {
                    // The Disposable is not kept, so nothing here can cancel the request; the
                    // callback runs whenever the response arrives.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<QuestionEntity> questionEntityResponseBean) {
                        callBack.onResponse(questionEntityResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void commitData(String type, String topic_id, String answer, Map<String, String> vari_json,
                           final ApiCallBack<AnswerResultEntity> callBack) {
        // The two-consumer subscribe sends the single response bean to onResponse and any stream
        // error to onFailure; no completion handler is needed.
        ApiUtils.getApi().receive(ProfileSpUtils.getInstance().getUserProfie().getId(),type,topic_id,answer,vari_json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<AnswerResultEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<AnswerResultEntity> listResponseBean) throws Exception {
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
