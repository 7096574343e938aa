/*
 * Declares the contract for the personal page. The Presenter refreshes the user from the server
 * and runs WeChat binding using the View's IWXAPI. The Model returns TreeUserEntity through
 * callbacks and persists it with save.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class MyContract {
    public interface View extends BaseTreeView{
        IWXAPI getWxApi();
        void refreshData();
    }
    public interface Model {
        void refresh(ApiCallBack<TreeUserEntity> apiCallBack);
        boolean isBindWeChat();
        void weChatBind(ApiCallBack<TreeUserEntity> apiCallBack);
        void save(TreeUserEntity treeUserEntity);
    }
    public interface Presenter{
        void refresh();
        void weChatBind();
    }
}
