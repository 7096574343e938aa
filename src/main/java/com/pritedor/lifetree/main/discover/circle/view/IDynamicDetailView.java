/*
 * Callbacks a presenter uses after a like or a comment succeeds on the post-detail screen, plus a
 * message hook.
 */
package com.pritedor.lifetree.main.discover.circle.view;

import com.pritedor.lifetree.base.BaseTreeView;

/**
 * 功能:动态详情界面视图接口
 **/

public interface IDynamicDetailView extends BaseTreeView {

    void doLike();
    void doComment();

    void dpToast(String msg);
}
