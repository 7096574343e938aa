/*
 * Declares like and comment requests for one record, implemented by DynamicDetailPresenter.
 */
package com.pritedor.lifetree.main.discover.circle.presenter;

public interface IDynamicDetailPresenter {
    void doLike(String rcdId);

    void doComment(String rcdId, String replyId, String content);
}
