/*
 * Loads a list of tasks for a popup and submits a share made of a file, type, task id and content,
 * with both calls going through the model and their results passed to the attached view. The
 * `isFirst` flag picks the indicator: the first load uses `showloadingPop`, and later loads use
 * the lighter `loadPop`. Every callback checks `getView()` again, because the view can detach
 * before the request returns.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.TaskEntity;
import com.pritedor.lifetree.main.center.mvp.contract.TodayWorkContract;
import com.pritedor.lifetree.main.center.mvp.model.TodayWorkModel;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.File;
import java.util.List;

public class TodayWorkPresenterImpl extends MvpBasePresenter<TodayWorkContract.View> implements TodayWorkContract.Presenter {
    /**
     * Becomes false only after a successful popup load, so a failed first load still uses the
     * first-load indicator on the next attempt.
     */
    private boolean isFirst=true;
    TodayWorkContract.Model model=new TodayWorkModel();
    @Override
    public void loadPopData() {
        if(getView()!=null){
            if(isFirst){
                getView().showloadingPop(true);
            }else {
                // On reloads the first-load indicator is forced off before `loadPop(true)` is
                // shown, so the two indicators never appear together.
                getView().showloadingPop(false);
                getView().loadPop(true);
            }
            model.setPopData(new ApiCallBack<List<TaskEntity>>() {
                @Override
                protected void onSuccess(List<TaskEntity> taskEntities, String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showloadingPop(false);
                        }else {
                            getView().loadPop(false);
                        }
                        // Cleared after the branch above, so that branch hides the same indicator
                        // that was shown when the request started.
                        isFirst=false;
                        getView().setPopuData(taskEntities);
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null){
                        if(isFirst){
                            getView().showloadingPop(false);
                        }else {
                            getView().loadPop(false);
                        }
                        getView().toast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void justShare(File file, String type, String task_id, String content) {
        if(getView()!=null){
            // The dialog text means "submitting..."; each callback below dismisses it.
            getView().showProgressDialog("提交中...");
            model.justShare(file, type, task_id, content, new ApiCallBack<Object>() {
                @Override
                protected void onSuccess(Object o, String msg) {
                    if(getView()!=null){
                        getView().dismissProgressDialog();
                        getView().toast(msg);
                        // The view is destroyed only on success; on failure it stays open with a
                        // toast, so the user can submit again.
                        getView().destroy();
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null){
                        getView().dismissProgressDialog();
                        getView().toast(msg);
                    }
                }
            });
        }
    }
}
