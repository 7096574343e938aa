/*
 * Shows a single post, passed in as a serialized FriendCircleBean under "FriendCircle", with its
 * likes and comments in DynamicDetailAdapter. Tapping like or send goes to the presenter, which
 * calls back doLike or doComment when it succeeds. Those callbacks edit the local bean and comment
 * list in place and refresh the adapter, without reloading. A reply target set by tapping a
 * comment is kept in mReplyId and mReplyName until a comment is sent or an empty send resets it.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.discover.circle.adapter.DynamicDetailAdapter;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.DynamicDetailPresenter;
import com.pritedor.lifetree.main.discover.circle.view.IDynamicDetailView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.RLListPager;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:动态详情界面
 **/


public class DynamicDetailActivity extends BaseMvpActivity<IDynamicDetailView, DynamicDetailPresenter> implements IDynamicDetailView {

    /**
     * Pull-to-refresh list host; refresh only stops the indicator, and load-more does nothing.
     */
    private RLListPager mRlpDynamicDetail;
    ConstraintLayout layoutComment;
    EditText etInput;
    TextView tvSure;
    /**
     * 过渡进度框
     */
    private LoadingDialog mProgressDialog;

    private DynamicDetailAdapter mAdapter;
    /**
     * Backing list for the adapter; index 0 holds an empty CommentListBean, so the post's comment
     * i sits at index i+1.
     */
    private List<FriendCircleBean.CommentListBean> mList = new ArrayList<>();
    private FriendCircleBean bean;
    /**
     * Set by doLike to the bean's like list.
     */
    private List<FriendCircleBean.LikeListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        initStyle(true);
        initView();
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter(this);
    }

    private void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_dynamic_detail), true, false, new MyOnTitleBarClickListener());
        layoutComment = (ConstraintLayout) findViewById(R.id.layout_comment);
        etInput = (EditText) findViewById(R.id.et_comment);
        etInput.setSingleLine(false);
        // Saved so the hint can be restored after a reply target is cleared.
        mDefaultHint = etInput.getHint();
        tvSure = (TextView) findViewById(R.id.tv_sure);
        mRlpDynamicDetail = (RLListPager) findViewById(R.id.rlp_dynamic_detail);
        mRlpDynamicDetail.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        bean = (FriendCircleBean) getIntent().getSerializableExtra("FriendCircle");
        // The blank entry must go in before the real comments to occupy index 0.
        mList.add(new FriendCircleBean.CommentListBean());
        mList.addAll(bean.getComment_list());
        mAdapter = new DynamicDetailAdapter(this, bean, mList);
        mRlpDynamicDetail.setAdapter(mAdapter);
        mAdapter.setLikeListener(new OnFriendCircleListener.onLikeListener() {
            @Override
            public void onLikeListener(int position, String id) {
                mPresenter.doLike(id);
            }
        });
        mAdapter.setCommentListener(new OnFriendCircleListener.onCommentListener() {
            @Override
            public void onCommentListener(int position, View v, @Nullable String nickName, String id) {
                mReplyName = nickName == null ? "" : nickName;
                etInput.setHint("回复:" + mReplyName);
                mReplyId = id;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending blank text instead clears the reply target back to "0" and restores the
                // hint.
                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    mReplyId = "0";
                    etInput.setHint(mDefaultHint);
                } else {
                    // The comment is sent with the current reply target; the list changes only
                    // when the presenter calls doComment.
                    mPresenter.doComment(bean.getId(), mReplyId, etInput.getText().toString().trim());
                }
            }
        });
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            // Ends the refresh right away, since there is nothing to reload.
            mRlpDynamicDetail.setRefresh(false);
        }

        @Override
        public void onLoadMore() {

        }

    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            // Hides the keyboard before the activity closes.
            hintKb();
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {
        }

    }

    @Override
    public void showProgressDialog(String dialogMessage) {
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * "0" is the value used when no comment is being replied to; it is set again after each send
     * or empty send.
     */
    private String mReplyId="0";

    /**
     * Set from the tapped comment and stored in the new comment; doComment does not reset it.
     */
    private String mReplyName;

    private CharSequence mDefaultHint;

    /**
     * Toggles the current user's like. contains and remove use LikeListBean.equals, so whether an
     * existing entry matches the new uid/nick-name bean depends on that method; a match is
     * removed, otherwise the bean is added.
     */
    @Override
    public void doLike() {
        TreeUserEntity userEntity = ProfileSpUtils.getInstance().getUserProfie();
        FriendCircleBean.LikeListBean listBean = new FriendCircleBean.LikeListBean(userEntity.getUid(), userEntity.getNick_name());
        list = bean.getLike_list();
        if (list.contains(listBean)) {
            list.remove(listBean);
        } else {
            list.add(listBean);
        }
        // The same list is stored back on the bean the adapter was built with, so
        // notifyDataSetChanged shows the change.
        bean.setLike_list(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void doComment() {
        // The sent comment joins the list as the current user's, then the text and the reply
        // target are cleared.
        TreeUserEntity userEntity = ProfileSpUtils.getInstance().getUserProfie();
        // The input text is read again here, when the presenter reports success, and the timestamp
        // is in seconds, e.g. 1700000000123 ms gives "1700000000".
        mList.add(new FriendCircleBean.CommentListBean(userEntity.getId(), userEntity.getNick_name(),
                userEntity.getUser_list_size(), mReplyId, mReplyName, etInput.getText().toString().trim(),
                String.valueOf(System.currentTimeMillis() / 1000)));
        // The new comment is appended after the existing ones, so it shows last.
        mAdapter.notifyDataSetChanged();
        etInput.setText("");
        mReplyId = "0";
        etInput.setHint(mDefaultHint);
    }

    @Override
    public void dpToast(String msg) {
        toast(msg);
    }


    @Override
    public void onBackPressed() {
        // The activity finishes first, then the keyboard is hidden.
        super.onBackPressed();
        hintKb();
    }
}
