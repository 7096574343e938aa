/*
 * Loads pages of live-room comments into a list the caller owns and posts new comments, reporting
 * each outcome to the attached view. A refresh resets the page counter to 1 and replaces the list
 * contents, while a load-more advances the counter and appends. A failed load-more moves the
 * counter back only if no later call has changed it. Requests run on the io scheduler and
 * callbacks on the Android main thread, so the list is changed there. A flag keeps comment posting
 * to one request in flight at a time.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveCommentBean;
import com.pritedor.lifetree.main.center.live.presenter.ICommentSubPresenter;
import com.pritedor.lifetree.main.center.live.view.ICommentSubView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description :直播间简介评论刷新，加载，评论
 */
public class CommentSubPresenter extends BasePresenter<ICommentSubView> implements ICommentSubPresenter {

    private static final String TAG = "CommentSubPresenter";
    /**
     * Page size sent to the server, and the test for whether more pages exist. A result of exactly
     * 20 items reports "more", and 13 items reports "no more".
     */
    private static final int PAGE_COUNT = 20;
    /**
     * 1-based number of the page last requested, shared by refresh and load-more.
     */
    private int pager = 1;
    /**
     * True while a comment post is waiting for its response.
     */
    private boolean isDoing = false;

    public CommentSubPresenter(ICommentSubView view) {
        attach(view);
    }

    @Override
    public void commentRefresh(String liveId, final List<LiveCommentBean> liveCommentBeanList) {
        Log.d(TAG, "liveId: " + liveId);
        // Reset before the request so that the next load-more asks for page 2.
        pager = 1;
        ApiUtils.getLiveApi().getLiveComments(liveId, pager, PAGE_COUNT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<List<LiveCommentBean>>() {
            @Override
            public void onSuccess(List<LiveCommentBean> s) {
                Log.d(TAG, "refresh success: " + s);
                // Clears and refills in place, so the caller keeps the same list object but sees
                // only the first page.
                liveCommentBeanList.clear();
                liveCommentBeanList.addAll(s);
                if (getView() != null) {
                    getView().getCommentResult(true, s.size() == PAGE_COUNT, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "refresh onFailed: " + msg);
                if (getView() != null) {
                    getView().getCommentResult(false, false, msg);
                }
            }
        });
    }

    @Override
    public void commentLoadMore(String liveId, final List<LiveCommentBean> liveCommentBeanList) {
        // Advanced before the request. `requested` keeps the number this call asked for, because
        // `pager` may change before the response arrives.
        pager++;
        final int requested = pager;
        ApiUtils.getLiveApi().getLiveComments(liveId, pager, PAGE_COUNT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<List<LiveCommentBean>>() {
            @Override
            public void onSuccess(List<LiveCommentBean> s) {
                Log.d(TAG, "loadMore onSuccess: " + s);
                liveCommentBeanList.addAll(s);
                if (getView() != null) {
                    getView().getCommentResult(true, s.size() == PAGE_COUNT, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "loadMore onFailed: " + msg);
                // Rolls back only when no other refresh or load-more has moved the counter. For
                // example, if this call asked for page 3 and a refresh has since set `pager` to 1,
                // the counter stays 1.
                if (pager == requested) {
                    pager--;
                }
                if (getView() != null) {
                    getView().getCommentResult(false, false, msg);
                }
            }
        });
    }

    @Override
    public void liveComment(String liveId, String comment) {
        // A call made while a post is pending is dropped with no view callback.
        if (!isDoing) {
            isDoing = true;
            ApiUtils.getLiveApi().setLiveComment(Constants.getToken(), comment, liveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<String>() {
                @Override
                public void onSuccess(String s) {
                    // The flag is cleared in both callbacks, so after either outcome the next post
                    // is accepted.
                    isDoing = false;
                    Log.d(TAG, "评论成功 ：" + s);
                    if (getView() != null) {
                        getView().commentLiveResult(true, "");
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    isDoing = false;
                    Log.d(TAG, "评论失败: " + msg);
                    if (getView() != null) {
                        getView().commentLiveResult(false, msg);
                    }
                }
            });
        }
    }
}
