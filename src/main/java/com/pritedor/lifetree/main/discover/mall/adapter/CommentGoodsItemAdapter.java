/*
 * Shows one comment's picture paths as images and opens ShowImgActivity when an image is tapped.
 * Each bound image loads its path joined to a fixed host. Its click handler rebuilds the full list
 * of URLs and passes it along with the tapped index, so the viewer gets every picture and knows
 * which one to show first.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.view.photoview.ShowImgActivity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class CommentGoodsItemAdapter extends RecyclerView.Adapter<CommentGoodsItemAdapter.MyImageViewHolder> {

    private int mLayoutResId1;
    /**
     * Held by reference and read directly by getItemCount and the click handler, so it must be
     * non-null.
     */
    private List<String> mData;
    private Context mContext;

    CommentGoodsItemAdapter(int layoutResId, List<String> data, Context context) {
        mLayoutResId1 = layoutResId;
        mData = data;
        mContext = context;
    }

    @Override
    public MyImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent
        // still supplies the layout params.
        return new MyImageViewHolder(LayoutInflater.from(mContext).
                inflate(mLayoutResId1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyImageViewHolder holder, final int position) {
        ImageLoader.loadToUrl(mContext, holder.mIvImg, "http://lifetree.example/" + mData.get(position));

        holder.mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowImgActivity.class);
                // position is captured when the row is bound, and it indexes photo_data correctly
                // because both come from mData in the same order.
                intent.putExtra("image_id", position);
                LogUtils.e(position);
                ArrayList<String> strings = new ArrayList<>();
                for (String img : mData) {
                    strings.add("http://lifetree.example/" + img);
                }
                intent.putStringArrayListExtra("photo_data", strings);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyImageViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvImg;

        MyImageViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so every later bind reuses the same ImageView.
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
