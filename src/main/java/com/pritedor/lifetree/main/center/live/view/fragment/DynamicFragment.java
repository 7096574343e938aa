/*
 * A paged feed of FriendCircleBean posts with pull-to-refresh, load-more, like, delete, comment
 * and create. page is reset to 1 on becoming visible, on refresh and when an activity returns
 * result code 2. It is raised on load-more and lowered when the presenter calls setPae.
 * mPresenter.setData(page, isRefresh) returns rows through setData, which clears mList on refresh
 * and appends otherwise. Likes add or remove a LikeListBean for the current user, which setData
 * builds, so doLike depends on at least one load having completed. An item click and a comment
 * click both open DynamicDetailActivity for that post.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.DynamicAdapter;
import com.pritedor.lifetree.main.center.live.presenter.impl.DynamicPresenter;
import com.pritedor.lifetree.main.center.live.view.IDynamicView;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.view.activity.CreateDynamicActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.DynamicDetailActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.OnFriendCircleListener;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.RLListPager;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMvpFragment<IDynamicView, DynamicPresenter> implements IDynamicView {

    private RLListPager mRlpFriendCircle;
    private DynamicAdapter mAdapter;
    private List<FriendCircleBean> mList = new ArrayList<>();
    /**
     * One-based page number sent with each load.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs on every visibility change, as a refresh from the first page.
        page = 1;
        mPresenter.setData(page,true);
    }

    /**
     * Intent extra key under which the tapped post is passed to DynamicDetailActivity.
     */
    public static final String DETAIL_CODE = "FriendCircle";
    /**
     * Compared with resultCode, not requestCode, so any started activity that returns 2 triggers a
     * refresh.
     */
    public static final int CREATE_RESULT_CODE = 2;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新
        if (CREATE_RESULT_CODE == resultCode){
            page = 1;
            mPresenter.setData(page,true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mRlpFriendCircle = view.findViewById(R.id.rlp_friend_circle);
        mAdapter = new DynamicAdapter(getContext(), mList);
        mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpFriendCircle.setAdapter(mAdapter);
        mRlpFriendCircle.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CreateDynamicActivity.class);
                // Request code 1 is not checked in onActivityResult; only the result code decides
                // whether to refresh.
                startActivityForResult(intent,1);
            }
        });
        mAdapter.setLikeListener(new OnFriendCircleListener.onLikeListener() {
            @Override
            public void onLikeListener(int position,String rcdId) {
                mPresenter.doStar(rcdId, position);
            }
        });
        mAdapter.setOnDeleteListener(new OnFriendCircleListener.onDeleteListener() {
            @Override
            public void onDeleteListener(final String rcdId,final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // rcdId and position are captured when the dialog opens. Deletion is requested
                // only on confirmation, and the row leaves mList only when the presenter later
                // calls delete.
                builder.setMessage("确认删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.doDelete(rcdId,position);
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
            public void onCommentListener(int position, View view,@Nullable String txt,String replyId) {
                // The comment text and replyId are ignored; a comment tap only opens the detail
                // screen.
                launcherToDynamicDetailActivity(position);
            }
        });
    }
    private void launcherToDynamicDetailActivity(int position) {
        Intent intent = new Intent(getContext(),DynamicDetailActivity.class);
        // position must be a valid index into mList, since it is read without a check.
        intent.putExtra(DETAIL_CODE,mList.get(position));
        startActivity(intent);
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(this);
    }

    @Override
    public void showProgressDialog(String dialogMessage) {

    }

    @Override
    public void dismissProgressDialog() {

    }
    @Override
    public void setData(List<FriendCircleBean> list, boolean isRefresh) {
        if(isRefresh) {
            mList.clear();
        }
        mList.addAll(list);
        // A batch of 3 rows appends 3 rows and calls myNotifyDataSetChanged(false). A batch of 5
        // or more uses a plain notifyDataSetChanged.
        if (list.size()<5){
            mAdapter.myNotifyDataSetChanged(false);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        TreeUserEntity userEntity = ProfileSpUtils.getInstance().getUserProfie();
        // The current user's like entry is rebuilt after every load from the stored profile's uid
        // and nickname.
        listBean = new FriendCircleBean.LikeListBean(userEntity.getUid(),userEntity.getNick_name());
    }

    @Override
    public void dpToast(String msg) {
        toast(msg);
    }

    @Override
    public void load(boolean isVisible) {
        if(isVisible){
            // true shows the refresh indicator; false hides it only when it is showing.
            mRlpFriendCircle.setRefresh(true);
        }else {
            if (mRlpFriendCircle.isRefresh()){
                mRlpFriendCircle.setRefresh(false);
            }
        }
    }

    @Override
    public void setPae() {
        // Moves the page back by one. For example, after load-more has raised page from 2 to 3, a
        // call returns it to 2, so the next load-more requests page 3 again.
        --page;
    }

    FriendCircleBean.LikeListBean listBean;

    List<FriendCircleBean.LikeListBean> beanList;
    @Override
    public void doLike(int position) {
        //修改列表中的点赞数据
        beanList = mList.get(position).getLike_list();
        // Toggles the current user's like: the entry is removed if present and added if absent.
        // Matching relies on LikeListBean equality.
        if (beanList.contains(listBean)){
            beanList.remove(listBean);
        }else {
            beanList.add(listBean);
        }
        mList.get(position).setLike_list(beanList);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void delete(int position) {
        // A full notify follows the removal so every row after the removed one is rebound at its
        // new position.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void comment(FriendCircleBean.CommentListBean bean) {

    }
    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            // Refresh always restarts from page 1 and replaces the list.
            page = 1;
            mPresenter.setData(page,true);
        }

        @Override
        public void onLoadMore() {
            // page is raised before the request, so a load-more from page 1 asks for page 2.
            ++page;
            mPresenter.setData(page,false);
        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {
            launcherToDynamicDetailActivity(position);
        }
    }
}
