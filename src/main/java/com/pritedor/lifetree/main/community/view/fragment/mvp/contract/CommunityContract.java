/*
 * Defines the MVP contract for the community message screen. The Model makes the network calls and
 * reports through ApiCallBack. The View is a Mosby LCE view of a message list, with extra
 * callbacks for appended pages and contest results. The Presenter holds the actions the View
 * calls: loading, accepting or rejecting messages, and the contest steps.
 */
package com.pritedor.lifetree.main.community.view.fragment.mvp.contract;

import android.util.Pair;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class CommunityContract {
    public interface Model {
        /**
         * type selects which message list is returned; page and pageNumber are passed through to
         * the request unchanged.
         */
        void loadData(int type, int page, int pageNumber, ApiCallBack<List<CommunityMessageBean.MsgBean>> callBack);

        void process(String id, boolean onAccept, ApiCallBack apiCallBack);

        void examineClassUser(String id, boolean onAccept, ApiCallBack apiCallBack);
    }

    public interface View extends MvpLceView<List<CommunityMessageBean.MsgBean>> {
        /**
         * Supplies the message type the presenter uses when it loads data.
         */
        int getType();

        void upDataAdd(List<CommunityMessageBean.MsgBean> bean);

        void onRefresh();
      
        void onContestBookClickResult(boolean isSuccess, ContestInfoBean contestInfo, String errorMsg);

        void onContestClickResult(boolean isSuccess, boolean isInitiator, ContestInfoBean contestInfo, String errorMsg);
  
        void joinContestResult(boolean isSuccess, String errorMsg);

        void onReContestResult(boolean isSuccess, List<Pair<String, String>> squad_id, String errorMsg);

        void onLauncherContestResult(boolean isSuccess, String errorMsg);
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        boolean isLoading();

        void process(String id, int msgType, boolean onAccept);

        void contestBookClick();

        void joinContest(String integral);

        void reContest();

        void launcherContest(String targetSquadId, String integral, String opponentBid, String sponsorBid);
    }
}
