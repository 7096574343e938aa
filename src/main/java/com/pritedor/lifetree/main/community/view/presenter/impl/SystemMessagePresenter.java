/*
 * Fetches future-friend items through TIMFriendshipManager and appends each one as a
 * FutureFriendBean to a list owned by the caller. The three sequence fields carry state between
 * calls: each request sends the values from the last successful response, and that response then
 * replaces them. No view callback is made for either outcome. getSystemMessageRefresh resets only
 * the page field.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.main.community.bean.FutureFriendBean;
import com.pritedor.lifetree.main.community.view.ISystemMessageView;
import com.pritedor.lifetree.main.community.view.presenter.ISystemMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMValueCallBack;

import java.util.List;

public class SystemMessagePresenter extends BasePresenter<ISystemMessageView> implements ISystemMessagePresenter {

    private static final String TAG = "SystemMessagePresenter";
    private static final int PAGE_COUNT = 20;
    private int page = 1;
    /**
     * Sequence values sent in the request meta. They start at 0, and after each success they hold
     * the values the server returned.
     */
    private long pendSeq;
    private long decideSeq;
    private long recommendSeq;

    public SystemMessagePresenter(ISystemMessageView view) {
        attach(view);
    }

    @Override
    public void getSystemMessage(final List<FutureFriendBean> friendBeanList) {

        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        meta.setPendencySeq(pendSeq);
        meta.setDecideSeq(decideSeq);
        meta.setRecommendSeq(recommendSeq);

        // request flags
        long seq = 0x0;
        seq |= 0x1;
        seq |= 0x8;
        seq |= 0x2;

        // future item type flags
        long type = 0x0;
        type |= 0x8;
        type |= 0x1;
        type |= 0x2;
        type |= 0x4;

        TIMFriendshipManager.getInstance().getFutureFriends(
                seq,
                type,
                null,
                meta,
                new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
                    @Override
                    public void onError(int i, String s) {
                        // On failure the code only logs, so the sequence fields and the list keep
                        // their previous state.
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                        TIMFriendFutureMeta futureMeta = timGetFriendFutureListSucc.getMeta();
                        // These are stored before the items are read, so the next getSystemMessage
                        // call sends them even when this response has no items.
                        pendSeq = futureMeta.getPendencySeq();
                        decideSeq = futureMeta.getDecideSeq();
                        recommendSeq = futureMeta.getRecommendSeq();

                        List<TIMFriendFutureItem> items = timGetFriendFutureListSucc.getItems();
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                // Items are only appended, because this method never clears the
                                // list; repeated calls add to the earlier entries.
                                friendBeanList.add(new FutureFriendBean(items.get(i)));
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void getSystemMessageRefresh() {
        page = 1;
    }

    @Override
    public void getSystemMessageLoadMore() {

    }
}
