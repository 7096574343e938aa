/*
 * Drives a live-course list screen and entry into its live rooms. loadData pages through course
 * items twenty at a time via ProjectModelImpl, keeping a page number, a loading flag and a failure
 * flag across calls so that refreshes and load-more requests resume at the right page. Entering a
 * room goes through initLiveRoom or sendLivePassword, then getWatchLiveUrl, then
 * dispatchWatchType, which turns the server's result code into a numeric permission state for the
 * view. ApiUtils requests run on the io scheduler and deliver on the Android main thread, and
 * callbacks check that a view is still attached before calling it.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.mvp.contract.ProjectContract;
import com.pritedor.lifetree.main.center.mvp.model.ProjectModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProjectPresenterImpl extends MvpBasePresenter<ProjectContract.View> implements ProjectContract.Presenter {
    private static final String TAG = "ProjectPresenterImpl";
    //是否正在加载中
    private boolean isLoading;
    private LiveBean mLiveBean;
    /**
     * Play info from the last successful getWatchLiveUrl reply; dispatchWatchType reads its remsg
     * for codes 00004 and 00005, and it is the same object that is passed in there as playBean.
     */
    private LivePlayBean mLivePlayBean;
    // 上次加载是否失败
    boolean isFailure = false;
    private int page = 0;// 0 until the first page has loaded
    private ProjectModelImpl model = new ProjectModelImpl();

    /**
     * 加载数据
     * @param pullToRefresh 是否是下拉刷新
     */
    @Override
    public void loadData(final boolean pullToRefresh) {
        // While no view is attached nothing happens: no request is sent, and page and isLoading
        // stay unchanged.
        if (getView() != null){
            // Captured before page changes so that a failed refresh can put it back. Example: on
            // page 3 a refresh sets page to 1; if that request fails, page returns to 3 and the
            // next load-more asks for page 4.
            final int previousPage = page;
            //重新加载
            if (pullToRefresh) {
                page = 1;
            }else {
                // Example: the request for page 4 failed, so isFailure is true and the increment
                // is skipped; the next request asks for page 4 again.
                if (!isFailure) {
                    page++;
                }
            }
            isLoading = true;
            // Requests 20 items for the view's class ID on the current page; a refresh hands the
            // result to setData to replace the list, and a load-more hands it to upDateAdd to
            // append it.
            model.loadData(getView().getClassID(), page, 20, new ApiCallBack<List<LiveBean>>() {
                @Override
                protected void onSuccess(List<LiveBean> responseData, String message) {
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
                    // A failed refresh restores the page number it replaced. A failed load-more
                    // keeps the current page number, so the next load-more requests the failed
                    // page again.
                    if (pullToRefresh) {
                        page = previousPage;
                    } else {
                        isFailure = true;
                    }
                    if (getView() != null){
                        getView().showError(new Throwable(error),pullToRefresh);
                    }
                }
            });
        }
    }

    @Override
    public void initLiveRoom(LiveBean liveBean) {
        // A null room throws instead of being ignored. Otherwise the room is kept, its watch type
        // and status are only logged, and entry goes straight to getWatchLiveUrl with the room's
        // id.
        if (liveBean == null) {
            throw new IllegalArgumentException(" LiveBean == null");
        }
        mLiveBean = liveBean;
        String watchType = liveBean.getWatch_type();
        String status = liveBean.getStatus();
        Log.d(TAG, "watchType: "+watchType);
        Log.d(TAG, "status: "+status);
        getWatchLiveUrl(liveBean.getId());
    }

    /**
     * 发送密码
     * @param liveId ID
     * @param password 密码
     */
    @Override
    public void sendLivePassword(final String liveId, String password) {

        //判断密码是否为空
        if (TextUtils.isEmpty(password)) {
            // An empty or null password fails at once with the empty-password string resource, and
            // no request is sent.
            if (getView() != null) {
                getView().sendPswResult(false, BaseApplication.getContext().getString(R.string.text_password_is_empty));
            }
            return;
        }

        //发送密码
        ApiUtils.getLiveApi().sendLivePsw(liveId, Constants.getToken(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "直播密码验证成功:" + s);
                        // A correct password is not reported through sendPswResult; the play info
                        // is fetched again and the outcome reaches the view through
                        // permissionResult in dispatchWatchType.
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
     * 获取观看直播的rtmp
     */
    @Override
    public void getWatchLiveUrl(String liveId) {
        Log.d(TAG, "liveId: "+liveId);
        // Fetches play info for the room with the stored token; on success the bean is stored in
        // mLivePlayBean before its code is dispatched.
        ApiUtils.getLiveApi().getWatchLive(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LivePlayBean>() {
                    @Override
                    public void onSuccess(LivePlayBean livePlayBean) {
                        mLivePlayBean = livePlayBean;
                        //根据类型做出不同的处理
                        dispatchWatchType(mLivePlayBean.getCode(), livePlayBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "Play RTMP onFailed: " + msg);
                        // Only this exact server message becomes state 5. Any other failure is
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
     * 根据返回码通知界面观看权限结果
     * @param code 返回码
     * @param playBean 播放信息
     */
    private void dispatchWatchType(String code, LivePlayBean playBean) {
        // Maps the result code to a view state: 00000 gives 1, 00002 gives 2, 00003 gives 3,
        // 00001, 00004 and 00005 all give 5, and 00006 to 00008 give 6 to 8. The server's remsg is
        // passed for 00004 to 00008 and an empty message otherwise; any other code sends nothing
        // to the view.
        switch (code) {
            case "00000":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(1, "", playBean);
                }
                break;
            case "00005":
                if (getView() != null) {
                    Log.e(TAG, "dispatchWatchType: " + code);
                    getView().permissionResult(5, mLivePlayBean.getRemsg(), playBean);
                }
                break;
            case "00001"://其它错误
                Log.d(TAG, "其它错误处理为没有权限");
                if (getView() != null) {
                    getView().permissionResult(5, "", playBean);
                }
                break;
            case "00002":
                if (getView() != null) {
                    getView().permissionResult(2, "", playBean);
                }
                break;
            case "00003":
                if (getView() != null) {
                    getView().permissionResult(3, "", playBean);
                }
                break;
            case "00004":
                if (getView() != null) {
                    getView().permissionResult(5, mLivePlayBean.getRemsg(), playBean);
                }
                break;
            case "00006":
                if (getView() != null) {
                    getView().permissionResult(6, playBean.getRemsg(), playBean);
                }
                break;
            case "00007":
                if (getView() != null) {
                    getView().permissionResult(7, playBean.getRemsg(), playBean);
                }
                break;
            case "00008":
                if (getView() != null) {
                    getView().permissionResult(8, playBean.getRemsg(), playBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }
    /**
     * 报名微直播课程
     * @param id 直播ID
     */
    @Override
    public void apply(String id) {
        // Calls applyTinyCourse for the given id with the stored token; success and failure both
        // reach applyResult together with the server's text.
        ApiUtils.getLiveApi().applyTinyCourse(Constants.getToken(), id)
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
}
