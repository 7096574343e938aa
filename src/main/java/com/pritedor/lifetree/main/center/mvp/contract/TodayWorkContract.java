/*
 * Contract for a daily work screen: the Model loads a task list for a popup and shares a work file
 * with a title, content and a task opus id, and the View shows the popup's loading state and
 * tasks.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.TaskEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.io.File;
import java.util.List;

public class TodayWorkContract {
    public interface Model {

        void setPopData(ApiCallBack<List<TaskEntity>> listener);

        void justShare(File file, String title, String content,String taskOpusId, ApiCallBack<Object> listener);
    }

    public interface Presenter {
        void loadPopData();
        /**
         * Takes the same four inputs as the Model's justShare, which adds an Object-typed
         * callback.
         */
        void justShare(File file, String title, String content,String taskOpusId);
    }

    public interface View extends BaseTreeView {

        void loadPop(boolean isLoad);

        void setPopuData(List<TaskEntity> taskEntities);

        void showloadingPop(boolean aBoolean);


        void destroy();
    }
}
