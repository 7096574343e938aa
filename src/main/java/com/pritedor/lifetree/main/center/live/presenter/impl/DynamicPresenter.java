/*
 * Runs a feed of posts: paging the list, liking, commenting and deleting, each request carrying
 * the user token from the saved profile. Every method does nothing when no view is attached.
 * Otherwise it shows a loading state, sends the request on the io scheduler, and on the main
 * thread hides the loading state. Then it either applies the result when status is 1 or shows the
 * server message. setData reshapes each page before delivery. The map step comes after observeOn,
 * so it also runs on the main thread.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import com.pritedor.lifetree.main.center.live.presenter.IDynamicPresenter;
import com.pritedor.lifetree.main.center.live.view.IDynamicView;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.bean.LikeBean;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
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

public class DynamicPresenter extends BasePresenter<IDynamicView> implements IDynamicPresenter {
    /**
     * Page size sent with every list request.
     */
    private int pageNum=5;
    public DynamicPresenter(IDynamicView view) {
        attach(view);
    }

    /**
     * `page` is passed straight to the server. `isRefresh` decides whether the view replaces its
     * list and whether a placeholder item leads the page.
     */
    public void setData(int page, boolean isRefresh) {
        if (getView() != null) {
            // Turned on before the request and turned off in both callbacks.
            getView().load(true);
            ApiUtils.getVipApi()
                    .getDynamicList(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), page, pageNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<ResponseBean<List<FriendCircleBean>>, ResponseBean<List<FriendCircleBean>>>() {
                        @Override
                        public ResponseBean<List<FriendCircleBean>> apply(@NonNull ResponseBean<List<FriendCircleBean>> listResponseBean) throws Exception {
                            List<FriendCircleBean> list = new ArrayList<>();
                            // On refresh the page gets a leading item built with "1". For example,
                            // 5 posts become a list of 6 with the placeholder at index 0.
                            if (isRefresh) {
                                list.add(new FriendCircleBean("1"));
                            }
                            // With null data, a load-more gets an empty list and a refresh gets
                            // only the placeholder.
                            if (listResponseBean.getData() != null) {
                                list.addAll(listResponseBean.getData());
                            }
                            //把时间转为显示用的字符串，跳过刷新时加入的首项
                            for (int i = (isRefresh?1:0) ;i<list.size();i++){
                                list.get(i).setAdd_time(DateUtils.getTimeStrByLong(list.get(i).getAdd_time()));
                            }
                            // The reshaped list replaces the response data, so onSuccess receives
                            // the placeholder and the converted times.
                            listResponseBean.setData(list);
                            return listResponseBean;
                        }

                    })
                    .subscribe(new HttpObserver<ResponseBean<List<FriendCircleBean>>>() {
                        @Override
                        public void onSuccess(ResponseBean<List<FriendCircleBean>> listResponseBean) {
                            if (getView() != null) {
                                getView().load(false);
                                // Only status 1 counts as success. Any other status shows the
                                // server message and leaves the view's list unchanged.
                                if (1 == listResponseBean.getStatus()) {
                                    if (isRefresh) {
                                        getView().setData(listResponseBean.getData(), true);
                                    } else {
                                        getView().setData(listResponseBean.getData(), false);
                                        // Only an empty load-more page triggers setPae. A refresh
                                        // always has at least the placeholder and never reaches
                                        // this check.
                                        if (listResponseBean.getData().size() == 0) {
                                            getView().setPae();
                                        }
                                    }
                                }else {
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
     * Sends a like for one post. Only on status 1 does the view's doLike receive the given
     * position, so the position must still refer to the same row when the response arrives.
     */
    public void doStar(String rcdId, final int position) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi()
                    .doLike(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<LikeBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<LikeBean> likeBeanResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == likeBeanResponseBean.getStatus()) {
                                    getView().doLike(position);
                                }else {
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
     * Sends a comment or reply on a post. On status 1, the view receives a newly constructed
     * CommentListBean, and this method sets none of its fields.
     */
    public void doComment(String rcdId, String replyId, String content) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi()
                    .comment(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId, replyId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == responseBean.getStatus()) {
                                    getView().comment(new FriendCircleBean.CommentListBean());
                                }else {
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
     * Deletes a post. The view's delete receives the position only on status 1, so the row stays
     * in place after a server refusal or a network failure.
     */
    public void doDelete(String rcdId, final int position) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi()
                    .delete(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == responseBean.getStatus()) {
                                    getView().delete(position);
                                }else {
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
