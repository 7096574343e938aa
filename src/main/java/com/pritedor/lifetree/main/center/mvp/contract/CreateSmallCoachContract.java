/*
 * Contract for creating a small coach entry: the Presenter and Model take the same string
 * parameter map and file, the Model adds a callback receiving a ResponseBean, and the View can
 * then close itself.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ResponseBean;

import java.io.File;
import java.util.Map;

public class CreateSmallCoachContract {
    public interface Model {

        void create(Map<String, String> params, File file, ApiCallBack<ResponseBean> listener);
    }

    public interface Presenter {
        void create(Map<String, String> params, File file);
    }

    public interface View extends BaseTreeView {

        void finishActivity();
    }
}
