/*
 * Builds the form for creating a live session. The form has a title and an introduction, a course
 * and a test paper each picked from a popup, target classes checked in a four-column grid with
 * select-all, and a link to the see-mode screen. When the view is created it opens a progress
 * dialog and asks the presenter to fill the class, course and topic lists. A class result
 * refreshes the grid, and prepareResult closes the dialog. The picks are kept as mClassfiyId and
 * mTopicId, while class checks live on the ClassBean items themselves. visibleLiveTimeSelect lets
 * a caller show or hide the live-time row.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.adapter.CreateLiveSelectGroupRVAdapter;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;
import com.pritedor.lifetree.main.center.live.dialog.CoursePopup;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.center.live.dialog.TopicPopup;
import com.pritedor.lifetree.main.center.live.presenter.impl.CreateLivePresenter;
import com.pritedor.lifetree.main.center.live.view.IBaseCreateLiveView;
import com.pritedor.lifetree.main.center.live.view.activity.LiveSeeModeActivity;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseCreateLiveFragment extends BaseMvpFragment<IBaseCreateLiveView, CreateLivePresenter> implements View.OnClickListener,IBaseCreateLiveView {
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_ADVANCE = 1;
    private EditText mEtLiveTitle;
    private EditText mEtLiveIntroduce;
    private TextView mTvSelectCourse;
    private TextView mTvSelectTestPager;
    private ImageView mIvSelectCourse;
    private ImageView mIvSelectTestPager;
    private TopicPopup mTopicPopup;
    private CoursePopup mCoursePopup;
    private CreateLiveSelectGroupRVAdapter mAdapter;
    private LinearLayout mLlLiveTime;
    /**
     * Id of the chosen course category; stays null until a popup item is tapped.
     */
    private String mClassfiyId;
    private String mTopicId;
    /**
     * classes, categorys and topics are filled by the presenter and read by the grid and popups,
     * so a popup position indexes straight into the same list.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private List<LiveCategoryBean> categorys = new ArrayList<>();
    private List<TopicBean> topics = new ArrayList<>();
    private static final String TAG = "BaseCreateLiveFragment";
    private int mType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_live,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlLiveTime = (LinearLayout) view.findViewById(R.id.ll_live_time);
        mEtLiveTitle = (EditText) view.findViewById(R.id.et_live_title);
        mEtLiveIntroduce = (EditText) view.findViewById(R.id.et_live_introduce);
        TextView tvLiveTime = (TextView) view.findViewById(R.id.tv_live_time);
        TextView tvLiveSeeMode = (TextView) view.findViewById(R.id.tv_live_see_mode);
        mTvSelectCourse = (TextView) view.findViewById(R.id.tv_select_course);
        mTvSelectTestPager = (TextView) view.findViewById(R.id.tv_select_test_pager);
        TextView tvSelectAll = (TextView) view.findViewById(R.id.tv_select_all);
        mIvSelectCourse = (ImageView) view.findViewById(R.id.iv_select_course);
        mIvSelectTestPager = (ImageView) view.findViewById(R.id.iv_select_test_pager);
        RecyclerView rvGroup = (RecyclerView) view.findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new CreateLiveSelectGroupRVAdapter(mContext, classes);
        mAdapter.setOnClassCheckListener(new MyOnClassCheckListener());
        rvGroup.setAdapter(mAdapter);
        view.findViewById(R.id.tv_create).setOnClickListener(this);
        tvLiveTime.setOnClickListener(this);
        tvLiveSeeMode.setOnClickListener(this);
        mTvSelectCourse.setOnClickListener(this);
        mTvSelectTestPager.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        mIvSelectCourse.setOnClickListener(this);
        mIvSelectTestPager.setOnClickListener(this);

        // Closed in prepareResult rather than in getClassListResult.
        showProgressDialog("准备中...");
        mPresenter.getClassList(classes);
        mPresenter.getCourseList(categorys);
        mPresenter.getTopicList(topics);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_live_see_mode:
                launcherToLiveSeeModeActivity();
                break;
            // The label and its arrow open the same popup.
            case R.id.tv_select_course:
            case R.id.iv_select_course:
                showSelectCoursePopup();
                break;

            case R.id.tv_select_test_pager:
            case R.id.iv_select_test_pager:
                showSelectTopicPopup();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
            default:
                break;
        }
    }

    private void showSelectCoursePopup() {
        // The popup is built once, but the current list is passed on every show, and the listener
        // reads categorys at tap time. This way a list filled after the first show is still used.
        // For example, tapping position 2 takes both the id and the name from categorys.get(2).
        if (mCoursePopup == null) {
            mCoursePopup = new CoursePopup(mContext);
            mCoursePopup.setListener(new CoursePopup.OnCourseItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mClassfiyId = categorys.get(position).getId();
                    String courseName = categorys.get(position).getName();
                    mTvSelectCourse.setText(courseName);
                }
            });
        }
        mCoursePopup.show(mIvSelectCourse, categorys);
    }


    private void showSelectTopicPopup() {
        // Same lazy set-up as the course popup, with topics, mTopicId and the test-paper label.
        if (mTopicPopup == null) {
            mTopicPopup = new TopicPopup(mContext);
            mTopicPopup.setListener(new TopicPopup.OnTopicItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mTopicId = topics.get(position).getId();
                    String title = topics.get(position).getTitle();
                    mTvSelectTestPager.setText(title);
                }
            });
        }
        mTopicPopup.show(mIvSelectTestPager, topics);
    }


    private void selectAll() {
        // Marks every class checked and then redraws; there is no matching deselect-all.
        for (int index = 0; index < classes.size(); index++) {
            classes.get(index).setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void launcherToLiveSeeModeActivity(){
        startActivity(LiveSeeModeActivity.class);
    }

    /**
     * GONE removes the time row from the layout entirely, rather than leaving a blank gap.
     */
    public void visibleLiveTimeSelect(boolean visible){
        mLlLiveTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected CreateLivePresenter createPresenter() {
        return new CreateLivePresenter(this);
    }

    @Override
    public void getClassListResult(boolean isSuccess, String errorMsg) {
        // On failure the grid keeps its current items and only the error is shown.
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void prepareResult(boolean prepare) {
        dismissProgressDialog();
        // A new RegainDialog is shown when prepare is false; in both cases the progress dialog is
        // closed first.
        if (!prepare) {
            showRegainDialog();
        }
        Log.d(TAG, "prepare: "+prepare);
    }

    @Override
    public void createAdvanceResult(boolean isSuccess, String liveId, String errorMsg) {

    }

    private class MyOnClassCheckListener implements CreateLiveSelectGroupRVAdapter.OnClassCheckListener {
        @Override
        public void onCheck(int position, boolean check) {
            // Keeps the model's check flag in step with the grid, so a redraw after selectAll or
            // scrolling shows the user's taps.
            classes.get(position).setCheck(check);
        }
    }

    private void showRegainDialog(){
        // Each call creates and shows a new dialog.
        final RegainDialog regainDialog = new RegainDialog(mContext);
        regainDialog.show();
    }

}
