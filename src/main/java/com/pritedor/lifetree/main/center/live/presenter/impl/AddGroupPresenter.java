/*
 * Loads the squads of the user's managed class, stores the squad the user belongs to in profile
 * storage, and lets the user join or create a squad. Each call sends a request on the IO scheduler
 * and gets its answer on the Android main thread. The answer reaches the attached view as a
 * success flag plus a message, and is dropped when no view is attached. getClassSquad replaces the
 * contents of a list owned by the caller before it notifies the view, so the view reads the new
 * squads from that same list.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;
import com.pritedor.lifetree.main.center.live.presenter.IAddGroupPresenter;
import com.pritedor.lifetree.main.center.live.view.IAddGroupView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddGroupPresenter extends BasePresenter<IAddGroupView> implements IAddGroupPresenter {

    private static final String TAG = "AddGroupPresenter";

    public AddGroupPresenter(IAddGroupView view) {
        attach(view);
    }

    /**
     * The class id comes from the stored user profile's managed class, and the token from
     * Constants. Both are read at call time, so the profile must already be loaded.
     */
    @Override
    public void getClassSquad(final List<ClassSquadBean> list) {
        String class_id = ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id();
        String token = Constants.getToken();
        ApiUtils.getLiveApi().getClassSquad(class_id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<ClassSquadBean>>() {
                    @Override
                    public void onSuccess(List<ClassSquadBean> classSquadBeanList) {
                        Log.d(TAG, "onSuccess: " + classSquadBeanList.toString());
                        Log.d(TAG, "onSuccess小组数量: " + classSquadBeanList.size());

                        // The profile is updated before the list is replaced and the view is
                        // notified, so the view can read the saved squad id when getSquadResult
                        // arrives.
                        updateUserSquadId(classSquadBeanList);

                        // The list is cleared and refilled in place rather than replaced, because
                        // the caller, and any adapter bound to it, keeps the same list reference.
                        list.clear();
                        list.addAll(classSquadBeanList);
                        if (getView() != null) {
                            getView().getSquadResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: " + msg);

                        if (getView() != null) {
                            getView().getSquadResult(false, msg);
                        }
                    }
                });
    }

    /**
     * Scans the squads in order and saves the id of the first one whose getIs() equals 1. For
     * example, with getIs() values 0, 1, 1 only the second squad's id is saved. An empty or null
     * list, or a list with no match, leaves the stored squad id unchanged.
     */
    private void updateUserSquadId(List<ClassSquadBean> classSquadBeanList) {
        if (classSquadBeanList != null && classSquadBeanList.size() != 0) {

            //有小组
            for (int i = 0; i < classSquadBeanList.size(); i++) {
                if (classSquadBeanList.get(i).getIs() == 1) {
                    String squad_id = classSquadBeanList.get(i).getId();
                    ProfileSpUtils.getInstance().saveSquadId(squad_id);
                    break;
                }
            }

            Log.d(TAG, "updateUserSquadId: "+ProfileSpUtils.getInstance().getUserProfie().getSquad_id());
        }
    }

    /**
     * Sends a join request for the given squad with the current token. On success the view gets
     * true with an empty message; the squad list and the stored squad id are not refreshed here.
     */
    @Override
    public void joinSquad(String squadId) {
        String token = Constants.getToken();
        ApiUtils.getLiveApi().joinSquad(squadId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {

                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "加入小组 onSuccess: " + response);
                        if (getView() != null) {
                            getView().joinSquadResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "加入小组 onFailed: " + msg);
                        if (getView() != null) {
                            getView().joinSquadResult(false, msg);
                        }
                    }
                });
    }

    /**
     * Creates a squad named squadName under classId. As with joining, the view gets a flag and
     * message only, and the stored squad id is not updated.
     */
    @Override
    public void newSquad(String classId, String squadName) {
        String token = Constants.getToken();
        ApiUtils.getLiveApi().newSquad(classId, squadName, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {

                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "创建小组成功： " + response);
                        if (getView() != null) {
                            getView().newSquadResult(true, "");
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "创建小组失败: " + msg);
                        if (getView() != null) {
                            getView().newSquadResult(false, msg);
                        }
                    }
                });
    }
}
