/*
 * Callback the view implements to receive the result of fetching live categories.
 */
package com.pritedor.lifetree.main.center.view;

import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;

import java.util.List;

public interface IGrowUpCenterView {
    void onLiveCategoryGetResult(boolean isSuccess,String msg, List<LiveCategoryBean> datas);
}
