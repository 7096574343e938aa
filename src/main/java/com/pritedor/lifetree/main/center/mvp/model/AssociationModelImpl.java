/*
 * Loads a page of associations and deletes an association. Both are token-authenticated requests
 * whose results reach an ApiCallBack on the Android main thread. For the list, a map step on the
 * io thread rewrites each entry's add time from Unix seconds into readable text, so callers
 * receive display strings rather than raw timestamps. The user token is read from the stored
 * profile on every call, and the private date helper feeds the list mapping.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import android.util.Log;

import com.pritedor.lifetree.main.center.entity.AssociationEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AssociationModelImpl implements AssociationContract.Model {
    @Override
    public void setData(int page,final ApiCallBack<List<AssociationEntity>> callBack) {
        // The page size is fixed at "20", the count RecycleViewScrollListener loads more after,
        // and sent as a string. The caller supplies the page number.
        ApiUtils.getVipApi().getAssociation(page,"20", ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBean<List<AssociationEntity>>, ResponseBean<List<AssociationEntity>>>() {
                    @Override
                    public ResponseBean<List<AssociationEntity>> apply(@NonNull ResponseBean<List<AssociationEntity>> listResponseBean) throws Exception {
                        List<AssociationEntity> list = listResponseBean.getData();
                        // An empty list skips the loop and passes through unchanged.
                        for (int i = 0; i < list.size(); i++) {
                            String addtime = list.get(i).getAdd_time();
                            String begin = list.get(i).getStart_time();
                            list.get(i).setAdd_time(date(addtime));
                            // The start time is written back as it was and keeps its raw seconds
                            // value; only the add time is reformatted.
                            list.get(i).setStart_time(begin);
                        }
                        listResponseBean.setData(list);
                        return listResponseBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<AssociationEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<AssociationEntity>> listResponseBean) {
                        callBack.onResponse(listResponseBean);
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
    public void delete(String classId, final ApiCallBack<Object> callBack) {
        // The token comes first and the class id second here, the reverse of the argument order in
        // the detail request.
        ApiUtils.getVipApi().deleteAssociation(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<Object> stringResponseBean) {
                        callBack.onResponse(stringResponseBean);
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
     * Turns Unix seconds into "yyyy-MM-dd E HH:mm" text, where E is the short weekday name in the
     * default locale; the raw input is logged first.
     */
    private String date(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
        Log.i("string", "date: "+time);
        String d = format.format(Long.valueOf(time) * 1000);
        return d;
    }

    /**
     * Uses the same minute-precision pattern as date, so formatting and parsing back drops any
     * seconds before the difference from the current time is taken.
     */
    private long beginDate(String starTime) {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
        String format1 = format.format(starTime);
        Log.e("log",format1);
        String d1 = format.format(Long.valueOf(starTime) * 1000);
        LogUtils.d(d1);
        Long parse = null;
        try {
            parse = format.parse(d1).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = (parse - time)/1000;
        return l/1000;
    }
}
