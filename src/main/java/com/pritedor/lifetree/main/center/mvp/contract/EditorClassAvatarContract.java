/*
 * Contract for replacing a class avatar: the Presenter takes the image file, the Model sends it
 * with an untyped callback, and the View declares only a success hook.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

import java.io.File;

public class EditorClassAvatarContract {

    public interface Model {

        void upDateAvatar(File file, ApiCallBack callBack);
    }

    public interface Presenter {
        void upDateAvatar(File file);


    }

    public interface View extends BaseTreeView {

        void upDateSuccess();
    }
}
