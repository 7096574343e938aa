/*
 * Callbacks for preparing, loading a class list, and creating an advance live, whose result also
 * carries a live id.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface IBaseCreateLiveView {
    void prepareResult(boolean success);
    void getClassListResult(boolean success, String message);
    void createAdvanceResult(boolean success, String message, String liveId);
}
