/*
 * Loads the info of the class the user manages and stores its thumbnail locally. loadData reads
 * the class manage id from the stored profile, fetches a list on the io thread, keeps only its
 * first element and delivers the result to an ApiCallBack on the main thread. saveClassInfo writes
 * the entity's thumb to the profile store.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.ClassInfoEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ClassInfoContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClassInfoModelImpl implements ClassInfoContract.Model {


    @Override
    public void loadData(final ApiCallBack<ClassInfoEntity> callBack) {
        ApiUtils.getVipApi().getClassInfo(ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id())
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBean<List<ClassInfoEntity>>, ResponseBean<ClassInfoEntity>>() {
                    @Override
                    public ResponseBean<ClassInfoEntity> apply(@NonNull ResponseBean<List<ClassInfoEntity>> listResponseBean) throws Exception {
                        // Status and message are copied into a new bean. Null data stays null,
                        // while an empty list makes get(0) throw inside map; the stream turns that
                        // into an error that reaches onFailure.
                        return new ResponseBean<>(listResponseBean.getStatus(), listResponseBean.getMsg(),listResponseBean.getData()==null?null:listResponseBean.getData().get(0));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<ClassInfoEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<ClassInfoEntity> classInfoEntityResponseBean) throws Exception {
                        callBack.onResponse(classInfoEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void saveClassInfo(ClassInfoEntity entity) {
        ProfileSpUtils.getInstance().saveClassThumb(entity.getThumb());
    }
}
