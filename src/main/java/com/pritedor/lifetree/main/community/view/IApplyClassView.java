/*
 * Results the class-application screen receives: the list of selectable classes, and whether a
 * join request went through.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.community.bean.ClassBean;

import java.util.List;

public interface IApplyClassView {

    void applyJoinClassResult(boolean isSuccess, String errorMsg);

    void getClasssResult(boolean isSuccess, List<ClassBean> list, String errorMsg);
}
