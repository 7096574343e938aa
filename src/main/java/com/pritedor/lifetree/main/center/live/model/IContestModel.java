/*
 * Declares the squad contest operations: reading the current contest state, listing class squads,
 * joining or launching a contest, and resolving contest results from chat messages. Each operation
 * reports asynchronously through a callback instead of returning a value. Join eligibility uses a
 * richer callback with several distinct outcomes.
 */
package com.pritedor.lifetree.main.center.live.model;

import android.util.Pair;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.pritedor.lifetree.main.center.live.model.impl.ContestModel;
import com.tencent.TIMMessage;

import java.util.List;

public interface IContestModel {
    void getDekaronInfo(BaseModel.OnModelCallback<ContestInfoBean> callback);

    void getClassSquadBeforeCheckStatus(BaseModel.OnModelCallback<List<Pair<String, String>>> callback);

    void adDekaron(String integral, BaseModel.OnModelCallback<String> callback);

    void getClassSquad(BaseModel.OnModelCallback<List<Pair<String, String>>> callback);

    void canJoinContest(ContestModel.OnCanJoinContestCallback callback);

    void getContestResultId(TIMMessage timMessage, BaseModel.OnModelCallback<String> callback);

    void getContestResult(TIMMessage timMessage, BaseModel.OnModelCallback<ContestResultBean> callback);

    void launcherContest(String targetSquadId, String sumIntegral, String contestDeclaration, String contributionIntegral, BaseModel.OnModelCallback<String> callback);
}
