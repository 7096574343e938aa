/*
 * Loads the detail record of one association and hands the response bean to an ApiCallBack on the
 * Android main thread. The request carries the class id and the user token, read from the stored
 * profile at call time, and runs on the io scheduler. Two private helpers turn a Unix time in
 * seconds into short month-day text and into the milliseconds remaining until that time.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationDetailContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AssociationDetailModel implements AssociationDetailContract.Model {
    @Override
    public void setData(String classId, final ApiCallBack<AssociationDetailEntity> callBack) {
        ApiUtils.getVipApi().getAssociationDetail(classId, ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<AssociationDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<AssociationDetailEntity> associationEntityResponseBean) {
                        callBack.onResponse(associationEntityResponseBean);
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

    /**
     * Multiplies seconds by 1000 because SimpleDateFormat expects milliseconds; for example "60"
     * becomes 60000 ms, shown as month-day hour:minute in the device's default time zone.
     */
    private String date(String time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String d = format.format(Long.valueOf(time) * 1000);
        return d;
    }

    /**
     * Formats the start time to the second and parses it back. The result is that instant in
     * milliseconds minus the current time: positive while the start lies ahead, negative once it
     * has passed.
     */
    private Long beginDate(String starTime) {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d1 = format.format(Long.valueOf(starTime) * 1000);
        Long parse = null;
        try {
            parse = format.parse(d1).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse - time;
    }
}
