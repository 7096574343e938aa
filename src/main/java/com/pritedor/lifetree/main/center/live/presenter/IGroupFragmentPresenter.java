/*
 * Presenter contract for a group screen. It fills a caller-supplied list of string pairs, takes
 * contest info, and launches a contest by contest, squad and squad-contest ids plus a token.
 */
package com.pritedor.lifetree.main.center.live.presenter;

import android.util.Pair;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;

import java.util.List;

public interface IGroupFragmentPresenter {

    void getClassSquad(List<Pair<String,String>> list);

    void prepareClick(ContestInfoBean info);

    void launcherContest( String contestId,String squadId,String squadContestId,String token);

    void adDekaron(String adId);

    void getDekaronInfo();

}
