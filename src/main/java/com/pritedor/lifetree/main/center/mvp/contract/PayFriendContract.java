/*
 * Contract for paying on a friend's behalf. The Model fetches VIP and class price lists through
 * callbacks, and the View receives them in methods with the same names. detectionPhone takes a
 * phone number, and showSureDialog and doStart are the View's follow-up hooks.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.ClassPayEntity;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class PayFriendContract {
    public interface Model{
        void getVipList(ApiCallBack<List<VipPayEntity>> listener);

        void getClassList(ApiCallBack<List<ClassPayEntity>> listener);
    }

    public interface Presenter{
        void getVipList();

        void getClassList();

        void detectionPhone(String phone);
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void load(boolean isLoad);

        /**
         * Despite the get prefix, these View methods return nothing; they take the loaded lists.
         */
        void getVipList(List<VipPayEntity> data);

        void getClassList(List<ClassPayEntity> data);

        void doStart();

        void showSureDialog(String msg);



    }
}
