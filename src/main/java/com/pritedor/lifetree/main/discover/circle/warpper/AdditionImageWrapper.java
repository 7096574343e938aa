/*
 * Drives a four-column grid from an internal list of file paths. wrap() must run before the grid
 * shows anything, since it installs the layout manager and adapter; setData and setLimit then
 * change the list or the cap and redraw every cell. The adapter puts the add cell just past the
 * last picture, and taps reach one listener either as an add request or with the picture's adapter
 * position.
 */
package com.pritedor.lifetree.main.discover.circle.warpper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritedor.lifetree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a RecyclerView into a grid of picked pictures (file paths) followed by a "+" cell while
 * fewer than the limit are picked.
 */
public class AdditionImageWrapper {
    private static final int DEFAULT_LIMIT = 9;
    private static final int SPAN_COUNT = 4;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Owned here; setData copies into it, so later changes to the caller's list have no effect.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private int mLimit = DEFAULT_LIMIT;
    private OnAdditionLayoutItemClick mOnItemClick;
    /**
     * Created up front, so setData and setLimit work even before wrap() attaches it.
     */
    private ImageAdapter mAdapter = new ImageAdapter();

    public AdditionImageWrapper(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void wrap(OnAdditionLayoutItemClick onItemClick) {
        mOnItemClick = onItemClick;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setLimit(int limit) {
        mLimit = limit;
        // A limit below the current count hides no pictures; it only drops the add cell.
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<String> images) {
        // A null argument leaves the list empty, showing just the add cell when the limit is above
        // zero.
        mImageList.clear();
        if (images != null) {
            mImageList.addAll(images);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<String> getImageList() {
        // Returns the live internal list; changes made through it are not drawn until a later
        // notifyDataSetChanged.
        return mImageList;
    }

    public int getRemainCount() {
        // Clamped at zero; e.g. limit 9 with 3 pictures leaves 6, and 11 pictures with limit 9
        // leaves 0.
        return Math.max(0, mLimit - mImageList.size());
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_addition_image, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView ivImage = (ImageView) holder.itemView.findViewById(R.id.iv_image);
            // Only the position equal to the list size is the add cell, since getItemCount adds
            // one slot past the last picture.
            final boolean isAddition = position == mImageList.size();
            if (isAddition) {
                // Clears any pending Glide load on this recycled view so a late picture cannot
                // overwrite the plus icon.
                Glide.clear(ivImage);
                ivImage.setImageResource(R.mipmap.ic_add_image);
            } else {
                Glide.with(mContext).load(new File(mImageList.get(position))).centerCrop()
                        .error(R.drawable.ic_default_image).into(ivImage);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick == null) {
                        return;
                    }
                    if (isAddition) {
                        mOnItemClick.onAdditionItemClick();
                    } else {
                        // Reads the position at tap time rather than the bound one, so it stays
                        // right after items move; it can be RecyclerView.NO_POSITION while the
                        // view is being removed.
                        mOnItemClick.onImageItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // e.g. limit 9: 3 pictures give 4 cells, 9 pictures give 9 and no add cell.
            return mImageList.size() < mLimit ? mImageList.size() + 1 : mImageList.size();
        }
    }

    public interface OnAdditionLayoutItemClick {
        void onAdditionItemClick();

        void onImageItemClick(int position);
    }
}
