/*
 * Saves one edited text field of a group. editInfo picks the API call from the edit code, and
 * saveInfo runs that call off the main thread and reports the result to the attached view through
 * editInfoResult.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import com.pritedor.lifetree.main.center.live.presenter.IEditInfoPresenter;
import com.pritedor.lifetree.main.center.live.view.IEditInfoView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述 : 编辑群信息的Presenter
 * <p>
 */

public class EditInfoPresenter extends BasePresenter<IEditInfoView> implements IEditInfoPresenter {

    public EditInfoPresenter(IEditInfoView view) {
        attach(view);
    }

    @Override
    public void editInfo(String id, String edit, String info) {
        // The edit code picks the field: "1" is the slogan, "2" the mission, "3" the intro and "4"
        // the name. Any other code sends no request, so the view never gets a result. A null code
        // throws NullPointerException from the string switch.
        switch (edit) {
            case "1":
                saveInfo(ApiUtils.getLiveApi().editGroupSlogan(id, info));
                break;
            case "2":
                saveInfo(ApiUtils.getLiveApi().editGroupMission(id, info));
                break;
            case "3":
                saveInfo(ApiUtils.getLiveApi().editGroupIntro(id, info));
                break;
            case "4":
                saveInfo(ApiUtils.getLiveApi().editGroupName(id, info));
                break;
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * view can be touched directly. Success reports true with an empty message, and failure passes
     * on the server message. If the view has been detached, the result is dropped.
     */
    private void saveInfo(Observable<String> stringObservable) {
        stringObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null) {
                            getView().editInfoResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int ret, String msg) {
                        if (getView() != null) {
                            getView().editInfoResult(false, msg);
                        }
                    }
                });
    }

}
