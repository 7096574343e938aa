/*
 * Contract for a class information screen: the Model loads a ClassInfoEntity through a callback
 * and can save one. The Presenter is a Mosby MvpPresenter, so it is attached to and detached from
 * its View.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.ClassInfoEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class ClassInfoContract {
    public interface Model {
        void loadData(ApiCallBack<ClassInfoEntity> callback);

        void saveClassInfo(ClassInfoEntity classInfoEntity);


    }

    public interface Presenter extends MvpPresenter<View> {
        void loadData();
    }

    public interface View extends BaseTreeView{
        void setClassInfo(ClassInfoEntity classInfoEntity);
    }
}
