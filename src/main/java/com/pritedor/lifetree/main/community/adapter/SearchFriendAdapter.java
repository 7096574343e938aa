/*
 * Fills account-search result rows with a nickname and a round avatar. The avatar address is a
 * fixed host prefix followed by the bean's info_page_size value, which is used as the image path.
 * Rows are inflated from one layout, and whole-row clicks go through the base adapter's helper.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.SearchFriendBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.widget.RoundImageView;

import java.util.List;

/**
 * 社区页面搜索账号列表适配器
 */

public class SearchFriendAdapter extends BaseRecyclerViewAdapter<SearchFriendBean> {
    private static final String TAG = "SearchFriendAdapter";

    public SearchFriendAdapter(Context context, List<SearchFriendBean> list) {
        super(context, list);

    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        SearchFriendBean bean = mList.get(position);
        SearchFriendViewHolder viewHolder = (SearchFriendViewHolder) holder;
        viewHolder.tvNickname.setText(bean.getNick_name());
        // A null or empty value becomes "", so concat below never receives null, which
        // String.concat would reject with an exception; in that case the avatar request goes to
        // the bare prefix.
        String faceUrl = TextUtils.isEmpty(bean.getInfo_page_size()) ? "" : bean.getInfo_page_size();
        Log.d(TAG, "faceUrl: " + faceUrl);
        ImageLoader.loadAvatar(mContext, viewHolder.rivAvatar, "http://life.example/".concat(faceUrl));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_search_friend, parent, false);
        return new SearchFriendViewHolder(view);
    }

    private class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvNickname;

        SearchFriendViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);

            // Registers the row with the base adapter's item click handling; the holder has no
            // per-view click handlers of its own.
            setItemClick(itemView, this);
        }
    }

}
