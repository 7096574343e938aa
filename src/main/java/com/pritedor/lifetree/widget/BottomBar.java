/*
 * Bottom navigation bar of five text tabs, each with a tip view and a count badge, inflated from
 * one layout. Tab clicks and selectItem both go through changedSelectStats, which compares the new
 * type with currentSelectItem. A different type updates the selected state of all five tabs and
 * calls bottomItemClick; the type that is already selected calls bottomItemClickToo instead. Type
 * 0 means no tab: it can clear the selection but never reaches the listener. The count setters
 * hide a badge at zero and show it otherwise.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class BottomBar extends FrameLayout implements View.OnClickListener {
    /**
     * Tab types run from 1 to 5; 0 is left free to mean that no tab is selected.
     */
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_COMMUNITY = 2;
    public static final int TYPE_QUESTIONS = 3;
    public static final int TYPE_DISCOVER = 4;
    public static final int TYPE_MY = 5;
    /**
     * Starts at 0, so the first selection of any real tab counts as a change and fires
     * bottomItemClick.
     */
    public int currentSelectItem;
    private OnBottomItemClickListener listener;
    private TextView mTvCenter, mtvCommunity, mTvQuestions, mTvDiscover, mTvMy;
    private TextView mTvCenterTips, mTvCommunityTips, mTvQuestionsTips, mTvDiscoverTips, mTvMyTips;
    private TextView mTvCenterCount, mTvCommunityCount, mTvQuestionsCount, mTvDiscoverCount,
            mTvMyCount;

    public BottomBar(Context context) {
        super(context);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as parent attaches the layout, so the returned view is this bar and
        // all lookups search its children.
        View view = inflate(getContext(), R.layout.widget_bottom_bar, this);
        mTvCenter = (TextView) view.findViewById(R.id.tv_center);
        mtvCommunity = (TextView) view.findViewById(R.id.tv_community);
        mTvQuestions = (TextView) view.findViewById(R.id.tv_questions);
        mTvDiscover = (TextView) view.findViewById(R.id.tv_discover);
        mTvMy = (TextView) view.findViewById(R.id.tv_my);

        // All five tabs share this view as their click handler; onClick tells them apart by view
        // id.
        mTvCenter.setOnClickListener(this);
        mtvCommunity.setOnClickListener(this);
        mTvQuestions.setOnClickListener(this);
        mTvDiscover.setOnClickListener(this);
        mTvMy.setOnClickListener(this);

        mTvCenterTips = (TextView) view.findViewById(R.id.tv_center_tips);
        mTvCommunityTips = (TextView) view.findViewById(R.id.tv_community_tips);
        mTvQuestionsTips = (TextView) view.findViewById(R.id.tv_questions_tips);
        mTvDiscoverTips = (TextView) view.findViewById(R.id.tv_discover_tips);
        mTvMyTips = (TextView) view.findViewById(R.id.tv_my_tips);

        mTvCenterCount = (TextView) view.findViewById(R.id.tv_center_count);
        mTvCommunityCount = (TextView) view.findViewById(R.id.tv_community_count);
        mTvQuestionsCount = (TextView) view.findViewById(R.id.tv_questions_count);
        mTvDiscoverCount = (TextView) view.findViewById(R.id.tv_discover_count);
        mTvMyCount = (TextView) view.findViewById(R.id.tv_my_count);

    }

    public void setCenterCount(int count) {
        // Only exactly zero hides the badge; a negative count stays visible and shows its number.
        mTvCenterCount.setVisibility(count == 0 ? GONE : VISIBLE);
        mTvCenterCount.setText(String.valueOf(count));
    }

    public void setCommunityCount(int count) {
        mTvCommunityCount.setVisibility(count == 0 ? GONE : VISIBLE);
        // Visibility is decided from the unclamped count, then the text is capped: 150 shows "99",
        // while 0 hides the badge.
        count = count > 99 ? 99 : count;
        mTvCommunityCount.setText(String.valueOf(count));
    }

    public void setQuestionsCount(int count) {
        mTvQuestionsCount.setVisibility(count == 0 ? GONE : VISIBLE);
        mTvQuestionsCount.setText(String.valueOf(count));
    }

    public void setDiscoverCount(int count) {
        mTvDiscoverCount.setVisibility(count == 0 ? GONE : VISIBLE);
        mTvDiscoverCount.setText(String.valueOf(count));
    }

    public void setMyCount(int count) {
        mTvMyCount.setVisibility(count == 0 ? GONE : VISIBLE);
        mTvMyCount.setText(String.valueOf(count));
    }

    /**
     * The tip views are shown or hidden independently of selection and of the count badges.
     */
    public void setShowCenterTips(boolean isShow) {
        mTvCenterTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowCommunityTips(boolean isShow) {
        mTvCommunityTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowQuestionsTips(boolean isShow) {
        mTvQuestionsTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowDiscoverTips(boolean isShow) {
        mTvDiscoverTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowMyTips(boolean isShow) {
        mTvMyTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for an id not in the switch, which changedSelectStats treats as no tab.
        int type = 0;
        switch (v.getId()) {
            case R.id.tv_center:
                type = TYPE_CENTER;
                break;
            case R.id.tv_community:
                type = TYPE_COMMUNITY;
                break;
            case R.id.tv_questions:
                type = TYPE_QUESTIONS;
                break;
            case R.id.tv_discover:
                type = TYPE_DISCOVER;
                break;
            case R.id.tv_my:
                type = TYPE_MY;
                break;
        }
        changedSelectStats(type);
    }

    /**
     * Example: with tab 2 selected, selecting 3 marks only tab 3 and calls bottomItemClick(3);
     * selecting 3 again leaves the views alone and calls bottomItemClickToo(3).
     */
    private void changedSelectStats(int type) {
        if (type == currentSelectItem) {
            if (listener != null && type != 0) {
                listener.bottomItemClickToo(type);
            }
        } else {
            currentSelectItem = type;
            // Each tab is set explicitly, so exactly one is selected for types 1 to 5 and none for
            // 0.
            mTvCenter.setSelected(type == TYPE_CENTER);
            mtvCommunity.setSelected(type == TYPE_COMMUNITY);
            mTvQuestions.setSelected(type == TYPE_QUESTIONS);
            mTvDiscover.setSelected(type == TYPE_DISCOVER);
            mTvMy.setSelected(type == TYPE_MY);
            if (listener != null && type != 0) {
                listener.bottomItemClick(type);
            }
        }

    }

    /**
     * Behaves like a tap: passing the current type fires bottomItemClickToo, and passing 0 clears
     * every tab without a callback.
     */
    public void selectItem(int type) {
        changedSelectStats(type);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * bottomItemClick reports a change of tab; bottomItemClickToo reports a tap on the tab that is
     * already selected.
     */
    public interface OnBottomItemClickListener {
        void bottomItemClick(int type);

        void bottomItemClickToo(int type);
    }

}
