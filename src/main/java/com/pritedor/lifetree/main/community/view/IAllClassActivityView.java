/*
 * Callback through which the all-class screen learns whether a class-list load succeeded, and
 * whether it was a refresh.
 */
package com.pritedor.lifetree.main.community.view;

public interface IAllClassActivityView {

    void getAllClassResult(boolean isSuccess, boolean refresh, String errorMsg);
}
