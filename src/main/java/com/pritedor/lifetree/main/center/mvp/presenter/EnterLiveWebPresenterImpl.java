/*
 * Drives a live-lesson screen: it pages through lessons for the view's class, sends an apply
 * request, checks a live password and fetches play data for a lesson. initLiveRoom and a
 * successful sendLivePassword both end in getWatchLiveUrl, and dispatchWatchType turns its result
 * into a numbered permissionResult call on the view. Network results are observed on the Android
 * main thread, and each callback checks that a view is still attached before touching it. The
 * page, loading and failure flags are shared between loadData and its callback.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.mvp.contract.EnterLiveWebContract;
import com.pritedor.lifetree.main.center.mvp.model.ProjectModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 直播展示
 */

public class EnterLiveWebPresenterImpl extends MvpBasePresenter<EnterLiveWebContract.View>
        implements EnterLiveWebContract.Presenter {
    private static final String TAG = "ProjectPresenterImpl";
    /**
     * True from the moment loadData sends a request until its success or failure callback runs;
     * isLoading reports it.
     */
    private boolean isLoading;
    /**
     * Next page to request. Pull-to-refresh resets it to 1, and a load-more advances it before the
     * call unless the last load failed.
     */
    private int page = 1;
    private ProjectModelImpl model;
    /**
     * Set by the last loadData result; while true, a load-more keeps the current page instead of
     * advancing.
     */
    boolean isFailure = false;
    /**
     * 当前操作的直播详情
     */
    private LiveBean mLiveBean;
    /**
     * Play data from the latest successful getWatchLiveUrl; dispatchWatchType reads its message
     * for codes 00004 and 00005.
     */
    private LivePlayBean mLivePlayBean;

    public EnterLiveWebPresenterImpl() {
        model = new ProjectModelImpl();
    }

    /**
     * Requests 20 lessons of the view's class per page. A refresh replaces the view's list with
     * setData, and a load-more appends with upDateAdd. With no prior refresh, a first load-more
     * requests page 2, because page starts at 1 and is incremented before the call. Nothing
     * happens if no view is attached.
     */
    @Override
    public void loadData(final boolean pullToRefresh) {
        if (getView() != null) {
            // After a failure a load-more leaves the page number as is, so it asks for the same
            // page again. For example, if page 3 fails, the next load-more requests page 3 rather
            // than 4.
            if (pullToRefresh) {
                page = 1;
            } else if (!isFailure) {
                page++;
            }
            isLoading = true;
            model.loadData(getView().getClassID(), page, 20, new ApiCallBack<List<LiveBean>>() {

                @Override
                protected void onSuccess(List<LiveBean> responseData, String message) {
                    // Clearing the failure flag lets the next load-more move on to the following
                    // page.
                    isLoading = false;
                    isFailure = false;
                    if (getView() != null) {
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        } else {
                            getView().upDateAdd(responseData);
                        }
                    }

                }

                @Override
                protected void onFailure(String error) {
                    isLoading = false;
                    // The pullToRefresh flag goes along with the error so the view can tell a
                    // failed refresh from a failed load-more.
                    isFailure = true;
                    if (getView() != null) {
                        getView().showError(new Throwable(error), pullToRefresh);
                    }
                }
            });

        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }


    /**
     * Sends the apply request for the given id with the stored token. On success the view gets
     * applyResult with true and the server text; on failure it gets false and the error message.
     */
    @Override
    public void apply(String id) {
        ApiUtils.getLiveApi()
                .applyTinyCourse(Constants.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null) {
                            getView().applyResult(true, s);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().applyResult(false, msg);
                        }
                    }
                });

    }

    /**
     * 处理直播课程 直播类利
     */
    @Override
    public void initLiveRoom(LiveBean liveBean) {
        // A null bean is rejected with IllegalArgumentException before anything is stored.
        // Otherwise the method stores the lesson, logs its watch type, its status and whether a
        // password is set (never the password itself), then asks for play data. The password is
        // not checked here; sendLivePassword does that separately.
        if (liveBean == null) {
            throw new IllegalArgumentException(" LiveBean == null");
        }
        mLiveBean = liveBean;
        String watchType = liveBean.getWatch_type();
        String status = liveBean.getStatus();
        Log.d(TAG, "watchType: " + watchType);
        Log.d(TAG, "status: " + status);
        Log.d(TAG, "psw: " + (TextUtils.isEmpty(liveBean.getLive_password()) ? "empty" : "set"));
        getWatchLiveUrl(liveBean.getId());
    }


    @Override
    public void sendLivePassword(final String liveId, String password) {
        // An empty or null password is reported to the view without a network call.
        if (TextUtils.isEmpty(password)) {
            if (getView() != null)
                getView().sendPswResult(false, BaseApplication.getContext().getString(R.string.text_password_is_empty));
            return;
        }
        Log.d(TAG, "密码： ***");
        ApiUtils.getLiveApi()
                .sendLivePsw(liveId, Constants.getToken(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "直播密码验证成功:" + s);
                        // Success is not reported through sendPswResult; the view learns of it
                        // from the permissionResult that getWatchLiveUrl produces.
                        getWatchLiveUrl(liveId);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "直播密码验证失败:" + msg);
                        if (getView() != null) {
                            getView().sendPswResult(false, msg);
                        }
                    }
                });

    }

    /**
     * Fetches play data for the lesson with the stored token. The bean is stored before
     * dispatching, so inside dispatchWatchType mLivePlayBean and the livePlayBean argument are the
     * same object.
     */
    @Override
    public void getWatchLiveUrl(final String liveId) {
        Log.d(TAG, "liveId: " + liveId);
        ApiUtils.getLiveApi()
                .getWatchLive(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LivePlayBean>() {
                    @Override
                    public void onSuccess(LivePlayBean livePlayBean) {
                        mLivePlayBean = livePlayBean;
                        dispatchWatchType(mLivePlayBean.getCode(), livePlayBean);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "Play RTMP onFailed: " + msg);
                        // A failure carrying exactly this server text reaches the view as result
                        // 5, the same value as ELSE in dispatchWatchType. Any other failure is
                        // shown as a failed entry with its message.
                        if ("您没有观看的权限".equals(msg)) {
                            if (getView() != null) {
                                getView().permissionResult(5, "", null);
                            }
                        } else if (getView() != null) {
                            getView().sendPswResult(false, msg);
                        }
                    }
                });
    }

    /**
     * 请求直播视频，处理返回码，具体处理结果
     */
    private void dispatchWatchType(String code, LivePlayBean livePlayBean) {
        // Maps the server code to a result number for the view. For example, code 00006 gives
        // permissionResult(6, remsg, bean). Codes 00001, 00004 and 00005 all give 5: the last two
        // carry the server message and 00001 an empty one. Any other code falls to the default
        // branch, and the view gets no call.
        final int ENTER = 1;
        final int SHOWNEXTTIME = 2;
        final int NOPERMISSION = 3;
        final int ELSE = 5;
        final int CALLAGAIN = 6;
        final int LESSONSINGLE = 7;
        final int SHOWWEB = 8;
        switch (code) {
            case "00000":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(ENTER, "", livePlayBean);
                }
                break;
            case "00005":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(ELSE, mLivePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00001":
                Log.d(TAG, "其它错误处理为没有权限");
                if (getView() != null) {
                    getView().permissionResult(ELSE, "", livePlayBean);
                }
                break;
            case "00002":
                if (getView() != null) {
                    getView().permissionResult(SHOWNEXTTIME, "", livePlayBean);
                }
                break;
            case "00003":
                if (getView() != null) {
                    getView().permissionResult(NOPERMISSION, "", livePlayBean);
                }
                break;
            case "00004":
                if (getView() != null) {
                    getView().permissionResult(ELSE, mLivePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00006":
                if (getView() != null) {
                    getView().permissionResult(CALLAGAIN, livePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00007":
                if (getView() != null) {
                    getView().permissionResult(LESSONSINGLE, livePlayBean.getRemsg(), livePlayBean);
                }
                break;
            case "00008":
                if (getView() != null) {
                    getView().permissionResult(SHOWWEB, livePlayBean.getRemsg(), livePlayBean);
                }
                break;
            default:
                break;
        }
    }
}
