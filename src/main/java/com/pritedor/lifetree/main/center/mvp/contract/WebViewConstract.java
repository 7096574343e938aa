/*
 * Contract for a web page screen: the Model gets a url through an untyped callback, and the View's
 * loadUrl takes no argument.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class WebViewConstract {
    public interface Model{
        void getUrl(ApiCallBack listener);
    }

    public interface Presenter{
        void getUrl();
    }
    public interface View extends BaseTreeView{
        void loadUrl();
    }
}
