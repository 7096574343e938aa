/*
 * Declares a single-field profile editor. The View reports which field by an int code along with
 * the entered text. The Model can both send that value to the server and store it in the local
 * profile.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;

public class EditProfileContract {
    public interface View extends BaseTreeView {
        void setTitle(String title);
        void setEditContent(String content);
        String getInfo();
        int getEditCode();
        void editCompleted();
    }

    public interface Model {
        TreeUserEntity getUserInfo();
        /**
         * Unlike the three-argument overload, this overload takes no callback. In
         * EditProfileModelImpl it only writes the value into the local profile cache.
         */
        void saveEditInfo(int editCode,String info);
        void saveEditInfo(int editCode,String info,ApiCallBack apiCallBack);
    }

    public interface Presenter {
        void initData();
        void saveEditInfo();
    }
}
