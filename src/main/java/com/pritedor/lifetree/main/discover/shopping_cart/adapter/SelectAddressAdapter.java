/*
 * Binds each Address to a list row in one of two modes fixed at construction. The read-only mode
 * hides the edit bar and marks the default address with a green prefix. The manage mode shows a
 * selection check plus check, edit and delete controls. Taps on those controls are registered here
 * and handled by whatever child-click listener the host attaches to the adapter.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectAddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    /**
     * true显示【默认地址】，false显示checkbox,编辑，删除
     */
    private boolean mTag;

    public SelectAddressAdapter(int layoutResId, boolean tag) {
        super(layoutResId);
        mTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        // Province, city, district and street are joined with no separators. This default text
        // stays in manage mode and is overwritten in read-only mode.
        helper.setText(R.id.tv_address, item.getProvince_name() + item.getCity_name() + item.getDistrict() + item.getAddress());
        if (mTag) {
            helper.getView(R.id.tv_address_edit).setVisibility(View.GONE);
            // Status "1" marks the default address; equals is called on the status itself, so it
            // must not be null.
            if (item.getStatus().equals("1")) {
                SpannableString mstring = new SpannableString("[默认地址]" + item.getProvince_name() + item.getCity_name() + item.getDistrict() + item.getAddress());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff00ff00);
                // The span covers indices 0 to 6, exactly the six characters of the bracketed
                // prefix, so only the prefix turns opaque green.
                mstring.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_address, mstring);
            } else {
                helper.setText(R.id.tv_address, item.getProvince_name() + item.getCity_name() + item.getDistrict() + item.getAddress());
            }
        } else {
            // The check's selected state mirrors the default status, so in manage mode the
            // selected check marks the default address.
            helper.getView(R.id.tv_check).setSelected(item.getStatus().equals("1"));
            helper.getView(R.id.tv_address_edit).setVisibility(View.VISIBLE);
            // Registering these ids lets the host's child-click listener receive taps on check,
            // edit and delete together with the row position.
            helper.addOnClickListener(R.id.tv_check);
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnClickListener(R.id.tv_delete);
        }

    }
}
