/*
 * Base adapter that can add a footer row after the data rows of a RecyclerView. Data rows take
 * positions 0 to size-1, and the footer, when present, sits at position size. Subclasses create
 * and bind only the data rows through the two abstract methods, while this class builds and binds
 * the footer itself. The footer exists only once the list holds at least limit items, and
 * myNotifyDataSetChanged switches its text between load-more and no-more-data. upData replaces the
 * list and upDataAdd appends to it, and both redraw every row.
 */
package com.pritedor.lifetree.main.discover.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;

import java.util.List;

/**
 * RecyclerView(加载更多)的适配器基类
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Threshold for showing the footer; it is public and settable so callers can match it to their
     * page size.
     */
    public int limit = 10;
    private static final String TAG = "BaseRecyclerViewAdapter";
    /**
     * item的类型-加载更多
     */
    protected static final int ITEM_TYPE_LOAD_MORE = -1;

    /**
     * item的类型-普通item
     */
    protected static final int ITEM_TYPE_NORMAL = 0;

    protected Context mContext;

    /**
     * 数据源
     */
    protected List<T> mList;

    /**
     * 加载更多item是否显示
     */
    private boolean hasLoadMore = true;

    /**
     * item的条目的点击事件
     */
    protected OnItemClickListener mListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    数据源
     */
    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void  setLimit(int limit){
        this.limit = limit;
    }
    /**
     * 更新数据的方法
     *
     * @param datas 新的数据
     */
    public void upData(List<T> datas) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // appear at the next refresh.
        this.mList = datas;
        //刷新界面
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas 加载更多获取的数据
     */
    public void upDataAdd(List<T> datas) {
        //加载更多也就是添加数据，然后刷新界面，不要返回最开始去显示
        if (datas != null) {
            // Appends to the current list in place, so mList must be non-null and modifiable here;
            // a null argument skips the append but still redraws.
            this.mList.addAll(datas);
        }
        //刷新界面
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        //判断类型
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // The footer uses its own layout, and every other view type is delegated to the
            // subclass.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
            holder = new LoadMoreViewHolder(view);
        } else {
            holder = onCreateViewHolderNormalItem(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //来判断什么条件显示上拉加载的view
        if (position == mList.size()) {
            // The cast holds because getItemViewType marks this same position as
            // ITEM_TYPE_LOAD_MORE, and onCreateViewHolder pairs that type with LoadMoreViewHolder.
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

            if (hasLoadMore) {
                loadMoreViewHolder.tvLoadMore.setText(R.string.text_load_more);
            } else {
                loadMoreViewHolder.tvLoadMore.setText(R.string.text_no_more_data);
            }
        } else {
            onBindViewHolderNormalItem(holder, position);
        }
    }

    /**
     * Example with limit 10: a list of 7 gives 7 rows and no footer; a list of 10 gives 11 rows
     * with the footer at position 10; a null list gives 0.
     */
    @Override
    public int getItemCount() {
        //最后加1页的布局
        return mList == null ? 0 : mList.size() < limit ? mList.size() : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position size is the footer. With fewer than limit items, getItemCount never
        // reaches that position, so no footer appears.
        return position == mList.size() ? ITEM_TYPE_LOAD_MORE : ITEM_TYPE_NORMAL;
    }


    /**
     * Sets which text the footer shows, then redraws so the change also reaches a footer that is
     * already bound.
     */
    public void myNotifyDataSetChanged(boolean isHasLoadMore){
        this.hasLoadMore = isHasLoadMore;
        notifyDataSetChanged();
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoadMore;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_loadmore);
        }
    }

    /**
     * 抽象的创建普通ViewHolder的方法,
     *
     * @param parent
     * @param viewType
     * @return RecyclerView.ViewHolder
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType);

    /**
     * 抽象的绑定数据普通ViewHolder的方法
     *
     * @param viewHolder
     * @param position
     */
    public abstract void onBindViewHolderNormalItem(RecyclerView.ViewHolder viewHolder, int position);


    /**
     * 复写item的视图中的控件的点击事件即可完成点击
     *
     * @param normalItemView 每个item的view
     * @param viewHolder     跟RecycleView绑定的ViewHolder
     */
    protected void setItemClick(final View normalItemView, final RecyclerView.ViewHolder viewHolder) {
        //先判断下，如果这个接口有设置实现类传进来,否则也不用进行设置点击事件了
        if (mListener != null) {
            // Reads getLayoutPosition when the click happens, not at bind time, so the reported
            // position stays correct after rows move. The listener is attached only if
            // setOnItemClickListener ran before this call.
            normalItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(normalItemView, viewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Item条目的点击事件的接口回调
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Item条目的点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * item条目的点击事件
         *
         * @param view     点击的itemView
         * @param position 点击的position
         */
        void onItemClick(View view, int position);
    }

}
