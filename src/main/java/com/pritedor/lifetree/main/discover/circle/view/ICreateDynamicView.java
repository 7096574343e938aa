/*
 * Callbacks a presenter uses to drive the post-composing screen: show the chosen pictures, show a
 * message, or report that the post was sent.
 */
package com.pritedor.lifetree.main.discover.circle.view;

import com.pritedor.lifetree.base.BaseTreeView;

import java.util.List;

public interface ICreateDynamicView extends BaseTreeView {

    void setImageResult(List<String> pictures);

    void dpToast(String msg);

    void sendSuccess();
}
