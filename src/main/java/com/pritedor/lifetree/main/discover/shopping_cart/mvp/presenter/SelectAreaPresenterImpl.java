/*
 * Fetches the province list for an id, turns each province entry into an AreaInfo holding its
 * name, code id and parent id, and hands the list to the view. The other two numeric arguments of
 * the request are fixed at 0. getProvince returns the flag field as it stands when getAreaInfo
 * returns. The callbacks set that field to true once a list is delivered and to false on failure.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.AreaInfo;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.SelectAreaContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.model.SelectAreaModelImpl;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaPresenterImpl extends MvpBasePresenter<SelectAreaContract.View> implements SelectAreaContract.Presenter {
    private SelectAreaModelImpl mSelectAreaModelImpl = new SelectAreaModelImpl();
    /**
     * Starts false and keeps its last value between calls; only the two callbacks below change it.
     */
    boolean flag = false;

    @Override
    public boolean getProvince(String province_id) {
        mSelectAreaModelImpl.getAreaInfo(province_id, 0, 0, new ApiCallBack<AddressEntity>() {
            @Override
            protected void onSuccess(AddressEntity responseData, String message) {
                // A null response body is skipped entirely. flag stays unchanged, and the view
                // receives neither content nor an error.
                if (getView() != null && responseData != null) {
                    getView().showContent();
                    List<AddressEntity.ProvinceEntity> province = responseData.getProvince();
                    ArrayList<AreaInfo> areaInfoList = new ArrayList<>();
                    // Only cityname, codeid and parentid are copied, and the response order is
                    // kept; for example, three provinces give a list of three AreaInfo objects in
                    // the same order.
                    for (AddressEntity.ProvinceEntity data : province) {
                        AreaInfo areaInfo = new AreaInfo();
                        areaInfo.setCityname(data.getCityname());
                        areaInfo.setCodeid(data.getCodeid());
                        areaInfo.setParentid(data.getParentid());
                        areaInfoList.add(areaInfo);
                    }
                    // flag is set before LoadAreaData runs, so code reached from the view during
                    // that call already sees true.
                    flag = true;
                    getView().LoadAreaData(areaInfoList);
                }
            }

            @Override
            protected void onFailure(String error) {
                flag = false;
                if (getView() != null) {
                    getView().showErr(error);
                }
            }
        });
        return flag;
    }
}
