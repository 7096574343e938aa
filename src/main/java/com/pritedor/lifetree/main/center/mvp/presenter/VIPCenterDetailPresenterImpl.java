/*
 * Fetches the VIP type list for one `vip_id` through the model and gives it to the view. The first
 * request shows a full loading view, and later ones show the inline `load` indicator. A failure
 * always toasts the message, and it also switches to the error view only when a ping-based network
 * check reports no connectivity.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterDetailContract;
import com.pritedor.lifetree.main.center.mvp.model.VIPCenterDetailModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class VIPCenterDetailPresenterImpl extends MvpBasePresenter<VIPCenterDetailContract.View> implements VIPCenterDetailContract.Presenter {
    /**
     * Stays true until the first success; a failed first attempt keeps using the full loading view
     * on retry.
     */
    private boolean isFirst=true;
    private VIPCenterDetailContract.Model model=new VIPCenterDetailModelImpl();
    @Override
    public void setData(int vip_id) {
        if(getView()!=null){
            if(isFirst){
                getView().showLoadingView(true);
            }else {
                getView().load(true);
            }
            model.setData(vip_id, new ApiCallBack<List<VIPTypeEntity>>() {
                @Override
                protected void onSuccess(List<VIPTypeEntity> vipTypeEntities, String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showLoadingView(false);
                        }else {
                            getView().load(false);
                        }
                        // Cleared only on success, after the indicator above has been hidden.
                        isFirst=false;
                        // `showContent` comes before `setData`, which also replaces an error view
                        // left by an earlier failed attempt.
                        getView().showContent();
                        getView().setData(vipTypeEntities);
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showLoadingView(false);
                        }else {
                            getView().load(false);
                        }
                        // Server-side failures with a working network only get the toast; the
                        // error view is reserved for lost connectivity.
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
