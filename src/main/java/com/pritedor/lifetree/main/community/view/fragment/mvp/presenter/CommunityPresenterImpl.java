/*
 * Presenter for a paged community message list in the Mosby MVP setup, which also handles contest
 * actions started from that screen. List loading, accepting or rejecting requests, and the contest
 * calls each hand off to CommunityModelImpl or ContestModel and forward the async result to the
 * attached view. The presenter's own state is the page index and the loading flag, which loadData
 * updates before a request and again in its callbacks. Every callback rechecks getView() because
 * Mosby returns null once the view has detached while a request was in flight.
 */
package com.pritedor.lifetree.main.community.view.fragment.mvp.presenter;

import android.util.Pair;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.model.IContestModel;
import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.pritedor.lifetree.main.center.live.model.impl.ContestModel;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.view.fragment.mvp.contract.CommunityContract;
import com.pritedor.lifetree.main.community.view.fragment.mvp.model.CommunityModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class CommunityPresenterImpl extends MvpBasePresenter<CommunityContract.View> implements CommunityContract.Presenter {
    /**
     * mModel serves the message list and request handling, and mContestModel serves every contest
     * call.
     */
    private CommunityModelImpl mModel;
    /**
     * One-based index of the most recently requested page.
     */
    private int page = 1;
    /**
     * True from the start of loadData until its success or failure callback runs, and read through
     * isLoading().
     */
    private boolean isLoading;
    private IContestModel mContestModel;
    public CommunityPresenterImpl(){
        mModel = new CommunityModelImpl();
        mContestModel = new ContestModel();
    }
    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(final boolean pullRefresh) {
        // After a refresh page is 1, and two load-mores request pages 2 and 3. The page advances
        // and a failed load-more steps it back so the same page is requested again.
        page = pullRefresh? 1: ++page;
        isLoading =true;
        if(getView()!=null){
        // Asks for 20 items per page, for the list type the view reports when the request starts.
        mModel.loadData(getView().getType(), page, 20,new ApiCallBack<List<CommunityMessageBean.MsgBean>>() {
            @Override
            protected void onSuccess(List<CommunityMessageBean.MsgBean> data, String msg) {
                isLoading =false;
                if(getView()!=null) {
                    // A refresh replaces the whole list through setData, while a load-more appends
                    // the new page through upDataAdd.
                    if(pullRefresh)
                    getView().setData(data);
                    else getView().upDataAdd(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                isLoading =false;
                // The page > 1 guard keeps the index at 1 or more, so a failed load-more of page 2
                // leaves page at 1 and the next load-more asks for 2 again.
                if(!pullRefresh && page > 1) page--;
                if(getView()!=null)
                getView().showError(new Throwable(msg),pullRefresh);
            }
        }
        );}
    }

    @Override
    public void process(String messageId, int type, boolean accept) {
        // Types above 5 go to examineClassUser and all others to process, and both get the same
        // messageId and accept flag.
        if (type > 5) {
            mModel.examineClassUser(messageId, accept, new ApiCallBack() {
                @Override
                protected void onSuccess(Object o, String msg) {
                    // The view refreshes on success and on failure alike, so the list is reloaded
                    // from the server either way.
                    if(getView()!=null)
                    getView().onRefresh();
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null)
                    getView().onRefresh();
                }
            });
        } else {
            mModel.process(messageId, accept, new ApiCallBack() {
                @Override
                protected void onSuccess(Object o, String msg) {
                    if(getView()!=null)
                    getView().onRefresh();
                }

                @Override
                protected void onFailure(String msg) {
                    if(getView()!=null)
                    getView().onRefresh();
                }
            });
        }
    }

    @Override
    public void contestBookClick() {
        // Each outcome goes to its own view call: a sender gets onContestClickResult, a responder
        // gets onContestBookClickResult with true, and a failure gets onContestBookClickResult
        // with false, a null bean and the message.
        mContestModel.canJoinContest(new ContestModel.OnCanJoinContestCallback() {
            @Override
            public void onSenderCanJoin(ContestInfoBean bean) {
                if(getView()!=null)
                getView().onContestClickResult(true, true, bean, "");
            }

            @Override
            public void onResponseCanjoin(ContestInfoBean bean) {
                if(getView()!=null)
                getView().onContestBookClickResult(true, bean, "");
            }

            @Override
            public void onChallenge(ContestInfoBean bean) {

            }

            @Override
            public void onFailed(String msg) {
                if(getView()!=null)
                getView().onContestBookClickResult(false, null, msg);
            }
        });
    }

    @Override
    public void joinContest(String integral) {
        // The integral string goes to adDekaron unchanged, and the view learns only whether it
        // succeeded, plus the failure message.
        mContestModel.adDekaron(integral, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if(getView()!=null)
                getView().joinContestResult(true, "");
            }

            @Override
            public void onFailed(String msg) {
                if(getView()!=null)
                getView().joinContestResult(false, msg);
            }
        });
    }

    @Override
    public void reContest() {
        // The squad list is fetched only when the stored profile's role_5 equals "1". Anyone else
        // gets a failure result with a fixed refusal text, and no request is sent.
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_5().equals("1")) {
            mContestModel.getClassSquadBeforeCheckStatus(new BaseModel.OnModelCallback<List<Pair<String, String>>>() {
                @Override
                public void onSuccess(List<Pair<String, String>> data) {
                    // The list of string pairs reaches the view as the model returned it.
                    if(getView()!=null)
                    getView().onReContestResult(true, data, "");
                }

                @Override
                public void onFailed(String msg) {
                    if(getView()!=null)
                    getView().onReContestResult(false, null, msg);
                }
            });
        } else {
            if(getView()!=null)
            getView().onReContestResult(false, null, "您不是组长，不能发起挑战");
        }
    }

    @Override
    public void launcherContest(String targetSquadId, String sumIntegral, String contestDeclaration, String contributionIntegral) {
        // All four arguments pass through without checks, and the view gets only success or the
        // failure message.
        mContestModel.launcherContest(targetSquadId, sumIntegral, contestDeclaration, contributionIntegral, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if(getView()!=null)
                getView().onLauncherContestResult(true, "");
            }

            @Override
            public void onFailed(String msg) {
                if(getView()!=null)
                getView().onLauncherContestResult(false, msg);
            }
        });
    }
}
