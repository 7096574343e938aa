/*
 * Single callback for fetching lives, with a loadMore flag and message.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface IProjectFragmentView {
    void getLivesResult(boolean success, boolean loadMore, String message);
}
