/*
 * Contract for a comment list: the no-argument getCommentListData on the presenter takes the
 * product id and token from the View and passes them to the Model, and the View, an LCE view over
 * a list of CommentListBean, shows the result.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class CommentListContract {

    public interface View extends MvpLceView<List<CommentListBean>> {
        String getProId();

        String getToken();
    }

    public interface Model {
        void getCommentListData(String proId, String token, ApiCallBack<List<CommentListBean>> apiCallBack);
    }

    public interface Presenter {
        void getCommentListData();
    }
}
