/*
 * Single-method presenter interface that asks for the category list.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

public interface IGrowUpCenterPresenter {
    void getCategoryList();
}
