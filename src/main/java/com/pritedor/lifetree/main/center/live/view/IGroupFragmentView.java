/*
 * Callbacks for loading a class squad list and for the dekaron flow: adding one, fetching its info
 * as a ContestInfoBean, and launching a contest. It also shows toasts and dialogs that take a
 * ContestInfoBean to add or respond to a contest.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;

public interface IGroupFragmentView {
    void getClassSquadListResult(boolean success, String message);

    void addDekaronResult(boolean success, String message);

    void dekaronInfoResult(boolean success, ContestInfoBean contestInfoBean, String message);

    void launcherContestResult(boolean success, String message);

    void toast(String message);

    void showAddContestDialog(ContestInfoBean contestInfoBean);

    void showResponseContestDialog(ContestInfoBean contestInfoBean);
}
