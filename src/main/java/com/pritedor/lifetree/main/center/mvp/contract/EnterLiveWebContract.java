/*
 * Contract for a paged live-room list. The Model fetches LiveBean items by id, page and page size.
 * The Presenter adds room passwords, watch-url lookup, class applications and room setup, and
 * results come back through View callbacks.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class EnterLiveWebContract {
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

    public interface View extends MvpLceView<List<LiveBean>> {

        void upDateAdd(List<LiveBean> newData);

        String getClassID();

        void sendPswResult(boolean state, String msg);

        /**
         * The state is an int rather than a boolean, so it can carry more than two outcomes; the
         * play details arrive with it.
         */
        void permissionResult(int state, String msg, LivePlayBean livePlayBean);

        void applyResult(boolean state, String msg);

        boolean isVisible();
    }
}
