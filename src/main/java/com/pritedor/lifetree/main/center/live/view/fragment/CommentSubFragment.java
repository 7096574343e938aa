/*
 * A paged list of live comments with an input box for posting a new one. Loads go to the presenter
 * together with mList, and the outcome comes back through getCommentResult. Posting goes through
 * liveComment and commentLiveResult, which on success reloads the list, clears the box and hides
 * the keyboard. The list refreshes whenever the fragment becomes visible and on pull-to-refresh,
 * and onLoadMore asks for further comments. Every request needs the host activity to be a
 * BaseLiveRoomActivity to supply the live id.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.CommentSubAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveCommentBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.CommentSubPresenter;
import com.pritedor.lifetree.main.center.live.view.ICommentSubView;
import com.pritedor.lifetree.main.center.live.view.activity.BaseLiveRoomActivity;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.widget.RLListPager;

import java.util.ArrayList;
import java.util.List;

public class CommentSubFragment extends BaseMvpFragment<ICommentSubView, CommentSubPresenter> implements ICommentSubView {

    private static final String TAG = "CommentSubFragment";
    private RLListPager mRlpCommunity;
    private CommentSubAdapter mAdapter;
    /**
     * The same list object is shown by the adapter and passed to the presenter on every load. The
     * fragment never changes it itself and only notifies the adapter after a result.
     */
    private List<LiveCommentBean> mList = new ArrayList<>();
    private EditText mEtComment;
    private TextView mTvSend;

    @Override
    protected CommentSubPresenter createPresenter() {
        return new CommentSubPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRlpCommunity = view.findViewById(R.id.rlp_comment);
        mAdapter = new CommentSubAdapter(mContext, mList);
        mAdapter.setOnCommentClickListener(new MyOnCommentClickListener());
        mRlpCommunity.setAdapter(mAdapter);
        mRlpCommunity.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());

        mEtComment = view.findViewById(R.id.et_comment);
        mTvSend = view.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(new MyOnClickListener());

    }

    @Override
    protected void onVisible() {
        Log.d(TAG, "-----visible-----");
        // Each time the fragment becomes visible the comments are reloaded through commentRefresh.
        mPresenter.commentRefresh(getLiveId(), mList);
    }

    @Override
    public void getCommentResult(boolean isSuccess, boolean hasMore, String errorMsg) {

        if (isSuccess) {

            // hasMore from the presenter is passed on to the adapter's own notify method.
            mAdapter.myNotifyDataSetChanged(hasMore);

        } else {
            toast(errorMsg);
        }

        // The refresh indicator is cleared on both success and failure.
        mRlpCommunity.setRefresh(false);

    }

    @Override
    public void commentLiveResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // After a successful post the list is reloaded so the new comment appears. The input
            // is then cleared and the keyboard hidden.
            mPresenter.commentRefresh(getLiveId(), mList);
            mEtComment.setText("");
            toast(R.string.text_comment_success);
            hideKB();
        } else {
            toast(errorMsg);
        }
    }

    private String getLiveId() {
        // Throws NullPointerException unless the host is a BaseLiveRoomActivity. A refresh,
        // load-more or post outside a live room fails here.
        if (mContext == null || !(mContext instanceof BaseLiveRoomActivity)) {
            throw new NullPointerException(" mContext is empty:" + mContext);
        }
        return  ((BaseLiveRoomActivity) mContext).getLiveId();
    }

    private void send() {

        // The text is trimmed, so input made only of spaces counts as empty and is not sent.
        String comment = mEtComment.getText().toString().trim();

        if (TextUtils.isEmpty(comment)) {
            toast(R.string.text_comment_content_can_not_empty);
        } else {
            mPresenter.liveComment(getLiveId(), comment);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Only tv_send is registered with this listener, so send is the only action.
            switch (v.getId()) {

                case R.id.tv_send:
                    send();
                    break;
            }

        }
    }

    private class MyOnCommentClickListener implements CommentSubAdapter.OnCommentClickListener {

        /**
         * Nickname clicks are received but trigger nothing.
         */
        @Override
        public void onCommentNicknameClick(int position, View View) {

        }
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            mPresenter.commentRefresh(getLiveId(), mList);
        }

        @Override
        public void onLoadMore() {
            mPresenter.commentLoadMore(getLiveId(), mList);
        }
    }
}
