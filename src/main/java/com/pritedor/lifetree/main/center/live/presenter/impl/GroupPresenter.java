/*
 * Drives the squad challenge screen by passing each action to a ContestModel and reporting the
 * outcome to the attached view. Every callback checks getView() first, so results that arrive
 * after the view is detached are discarded. Squad pairs are copied into a list the caller owns. A
 * successful join triggers a fresh challenge-info fetch, so the view gets the join result and then
 * the updated challenge data.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.util.Log;
import android.util.Pair;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.model.IContestModel;
import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.pritedor.lifetree.main.center.live.model.impl.ContestModel;
import com.pritedor.lifetree.main.center.live.presenter.IGroupFragmentPresenter;
import com.pritedor.lifetree.main.center.live.view.IGroupFragmentView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;

import java.util.List;

public class GroupPresenter extends BasePresenter<IGroupFragmentView> implements IGroupFragmentPresenter {

    private static final String TAG = "GroupPresenter";
    /**
     * Created once in the constructor and used by every request method, so it is never null after
     * construction.
     */
    IContestModel mContestModel;

    public GroupPresenter(IGroupFragmentView view) {
        attach(view);
        mContestModel = new ContestModel();
    }

    //获取小组挑战信息
    @Override
    public void getDekaronInfo() {
        String token = Constants.getToken();
        Log.d(TAG, "token: " + token);

        mContestModel.getDekaronInfo(new BaseModel.OnModelCallback<ContestInfoBean>() {
            @Override
            public void onSuccess(ContestInfoBean contestInfo) {
                Log.d(TAG, "获取小组挑战信息成功：" + contestInfo);
                if (getView() != null)
                    getView().dekaronInfoResult(true, contestInfo, "");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "获取小组挑战信息失败：" + msg);
                if (getView() != null)
                    getView().dekaronInfoResult(false, null, msg);
            }
        });
    }

    //获取班级小组列表
    @Override
    public void getClassSquad(final List<Pair<String, String>> list) {
        // The caller's list is filled in place. The view is only told that loading finished and
        // reads the pairs from its own list.
        mContestModel.getClassSquad(new BaseModel.OnModelCallback<List<Pair<String, String>>>() {
            @Override
            public void onSuccess(List<Pair<String, String>> data) {
                Log.d(TAG, "onSuccess小组数量: " + data.size());
                // Clearing before adding makes the list match the latest data exactly instead of
                // piling up across calls. An empty response leaves the list empty.
                list.clear();
                list.addAll(data);
                if (getView() != null)
                    getView().getClassSquadListResult(true, "");
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "onFailed: " + msg);
                if (getView() != null) getView().getClassSquadListResult(false, msg);
            }
        });
    }

    // 发起小组挑战
    @Override
    public void launcherContest(String target_squad_Id, String integrap, String content, String contribution) {
        mContestModel.launcherContest(target_squad_Id, integrap, content, contribution, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "onSuccess: " + data);
                if (getView() != null)
                    getView().launcherContestResult(true, "");
            }

            @Override
            public void onFailed(String msg) {
                if (getView() != null)
                    getView().launcherContestResult(false, msg);
            }
        });
    }


    //准备按钮按压前的处理
    @Override
    public void prepareClick(ContestInfoBean contest) {

        // The dialog or message depends only on from_type and our squad's is_full_join. For
        // example, from_type 2 with is_full_join 1 opens the response dialog, while from_type 1
        // with is_full_join 1 shows a waiting toast. Any combination outside these four does
        // nothing, and a null squad throws before any branch is reached.
        int FromType = contest.getFrom_type();//发起状态
        int myisFullJoin = contest.getSquad().getIs_full_join();//我方准备状态

        int dsquadIsFullJoin = contest.getD_squad().getIs_full_join();//敌方准备状态

        //从申请方的角度
        if (FromType == 1 && myisFullJoin == 0) {
            if (getView() != null)
                getView().showAddContestDialog(contest);
        } else if (FromType == 1 && myisFullJoin == 1) {
            if (getView() != null)
                getView().toast("我方已经筹备完成,等待对方筹备中...");
        } else if (FromType == 2 && myisFullJoin == 0) {
            if (getView() != null)
                getView().toast("对方正在筹备中");
        } else if (FromType == 2 && myisFullJoin == 1) {
            if (getView() != null)
                getView().showResponseContestDialog(contest);
        }

    }

    //参加挑战
    @Override
    public void adDekaron(String integrap) {

        Log.d(TAG, "integral: " + integrap);
        mContestModel.adDekaron(integrap, new BaseModel.OnModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "参加挑战 成功： " + data);
                if (getView() != null)
                    getView().addDekaronResult(true, "");
                // After a successful join the challenge info is fetched again, so the view
                // receives dekaronInfoResult as well as addDekaronResult.
                getDekaronInfo();
            }


            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "参加挑战 失败： " + msg);


                if (getView() != null)
                    getView().addDekaronResult(false, msg);
            }
        });
    }


}
