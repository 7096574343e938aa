/*
 * Shows a list of ClassBean in a spinner, displaying each entry's class_name in the platform's
 * stock spinner layouts. The closed view and the drop-down rows share one binding routine that
 * differs only by layout. It reuses a recycled view when one is given and inflates a new one
 * otherwise. A selection maps back to the list by its position.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritedor.lifetree.main.community.bean.ClassBean;

import java.util.List;

/**
 * 班级下拉选择. The item id is the position, which the presenter uses to index its class list.
 * A null list shows nothing.
 */
public class SpinnerClassSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassBean> mList;

    public SpinnerClassSelectAdapter(Context context, List<ClassBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            // The parent is passed so the row gets layout params from it, while attachToRoot false
            // leaves adding the view to the spinner.
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getClass_name());
        return convertView;
    }
}
