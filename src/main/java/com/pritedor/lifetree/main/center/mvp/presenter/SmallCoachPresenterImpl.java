/*
 * Loads the small-class list for a user and handles signing up for one of its live sessions.
 * setData fetches the list through the model, using isFirst to choose between a full loading view
 * and a lighter load indicator. sign and signStudent both ask the server for watch info on the
 * chosen entity and switch on the numeric result code to show a message, open a pay dialog or move
 * into the live room. signStudent first fetches the room's details with checkLive before handing
 * them to lookLive. ApiUtils requests run on the io scheduler and deliver on the main thread.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.mvp.contract.SmallCoachConstract;
import com.pritedor.lifetree.main.center.mvp.model.SmallCoachModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SmallCoachPresenterImpl extends MvpBasePresenter<SmallCoachConstract.View> implements SmallCoachConstract.Presenter {
    /**
     * Cleared only after a successful load, so a retry after a failed first load still uses the
     * full loading view.
     */
    private boolean isFirst = true; // 是否第一次加载
    SmallCoachConstract.Model model = new SmallCoachModelImpl();

    /**
     * 设置数据
     *
     * @param user_token user_token
     */
    @Override
    public void setData(String user_token) {
        // With no view attached no request is sent.
        if (getView() != null) {
            if (isFirst) {
                // The first call covers the screen with the loading view; later calls use
                // load(true), and both callbacks undo whichever one was shown.
                getView().showLoadingView(true);
            } else {
                getView().load(true);
            }

            model.setData(user_token, new ApiCallBack<List<SmallEntity>>() {
                @Override
                protected void onSuccess(List<SmallEntity> responseData, String message) {
                    if (getView() != null) {
                        if (isFirst) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        isFirst = false;
                        getView().showContent();
                        getView().setData(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        if (isFirst) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        // The error view appears only when a ping finds no network; the error text
                        // is shown as a toast on every failure.
                        if (!NetworkUtils.isAvailableByPing()) {
                            getView().showError();
                        }
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * 报名
     *
     * @param entity 实体
     */
    @Override
    public void sign(final SmallEntity entity) {
        if (getView() != null) {
            getView().showProgressDialog("报名中...");
            // Uses the VIP API, whose reply wraps the play info in a ResponseBean, with the token
            // from the stored user profile.
            ApiUtils.getVipApi().getWatchLive(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), entity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<LivePlayBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<LivePlayBean> livePlayBean) {

                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                // The code string is read as an integer, so "00003" becomes 3 and
                                // opens the pay dialog with the entity's price and id. 0 and 6
                                // both go to the live room with the play data, 1, 2, 4 and 5 show
                                // a fixed toast, and any other value does nothing.
                                int code = Integer.parseInt(livePlayBean.getData().getCode());
                                switch (code) {

                                    case 1:
                                        getView().toast("其他错误");
                                        break;
                                    case 2:
                                        getView().toast("需要密码");
                                        break;
                                    case 3:
                                        getView().showPayDialog(entity.getLive_price(), entity.getId());
                                        break;
                                    case 4:
                                        getView().toast("您没有观看的权限");
                                        break;
                                    case 5:
                                        getView().toast("直播尚未开始");
                                        break;
                                    case 6:
                                        getView().goToLiving(livePlayBean.getData());
                                        break;
                                    case 0:
                                        getView().goToLiving(livePlayBean.getData());
                                        break;
                                    default:
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // The progress dialog is dismissed and the server's message is shown
                            // as a toast.
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * 学生报名
     *
     * @param entity 实体
     */
    @Override
    public void signStudent(final SmallEntity entity) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            // Uses the live API, which returns the play info without a ResponseBean wrapper; the
            // dialog is dismissed as soon as this reply arrives.
            ApiUtils.getLiveApi().getWatchLive(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), entity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<LivePlayBean>() {
                        @Override
                        public void onSuccess(final LivePlayBean livePlayBean) {

                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                // Same integer reading as in sign, so "00006" becomes 6. Codes 1
                                // to 5 are handled as in sign, while 0 and 6 start a second
                                // request instead of entering the room directly.
                                int code = Integer.parseInt(livePlayBean.getCode());
                                switch (code) {
                                    case 0:
                                        // checkLive fetches the room's LiveBean, and lookLive
                                        // receives it together with the play info from the first
                                        // reply, which is why livePlayBean is final. No progress
                                        // dialog is shown during this second request, and a
                                        // failure only shows its message as a toast.
                                        ApiUtils.getVipApi().checkLive(entity.getId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new HttpObserver<ResponseBean<LiveBean>>() {
                                                    @Override
                                                    public void onSuccess(ResponseBean<LiveBean> liveBeanResponseBean) {
                                                        if (getView() != null) {
                                                            getView().lookLive(liveBeanResponseBean.getData(), livePlayBean);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(int code, String msg) {
                                                        if (getView() != null) {
                                                            getView().toast(msg);
                                                        }
                                                    }
                                                });
                                        break;
                                    case 1:
                                        getView().toast("其他错误");
                                        break;
                                    case 2:
                                        getView().toast("需要密码");
                                        break;
                                    case 3:
                                        getView().showPayDialog(entity.getLive_price(), entity.getId());
                                        break;
                                    case 4:
                                        getView().toast("您没有观看的权限");
                                        break;
                                    case 5:
                                        getView().toast("直播尚未开始");
                                        break;
                                    case 6:
                                        // Same checkLive and lookLive chain as code 0.
                                        ApiUtils.getVipApi().checkLive(entity.getId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new HttpObserver<ResponseBean<LiveBean>>() {
                                                    @Override
                                                    public void onSuccess(ResponseBean<LiveBean> liveBeanResponseBean) {
                                                        if (getView() != null) {
                                                            getView().lookLive(liveBeanResponseBean.getData(), livePlayBean);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(int code, String msg) {
                                                        if (getView() != null) {
                                                            getView().toast(msg);
                                                        }
                                                    }
                                                });
                                        break;
                                    default:
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A failed first request dismisses the dialog and shows the server's
                            // message as a toast; checkLive is never called.
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }

}
