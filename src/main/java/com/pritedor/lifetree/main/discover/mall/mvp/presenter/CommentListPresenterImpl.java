/*
 * Loads the comment list for a product. It reads the product id and token from the attached view,
 * asks CommentListModelImpl for the data, and passes the list or the error back to the view if it
 * is still attached.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.CommentListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.CommentListModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class CommentListPresenterImpl extends MvpBasePresenter<CommentListContract.View> implements CommentListContract.Presenter {

    private CommentListModelImpl mCommentListModel= new CommentListModelImpl();

    @Override
    public void getCommentListData() {
        if (getView()!=null){
            mCommentListModel.getCommentListData(getView().getProId(), getView().getToken(), new ApiCallBack<List<CommentListBean>>() {
                @Override
                protected void onSuccess(List<CommentListBean> responseData, String message) {
                    if (getView()!=null){
                        getView().setData(responseData);
                    }
                }

                // The error string is wrapped in a new Throwable so that it fits showError, and
                // false is always passed as the second argument.
                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().showError(new Throwable(error),false);
                    }
                }
            });
        }
    }
}
