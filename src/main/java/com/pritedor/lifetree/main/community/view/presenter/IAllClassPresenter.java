/*
 * Loads the class list either as a further page or as a fresh reload, each given a list of
 * AllClassBean.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.AllClassBean;

import java.util.List;

public interface IAllClassPresenter {
    void loadMoreAllClass(List<AllClassBean> allClassBeanList);

    void refreshAllClass(List<AllClassBean> allClassBeanList);
}
