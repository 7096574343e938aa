/*
 * Adapts a list of FunctionBean items to grid cells, each inflated from item_gv_function and
 * showing the bean's image through setImageResource and its label through setText. Count and items
 * come straight from the list, and the position serves as the item id.
 */
package com.pritedor.imlibs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.imlibs.R;
import com.pritedor.imlibs.bean.FunctionBean;

import java.util.List;

/**
 * 聊天扩展功能格子: icon and label of each FunctionBean.
 */
public class FunctionGradViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so the grid shows whatever this list holds when it next asks
     * the adapter.
     */
    private List<FunctionBean> mList;

    public FunctionGradViewAdapter(Context context, List<FunctionBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; both views are rebound below on every call, so
        // content from an earlier position is always overwritten.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_function, null);
        }
        FunctionBean bean = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_function)).setImageResource(bean.getImgIds());
        ((TextView) convertView.findViewById(R.id.tv_function)).setText(bean.getTextIds());
        return convertView;
    }
}
