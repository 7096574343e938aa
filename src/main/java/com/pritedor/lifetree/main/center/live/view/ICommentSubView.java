/*
 * Callbacks for fetching comments, flagged by loadMore, and for posting a comment on a live.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface ICommentSubView {
    void getCommentResult(boolean success, boolean loadMore, String message);
    void commentLiveResult(boolean success, String message);
}
