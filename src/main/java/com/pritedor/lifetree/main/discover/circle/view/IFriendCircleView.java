/*
 * Callbacks for the friend-circle feed screen. A presenter hands it pages of FriendCircleBean with
 * a has-more flag and reports like, comment and delete results by list position or comment. It
 * also shows messages and can be told to load, either refreshing or appending.
 */
package com.pritedor.lifetree.main.discover.circle.view;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;

import java.util.List;

/**
 * 功能:视图接口
 **/

public interface IFriendCircleView extends BaseTreeView {

    void load(boolean isRefresh);

    void setData(List<FriendCircleBean> beans,boolean has_more);

    void doLike(int position);

    void comment(FriendCircleBean.CommentListBean comment);

    void delete(int position);

    void setPae();

    void dpToast(String msg);
}
