/*
 * Fetches the purchasable VIP entries, orders them by numeric vip_level and wraps the sorted list
 * with an extra item at each end. The reordering runs in the map on the IO thread. The result is
 * observed on the main thread and forwarded to the callback, and errors from either stage go to
 * onFailure.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import android.util.Log;

import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VIPCenterModelImpl implements VIPCenterContract.Model {

    @Override
    public void getData(final ApiCallBack<List<VipEntity>> callBack) {
        Observable<ResponseBean<List<VipEntity>>> observable = ApiUtils.getVipApi().getBuyVIP();
        observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBean<List<VipEntity>>, ResponseBean<List<VipEntity>>>() {
                    @Override
                    public ResponseBean<List<VipEntity>> apply(@NonNull ResponseBean<List<VipEntity>> listResponseBean) throws Exception {
                        //先放原列表的第一个，然后是按vip_level升序排列的列表，最后再添加排序后的第一个
                        List<VipEntity> vipEntityList = new ArrayList<>();
                        // Index 0 is read before sort runs, so this is the entry the server listed
                        // first.
                        vipEntityList.add(listResponseBean.getData().get(0));
                        // sort reorders the response's own list in place, so after this call
                        // getData().get(0) is the lowest-level entry; for levels [3, 1, 2] the
                        // list so far is [3, 1, 2, 3].
                        vipEntityList.addAll(sort(listResponseBean.getData()));
                        // Continuing the example, the lowest level is appended, giving [3, 1, 2,
                        // 3, 1]; the result always has the server count plus two items, and an
                        // empty server list makes the first get(0) throw, which ends in onFailure.
                        vipEntityList.add(listResponseBean.getData().get(0));
                        listResponseBean.setData(vipEntityList);
                        return listResponseBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<List<VipEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBean<List<VipEntity>> responseBean) {
                Log.i("string", "onNext: 111");
                callBack.onResponse(responseBean);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("string", "onError: 2222");
                Log.i("string", "onError: "+e.getMessage());
                callBack.onFailure(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 将拿到的Vip按vip_level升序排序
     *
     * @param list 需要排序的列表
     * @return 排序后的列表
     */
    private List<VipEntity> sort(List<VipEntity> list) {
        // Levels are strings parsed on every comparison, so a non-numeric or missing level makes
        // parseInt throw and the whole load fails through onError; equal levels compare as 0, and
        // Collections.sort is stable, so such entries keep their server order.
        Collections.sort(list, new Comparator<VipEntity>() {
            @Override
            public int compare(VipEntity entity, VipEntity t1) {
              return  Integer.parseInt(entity.getVip_level())> Integer.parseInt(t1.getVip_level())?1:
                      Integer.parseInt(entity.getVip_level())== Integer.parseInt(t1.getVip_level())?0:-1;
            }
        });
        return list;
    }

}
