/*
 * Callbacks for fetching a star list as a LiveStarBean and for the outcome of starring.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.LiveStarBean;

public interface IStarView {
    void getStarListResult(boolean success, LiveStarBean starBean, String message);
    void starResult(boolean success, String message);
}
