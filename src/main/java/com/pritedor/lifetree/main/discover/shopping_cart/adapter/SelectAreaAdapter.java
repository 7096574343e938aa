/*
 * Shows a list of AreaInfo entries, one row each, displaying only the area name; the code and
 * parent code stay on the bean for the click handler.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.adapter;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.AreaInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectAreaAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {


    public SelectAreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaInfo item) {
        helper.setText(R.id.tv_area_name, item.getCityname());
    }
}
