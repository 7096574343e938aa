package com.pritedor.lifetree.main.discover.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecsAdapter extends BaseQuickAdapter<GoodsInfoBean.SpecListBean, BaseViewHolder> {

    /**
     * Replaced on every convert, so it only points to the last bound row's adapter.
     */
    private TagAdapter mTagAdapter;
    private int position;

    public SpecsAdapter(int layoutResId, List<GoodsInfoBean.SpecListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean.SpecListBean item) {
        helper.setText(R.id.tv_attr_name, item.getSpec_name()+" :");
        List<String> specChildNames = new ArrayList<>();
        // Attribute order is preserved, so tag index i corresponds to getAttr().get(i).
        for (int i = 0; i < item.getAttr().size(); i++) {
            specChildNames.add(item.getAttr().get(i).getAttr_name());
        }
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        // Flow layout taps are routed to the base adapter's child-click callback.
        helper.addOnClickListener(R.id.id_flowlayout);
        tagFlowLayout.setAdapter(mTagAdapter = new TagAdapter<String>(specChildNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false, because the flow layout attaches each returned tag view
                // itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tv,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        //设置默认第一个选中
        mTagAdapter.setSelectedList(0);
    }

}
