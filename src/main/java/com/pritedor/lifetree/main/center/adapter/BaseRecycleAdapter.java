/*
 * Subclasses supply row layouts, holders and optional view types, and the base handles replacing
 * and paging the data, the footer row and item click wiring. Callers use upDate for the first page
 * and upDateAdd for each further page, and read isLoadAll to stop asking for more once an empty
 * page has come back. The footer's text follows mLoadAll, switching from loading to all-loaded.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mEList. With canLoadMore a footer row (not in mEList) tells whether more is
 * loading or all is loaded; an empty page passed to upDateAdd marks the list as fully loaded.
 */
public abstract class BaseRecycleAdapter<E, VH extends BaseViewHolder<E>> extends RecyclerView.Adapter<VH> {

    /**
     * Subclass view types from getCustomItemViewType must not use this value, or their rows would
     * be built as footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    /**
     * When a list is passed in, the adapter holds that same list object, so upDate clears and
     * refills the caller's list.
     */
    public List<E> mEList;
    private final boolean mCanLoadMore;
    private boolean mLoadAll;
    private OnItemClickListener<E> mListener;

    public interface OnItemClickListener<E> {
        void onItemClick(E entity);
    }

    public BaseRecycleAdapter(Context context, List<E> list, boolean canLoadMore) {
        mContext = context;
        mEList = list == null ? new ArrayList<E>() : list;
        mCanLoadMore = canLoadMore;
    }

    protected abstract int getItemLayout(int viewType);

    protected abstract VH createViewHolder(View view, int viewType);

    protected int getCustomItemViewType(int position) {
        return 0;
    }

    /**
     * Replaces the rows.
     */
    public void upDate(List<E> list) {
        mEList.clear();
        if (list != null) {
            mEList.addAll(list);
        }
        // A replacement starts a new paging run, so the all-loaded mark is reset.
        mLoadAll = false;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void upDateAdd(List<E> list) {
        // A null or empty page sets the mark, and it stays set until the next upDate.
        if (list == null || list.isEmpty()) {
            mLoadAll = true;
        } else {
            mEList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isLoadAll() {
        return mLoadAll;
    }

    public List<E> getEList() {
        return mEList;
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        mListener = listener;
    }

    private boolean hasFooter() {
        // There is no footer over an empty list, so an empty list shows no rows. With 10 rows and
        // canLoadMore, the count is 11 and position 10 is the footer.
        return mCanLoadMore && !mEList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mEList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size can only be the footer.
        return position >= mEList.size() ? TYPE_FOOTER : getCustomItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer needs no layout resource, because its TextView is built in code.
            return (VH) new FooterHolder(parent.getContext());
        }
        View view = LayoutInflater.from(mContext).inflate(getItemLayout(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= mEList.size()) {
            ((TextView) holder.itemView).setText(mLoadAll ? R.string.text_load_all : R.string.text_loading_more);
            return;
        }
        final E entity = mEList.get(position);
        // A listener is attached only if one is set when the row is bound; rows already bound get
        // click handling only once they are bound again.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read again at click time, so clearing it later stops
                    // callbacks from rows bound earlier.
                    if (mListener != null) {
                        mListener.onItemClick(entity);
                    }
                }
            });
        }
        holder.bindView(entity, position);
    }

    private class FooterHolder extends BaseViewHolder<E> {
        FooterHolder(Context context) {
            super(new TextView(context));
        }

        @Override
        protected void initView(View itemView) {
            TextView tv = (TextView) itemView;
            // RecyclerView.LayoutParams make the footer span the full width.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            // The padding is 12 dp truncated to pixels, for example 24 px at density 2.
            int pad = (int) (12 * itemView.getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
        }

        @Override
        protected void bindView(E entity, int position) {
        }
    }
}
