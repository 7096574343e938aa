/*
 * Loads the user's small-class list and rewrites each entry's start time before handing the
 * response to the callback. The request is subscribed on the IO scheduler. The map step comes
 * after observeOn(mainThread), so the time conversion runs on the UI thread before onNext reaches
 * the callback. Any exception thrown inside the map, such as from a null data list, is routed to
 * onError and then to callBack.onFailure.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.main.center.mvp.contract.SmallCoachConstract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小教练
 */

public class SmallCoachModelImpl implements SmallCoachConstract.Model {
    @Override
    public void setData(String userToken, final ApiCallBack<List<SmallEntity>> callBack) {
        // Uses the VIP API client rather than the general one, authenticated by the token the
        // caller passes in.
        Observable<ResponseBean<List<SmallEntity>>> observable = ApiUtils.getVipApi().getSmallClass(userToken);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBean<List<SmallEntity>>, ResponseBean<List<SmallEntity>>>() {
                    @Override
                    public ResponseBean<List<SmallEntity>> apply(@NonNull ResponseBean<List<SmallEntity>> listResponseBean) throws Exception {
                        // The copy holds the same entity objects as the response, so the setters
                        // below change those objects; the new list is then put back on the
                        // response.
                        List<SmallEntity> list = new ArrayList<>();
                        list.addAll(listResponseBean.getData());

                        // Index i names the same entity in both lists, so each entry's raw
                        // start_live_time is read and replaced by DateUtils.getTimeStrToBegin's
                        // result; an empty list skips the loop and an empty list is returned.
                        for(int i =0;i<list.size();i++)
                        {
                            list.get(i).setStart_live_time(
                                    DateUtils.getTimeStrToBegin(listResponseBean.getData().get(i).getStart_live_time()));
                        }
                        listResponseBean.setData(list);
                        return listResponseBean;
                    }
                })
                .subscribe(new Observer<ResponseBean<List<SmallEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<SmallEntity>> listResponseBean) {
                        // By now every entity carries the converted time string instead of the
                        // server's raw value.
                        callBack.onResponse(listResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives both request failures and exceptions thrown by the conversion
                        // step above.
                        callBack.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sign(String userToken, String liveId, ApiCallBack<Object> callBack) {

    }


    private int beginDate(String starTime) {
        long dateTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String d = format.format(Long.valueOf(starTime)*1000);
        Long d1 =null;
        try {
            d1 = format.parse(d).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Double result = (double) ((d1-dateTime)/60/60/24/1000);
       return (int) Math.floor(result);
    }

}
