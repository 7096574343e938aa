/*
 * Loads the list of VIP entries through the model and gives it to the view, with no request
 * parameter. The first request shows a full loading view, and later ones use the inline `load`
 * indicator. On failure the message is always toasted, and the error view appears only when a ping
 * check finds no network.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterContract;
import com.pritedor.lifetree.main.center.mvp.model.VIPCenterModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class VIPCenterPresenterImpl extends MvpBasePresenter<VIPCenterContract.View> implements VIPCenterContract.Presenter {
    /**
     * Becomes false only after a success, so retries after a failed first load still use
     * `showLoading`.
     */
    private boolean isFirst=true;
    private VIPCenterContract.Model model=new VIPCenterModelImpl();
    @Override
    public void getData() {
        if(getView()!=null){
            if(isFirst){
                getView().showLoading(true);
            }else {
                getView().load(true);
            }
            model.getData(new ApiCallBack<List<VipEntity>>() {
                @Override
                protected void onSuccess(List<VipEntity> vipEntities, String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showLoading(false);
                        }else {
                            getView().load(false);
                        }
                        // Cleared after the branch so the branch hides the indicator that was
                        // shown when the request started.
                        isFirst=false;
                        getView().showContent();
                        getView().setData(vipEntities);
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showLoading(false);
                        }else {
                            getView().load(false);
                        }
                        // The error view is shown only for failed connectivity; other failures
                        // leave the current content in place under a toast.
                        if(!NetworkUtils.isAvailableByPing()){
                            getView().showError();
                        }
                        getView().toast(msg);
                    }
                }
            });
        }
    }
}
