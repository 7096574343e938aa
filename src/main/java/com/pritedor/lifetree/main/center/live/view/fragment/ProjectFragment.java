/*
 * Shows a pull-to-refresh, load-more list of live entries for one category and opens the matching
 * room screen when an entry is tapped. The category id comes in through the fragment arguments and
 * is sent with every presenter request. The adapter and the presenter calls share the same list
 * instance, mList. The presenter reports back through getLivesResult, which redraws the adapter
 * and stops the refresh indicator. A tap reads the entry's live type, status and owner flag and
 * starts the push, play or voice room activity.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.ProjectAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.ProjectPresenter;
import com.pritedor.lifetree.main.center.live.view.IProjectFragmentView;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.widget.RLListPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseMvpFragment<IProjectFragmentView, ProjectPresenter> implements IProjectFragmentView {

    private static final String TAG = "ProjectFragment";
    private static final String KEY_CATEGORY_DATA = "categoryId";
    private String mCategoryId;
    private RLListPager mRlListPager;
    /**
     * The adapter is built over this same instance and it is passed to every presenter request, so
     * it should be changed in place rather than replaced, or the adapter would keep showing the
     * old list.
     */
    private List<LiveBean> mList = new ArrayList<>();
    private ProjectAdapter mProjectAdapter;

    /**
     * Instances are meant to come from this factory: onCreateView reads the category id back from
     * getArguments(), which is null if no arguments were set.
     */
    public static ProjectFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_DATA, categoryId);
        ProjectFragment fragment = new ProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        mCategoryId = arguments.getString(KEY_CATEGORY_DATA);
        Log.e(TAG, "categoryId: " + mCategoryId);
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRlListPager = (RLListPager) view.findViewById(R.id.rl_list);
        mProjectAdapter = new ProjectAdapter(mContext, mList);
        mRlListPager.setAdapter(mProjectAdapter);
        mProjectAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlListPager.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        // The first load is requested only after the adapter and listeners are attached, so
        // getLivesResult can use mProjectAdapter and mRlListPager when it runs.
        mPresenter.getLiveRefresh(mList, mCategoryId);
    }

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter(this);
    }

    @Override
    public void getLivesResult(boolean isSuccess, boolean hasMore, String errorMsg) {
        if (isSuccess) {
            mProjectAdapter.myNotifyDataSetChanged(hasMore);
        } else {
            toast(errorMsg);
        }
        mRlListPager.setRefresh(false);
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        @Override
        public void onRefresh() {
            mPresenter.getLiveRefresh(mList, mCategoryId);
        }

        @Override
        public void onLoadMore() {
            mPresenter.getLiveLoadMore(mList, mCategoryId);
        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes mList directly, which works because the adapter renders that
            // same list in the same order.
            LiveBean liveBean = mList.get(position);
            String liveType = liveBean.getLive_type();
            String liveAddress = liveBean.getId();
            //主播本人且状态为 4、1、2 时跳转到推流页，否则进入播放页
            int status = Integer.parseInt(liveBean.getStatus());
            // Live type and status arrive as numeric strings, and Integer.parseInt throws
            // NumberFormatException on anything else. Example: type "3", is_self 1, status "2"
            // opens the push room; the same entry with status "3" opens the play room; type "2"
            // opens the voice room; any other type does nothing.
            switch (Integer.parseInt(liveType)) {
                case 1:
                case 3:
                    Log.d(TAG, "is self: " + liveBean.getIs_self());
                    Log.d(TAG, "status " + status);
                    if (liveBean.getIs_self() == 1 && (status == 4 || status == 1 || status == 2)) {
                        launcherToLivePushRoomActivity(liveBean);
                    } else {
                        launcherToLiveRoomActivity(liveBean);
                    }
                    break;
                case 2:
                    launcherToVoiceLiveRoomActivity(liveBean);
                    break;
            }
        }
    }

    private void launcherToLiveRoomActivity(LiveBean liveBean) {
        Intent intent = new Intent(mContext, LivePlayRoomActivity.class);
        // Passing the whole bean through putExtra requires LiveBean to be Serializable or
        // Parcelable, and the play and voice rooms read it under "liveData".
        intent.putExtra("liveData", liveBean);
        startActivity(intent);
    }

    private void launcherToLivePushRoomActivity(LiveBean liveBean) {
        Intent intent = new Intent(mContext, LivePushRoomActivity.class);
        // Unlike the other two rooms, the push room receives only the live id and the cover
        // thumbnail, under separate keys.
        intent.putExtra("live_id", liveBean.getId());
        intent.putExtra("live_cover", liveBean.getThumb());
        startActivity(intent);
    }

    private void launcherToVoiceLiveRoomActivity(LiveBean liveBean) {
        Intent intent = new Intent(mContext, VoiceLiveRoomActivity.class);
        intent.putExtra("liveData", liveBean);
        startActivity(intent);
    }
}
