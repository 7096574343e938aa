/*
 * Loads the friend-circle feed page by page and runs like, comment and delete actions on its
 * items, reporting each result to the attached view. Feed loading toggles the view's load
 * indicator. The item actions instead show and dismiss a progress dialog and pass back the list
 * position they were called with. Every request uses the stored user token, runs on the io
 * scheduler, returns to the main thread and counts as successful only when the status is 1. With
 * no view attached, no request is sent.
 */
package com.pritedor.lifetree.main.discover.circle.presenter.impl;

import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.bean.LikeBean;
import com.pritedor.lifetree.main.discover.circle.presenter.IFriendCircelPresenter;
import com.pritedor.lifetree.main.discover.circle.view.IFriendCircleView;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePresenter extends BasePresenter<IFriendCircleView> implements IFriendCircelPresenter {
    /**
     * Page size sent with every getFriendList call; it is never changed, so each page asks for 5
     * records.
     */
    private int pageNum = 5;

    public FriendCirclePresenter(IFriendCircleView view) {
        attach(view);
    }

    /**
     * page is passed straight to the server. refresh decides whether the result replaces the list
     * with a leading placeholder item or is appended as the next page.
     */
    public void setData(final int page, final boolean refresh) {
        if (getView() != null) {
            getView().load(true);
            ApiUtils.getVipApi().getFriendList(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), page, pageNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<ResponseBean<List<FriendCircleBean>>, ResponseBean<List<FriendCircleBean>>>() {
                        @Override
                        public ResponseBean<List<FriendCircleBean>> apply(@NonNull ResponseBean<List<FriendCircleBean>> listResponseBean) throws Exception {
                            List<FriendCircleBean> list = new ArrayList<>();
                            // On refresh a FriendCircleBean("1") is inserted at index 0, and the
                            // loop skips it so only real records have add_time converted.
                            // Refreshing with 3 records gives a list of 4 and formats indices 1 to
                            // 3. Without refresh, indices 0 to 2 of 3 are formatted. Null server
                            // data yields an empty list, or just the placeholder.
                            if (refresh) list.add(new FriendCircleBean("1"));
                            if (listResponseBean.getData() != null) {
                                list.addAll(listResponseBean.getData());
                            }
                            int startItem = 0;
                            if (refresh) startItem = 1;
                            for (int i = startItem; i < list.size(); i++) {
                                list.get(i).setAdd_time(DateUtils.getTimeStrByLong(list.get(i).getAdd_time()));
                            }
                            listResponseBean.setData(list);
                            return listResponseBean;
                        }
                    })
                    .subscribe(new HttpObserver<ResponseBean<List<FriendCircleBean>>>() {
                        @Override
                        public void onSuccess(ResponseBean<List<FriendCircleBean>> listResponseBean) {
                            if (getView() != null) {
                                getView().load(false);
                                if (1 == listResponseBean.getStatus()) {
                                    if (refresh) {
                                        getView().setData(listResponseBean.getData(), true);
                                    } else {
                                        getView().setData(listResponseBean.getData(), false);
                                        // Only a non-refresh page can be empty here, because a
                                        // refreshed list always holds the placeholder. An empty
                                        // page triggers setPae after the empty data is handed to
                                        // the view.
                                        if (listResponseBean.getData().size() == 0) {
                                            getView().setPae();
                                        }
                                    }

                                } else {
                                    getView().dpToast(listResponseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().load(false);
                                getView().dpToast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * position is captured only to tell the view which item changed; rcdId alone identifies the
     * record to the server.
     */
    public void doStar(String rcdId, final int position) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().doLike(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<LikeBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<LikeBean> likeBeanResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == likeBeanResponseBean.getStatus()) {
                                    getView().doLike(position);
                                } else {
                                    getView().toast(likeBeanResponseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().toast(msg);
                                getView().dismissProgressDialog();
                            }
                        }
                    });
        }
    }

    /**
     * On success the view gets a new, empty CommentListBean, not data from the response; filling
     * in the comment is left to the view.
     */
    public void doComment(final String rcdId, String replyId, String content) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().comment(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId, replyId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == responseBean.getStatus()) {
                                    getView().comment(new FriendCircleBean.CommentListBean());
                                } else {
                                    getView().toast(responseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * The item at position is removed from the view only after the server returns status 1; on any
     * other status the list is left as is.
     */
    public void doDelete(String rcdId, final int position) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().delete(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == responseBean.getStatus()) {
                                    getView().delete(position);
                                } else {
                                    getView().toast(responseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }
}
