/*
 * Contract for a project's live list that matches the live-web contract method for method. It
 * covers paged LiveBean loading through the Model, plus Presenter actions for room passwords,
 * watch urls, applying to a class and setting up a room.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class ProjectContract {
    public interface Model {

        void loadData(String id, int page, int pagize, ApiCallBack<List<LiveBean>> listener);
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        boolean isLoading();


        void sendLivePassword(String pwd, String liveId);

        void getWatchLiveUrl(String id);

        void apply(String classId);

        void initLiveRoom(LiveBean liveBean);
    }

    /**
     * Extends Mosby's loading-content-error view over a LiveBean list, so setData, showLoading,
     * showContent, showError and loadData are inherited.
     */
    public interface View extends MvpLceView<List<LiveBean>> {

        void upDateAdd(List<LiveBean> newData);

        String getClassID();

        void sendPswResult(boolean state, String msg);

        void permissionResult(int state, String msg, LivePlayBean livePlayBean);

        void applyResult(boolean state, String msg);

        boolean isVisible();
    }
}
