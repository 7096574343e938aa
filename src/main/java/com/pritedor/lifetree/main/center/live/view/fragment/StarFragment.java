/*
 * Shows the like ("star") panel of a live room: the total count, whether the current user has
 * liked it, and the nicknames of users who liked it. Once the view is created, it takes the live
 * id from the host activity and asks the presenter for the list. getStarListResult then fills the
 * count text and the StarLayout. Tapping tv_star sends a like request for the same live id.
 * starResult reacts only to failure, so after a successful like the count and selection on screen
 * stay as they are until the list is loaded again.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.LiveStarBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.StarPresenter;
import com.pritedor.lifetree.main.center.live.view.IStarView;
import com.pritedor.lifetree.main.center.live.view.activity.BaseLiveRoomActivity;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.StarLayout;

import java.util.List;

public class StarFragment extends BaseMvpFragment<IStarView, StarPresenter> implements IStarView, View.OnClickListener {

    private static final String TAG = "StarFragment";
    private StarLayout mStarLayout;
    private TextView mTvStar;
    private String mLiveId;

    public StarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStarLayout = (StarLayout) view.findViewById(R.id.starLayout);
        // The StarLayout's icon, separator and text colour are set before any data arrives, so
        // they apply when the nickname list is handed over.
        mStarLayout.setIcon(R.mipmap.ic_star_normal);
        mStarLayout.setSeparator("；");
        mStarLayout.setColor(R.color.colorLightBlack);
        mStarLayout.setOnClickListener(new MyOnClickListener());

        mTvStar = (TextView) view.findViewById(R.id.tv_star);
        mTvStar.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // The cast only works when the host activity is a BaseLiveRoomActivity and throws
        // ClassCastException otherwise. mLiveId is set here before any click can reach onClick.
        mLiveId = ((BaseLiveRoomActivity) getActivity()).getLiveId();
        Log.d(TAG, "liveId: " + mLiveId);
        mPresenter.getStarUserList(mLiveId);
    }

    @Override
    protected StarPresenter createPresenter() {
        return new StarPresenter(this);
    }

    public void setStarList(List<String> users) {
        mStarLayout.setStarUser(users);
    }

    public void setIsStar(boolean isStar) {
        mTvStar.setSelected(isStar);
    }

    /**
     * The count is formatted into the text_live_star string resource; for example starSum 12 is
     * passed as "12".
     */
    public void setStarSum(int starSum) {
        String starSumStr = String.valueOf(starSum);
        String string = ResourceUtils.getString(R.string.text_live_star, starSumStr);
        mTvStar.setText(string);
    }

    @Override
    public void getStarListResult(boolean isSuccess, LiveStarBean liveStarBean, String errorMsg) {
        if (isSuccess) {
            // Only is_like == 1 marks the button as selected; any other value shows it unselected.
            setIsStar(liveStarBean.getIs_like() == 1);
            setStarSum(liveStarBean.getLike_count());
            List<String> userNicknameList = liveStarBean.getUserNicknameList();
            setStarList(userNicknameList);
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void starResult(boolean isSuccess, String errorMsg) {
        // On success nothing on screen changes.
        if (isSuccess) {
            return;
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_star:
                mPresenter.Star(mLiveId);
                break;
            default:
                break;
        }
    }

    /**
     * Taps on individual nicknames arrive here and are ignored.
     */
    private class MyOnClickListener implements StarLayout.OnClickListener {
        @Override
        public void onClick(View widget, int position) {

        }
    }
}
