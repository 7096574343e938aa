/*
 * Extends BaseTreeView with operations a presenter can drive on a list of FriendCircleBean posts:
 * setting data with an isClear flag, deleting or liking an item by position, adding a comment,
 * loading, and showing a toast.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;

import java.util.List;

public interface IDynamicView extends BaseTreeView {
    void setPae();

    void setData(List<FriendCircleBean> friendBeanList, boolean isClear);

    void dpToast(String msg);

    void delete(int position);

    void doLike(int position);

    void comment(FriendCircleBean.CommentListBean commentListBean);

    void load(boolean isClear);
}
