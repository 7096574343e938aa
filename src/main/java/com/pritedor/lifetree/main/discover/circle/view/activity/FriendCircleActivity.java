/*
 * Shows the friend-circle feed in a paged RLListPager and routes like, delete and comment actions
 * from FriendCircleAdapter through FriendCirclePresenter, which answers through the
 * IFriendCircleView callbacks below. Pull-to-refresh resets page to 1 and load-more increments it
 * before calling mPresenter.setData. setData then clears or appends mList, and setPae can step the
 * counter back. A comment tap stores commentPosition and mreplyId and opens the bottom input box.
 * The send button later reads those two fields, so they must stay set between the tap and the
 * send. setData also rebuilds listBean, which doLike toggles, so a like callback expects at least
 * one setData call before it.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.adapter.FriendCircleAdapter;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.helper.TitleBarColorAnimatorHelper;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.FriendCirclePresenter;
import com.pritedor.lifetree.main.discover.circle.view.IFriendCircleView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.utils.InputUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.RLListPager;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

//好友圈
public class FriendCircleActivity extends BaseMvpActivity<IFriendCircleView, FriendCirclePresenter> implements IFriendCircleView {

    private static final String TAG = "FriendCircle";
    private RLListPager mRlpFriendCircle;
    /**
     * Backing list for the feed: the adapter is built on it, and adapter positions index into it.
     * It is changed in place (clear, addAll, remove) and never reassigned.
     */
    private List<FriendCircleBean> mList = new ArrayList<>();
    private FriendCircleAdapter mAdapter;
    /**
     * 1-based number of the last page requested: refresh sets it to 1, load-more adds 1 before
     * asking, and setPae takes 1 off.
     */
    private int page = 1;
    public static final String DETAIL_CODE = "FriendCircle";
    /**
     * Request code used to open CreateDynamicActivity. onActivityResult reloads only on
     * CREATE_RESULT_CODE and does not check the request code.
     */
    public static final int CREATE_REQUEST_CODE = 1;
    public static final int CREATE_RESULT_CODE = 2;

    private LoadingDialog mProgressDialog;
    ConstraintLayout layoutComment;
    List<FriendCircleBean.LikeListBean> beanList;

    EditText etInput;
    /**
     * The current user's entry in a post's like list, rebuilt from the stored profile on every
     * setData. doLike finds and removes it with List.contains and remove, so this depends on
     * LikeListBean equality.
     */
    FriendCircleBean.LikeListBean listBean;
    TextView tvSure;

    /**
     * Index into mList of the post being commented on. The comment listener sets it and the send
     * button reads it.
     */
    private int commentPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        initActivityStyle();
        initView();
        // initView has already asked for page 1 when this check runs. A logged-out user is sent to
        // LoginActivity and this screen closes.
        if (!ProfileSpUtils.getInstance().isLogin()){
            toast("您还未登陆，请先去登陆");
            startActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected FriendCirclePresenter createPresenter() {
        return new FriendCirclePresenter(this);
    }

    private void initActivityStyle() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Opens the tapped post's detail and closes the comment box if it is open.
            launcherToDynamicDetailActivity(position);
            dismiss();

        }
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {
            Intent intent = new Intent(FriendCircleActivity.this, CreateDynamicActivity.class);
            // Started for a result so that onActivityResult can reload the feed after a post is
            // created.
            startActivityForResult(intent, CREATE_REQUEST_CODE);
        }
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) setTitleBar(R.id.title_bar, getString(R.string.text_friend_circle), true,
                true, new MyOnTitleBarClickListener());// 设置标题栏
        titleBar.setTitleBg(R.color.colorTransparency);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_black_back);// 设置标题栏左侧按钮图标
        titleBar.setIvRightBtnDrawable(R.mipmap.ic_camera_dark);// 设置标题栏最右侧的按钮
        titleBar.showBottomLine(false);
        titleBar.setTitleColor(R.color.colorWhite);


        View vStatusBar = findViewById(R.id.v_status_bar);
        mAdapter = new FriendCircleAdapter(this, mList);
        mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpFriendCircle = (RLListPager) findViewById(R.id.rlp_friend_circle);
        mRlpFriendCircle.setAdapter(mAdapter);
        mRlpFriendCircle.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        layoutComment = findViewById(R.id.layout_comment);
        etInput = findViewById(R.id.et_comment);
        etInput.setSingleLine(false);
        // Keeps the layout's own hint so that show can put it back after a reply hint was set.
        mDefaultHint = etInput.getHint();
        tvSure = findViewById(R.id.tv_sure);
        // 改变状态栏、标题栏
        new TitleBarColorAnimatorHelper(vStatusBar, titleBar, mRlpFriendCircle.getRecyclerView());
        // First load, with refresh true so that mList starts empty.
        mPresenter.setData(page, true);
        mAdapter.setLikeListener(new OnFriendCircleListener.onLikeListener() {
            @Override
            public void onLikeListener(int position, String rcdId) {
                // The like is only sent here. The row changes later, when the presenter calls
                // doLike with the same position.
                mPresenter.doStar(rcdId, position);
            }
        });

        mAdapter.setOnDeleteListener(new OnFriendCircleListener.onDeleteListener() {
            @Override
            public void onDeleteListener(final String rcdId, final int position) {
                // Asks before deleting. Only the "是" button calls the presenter, and the row is
                // removed in the delete callback.
                AlertDialog.Builder builder = new AlertDialog.Builder(FriendCircleActivity.this);
                builder.setMessage("确认删除吗？").
                        setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.doDelete(rcdId, position);
                        dialogInterface.cancel();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });

        mAdapter.setCommentListener(new OnFriendCircleListener.onCommentListener() {
            @Override
            public void onCommentListener(int position, View view, @Nullable String s, String replyId) {
                // Both fields are overwritten even when this tap only closes an open box. When the
                // box is closed, show opens it at offset 0 and uses s as the reply name; a null s
                // restores the default hint.
                commentPosition = position;
                mreplyId = replyId;
                if (layoutComment.getVisibility() == View.VISIBLE){
                    dismiss();
                }else {
                    show(position, 0, s);
                }
            }
        });

        mRlpFriendCircle.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the list closes the comment box; dismiss does nothing if the box
                // is already hidden.
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank text only closes the box here. The text that is sent is trimmed.
                if (TextUtils.isEmpty(etInput.getText().toString().trim())){
                    dismiss();
                }else {
                    // Sends the trimmed text for the post at commentPosition with the stored reply
                    // id. The box stays open until the comment callback closes it.
                    mPresenter.doComment(mList.get(commentPosition).getId(),mreplyId,etInput.getText().toString().trim());
                }

            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The style is based on the raw text, not the trimmed text. For example, "  "
                // makes the button green, but a tap only closes the box.
                if (TextUtils.isEmpty(s)){
                    tvSure.setBackgroundResource(R.drawable.drawable_comment_bg);
                    tvSure.setTextColor(getResources().getColor(R.color.color_line));
                }else {
                    tvSure.setBackgroundResource(R.drawable.drawable_comment_send_bg);
                    tvSure.setTextColor(getResources().getColor(R.color.colorGreen));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        @Override
        public void onRefresh() {
            // Refresh goes back to page 1 and replaces the list.
            page = 1;
            mPresenter.setData(page, true);
        }

        @Override
        public void onLoadMore() {
            // The counter is raised before the request. If the presenter calls setPae afterwards,
            // it lowers the counter again.
            page++;
            mPresenter.setData(page, false);
        }
    }
    // 跳转到动态详情
    private void launcherToDynamicDetailActivity(int position) {
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        // Passes the whole post bean under DETAIL_CODE, not just its id.
        intent.putExtra(DETAIL_CODE, mList.get(position));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CREATE_RESULT_CODE == resultCode) {
            page = 1;
            mPresenter.setData(page, true);
        }
    }

    @Override
    public void setData(List<FriendCircleBean> list, boolean refresh) {
        // A refresh empties mList before adding, so it replaces the data; a load-more only
        // appends.
        if (refresh) {
            mList.clear();
        }
        mList.addAll(list);
        // A page with fewer than 5 items, such as 3, takes the adapter's
        // myNotifyDataSetChanged(false) path; a fuller page uses a plain notify.
        if (list.size() < 5) {
            mAdapter.myNotifyDataSetChanged(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        TreeUserEntity entity = ProfileSpUtils.getInstance().getUserProfie();
        listBean = new FriendCircleBean.LikeListBean(entity.getUid(), entity.getNick_name());
    }

    @Override
    public void dpToast(String msg) {
        toast(msg);
    }

    @Override
    public void load(boolean refresh) {
        if (refresh) {
            mRlpFriendCircle.setRefresh(true);
        } else if (mRlpFriendCircle.isRefresh()) {
            mRlpFriendCircle.setRefresh(false);
        }
    }

    @Override
    public void setPae() {
        // Steps the page counter back by one, undoing the increment made in onLoadMore.
        page--;
    }

    @Override
    public void doLike(int position) {

        // Toggles the current user in this post's like list. If listBean is equal to an existing
        // entry it is removed; otherwise it is appended. Only this row is redrawn.
        beanList = mList.get(position).getLike_list();
        if (beanList.contains(listBean)) {
            beanList.remove(listBean);
        } else {
            beanList.add(listBean);
        }
        mList.get(position).setLike_list(beanList);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void delete(int position) {
        // Removing shifts every later post down one index, so the whole list is redrawn.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void comment(FriendCircleBean.CommentListBean bean) {
        // Closes the box and reloads from page 1 instead of inserting the new comment into mList.
        dismiss();
        page = 1;
        mPresenter.setData(page, true);

    }

    @Override
    public void showProgressDialog(String dialogMessage) {
        // Each call builds a new LoadingDialog that touches outside the dialog can't close;
        // dismissProgressDialog closes the one stored last.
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
     * Scrolls the post to the given offset from the top (0 puts it at the top), clears the input
     * and opens the keyboard. A non-null replyName sets the reply hint; otherwise the default hint
     * is restored.
     */
    private void show(int position, int offset, @Nullable String replyName) {
        layoutComment.setVisibility(View.VISIBLE);
        etInput.requestFocus();
        mRlpFriendCircle.getChildAt(position);
        mRlpFriendCircle.scrollToPositionWithOffset(position, offset);
        InputUtils.showInput(etInput.getContext());
        // The input is cleared each time the box opens, so a half-typed comment is dropped.
        etInput.setText("");
        if (replyName != null) {
            etInput.setHint("回复" + replyName + ":");
        } else {
            etInput.setHint(mDefaultHint);
        }

    }



    private void dismiss() {
        // Guarded by visibility, so the scroll and click handlers can call this freely. The
        // keyboard is hidden only when InputUtils.isAlive accepts the context.
        if (layoutComment.getVisibility() == View.VISIBLE) {

            layoutComment.setVisibility(View.GONE);

            if (InputUtils.isAlive(etInput.getContext())) {
                InputUtils.hideInput(etInput.getContext(), etInput);
            }
        }
    }

    /**
     * Reply target id from the last comment tap, sent with the comment.
     */
    private String mreplyId;

    private CharSequence mDefaultHint;


}
