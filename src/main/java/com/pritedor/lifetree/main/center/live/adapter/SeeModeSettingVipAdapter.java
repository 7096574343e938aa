/*
 * Binds each VIP option to a row with a radio button and a logo. The button's checked state is
 * kept in step with the entity's check flag, so each option can be selected or cleared on its own.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * des: 查看模式设置-VIP  adapter
 */
public class SeeModeSettingVipAdapter extends BaseQuickAdapter<VipEntity, BaseViewHolder> {

    public SeeModeSettingVipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipEntity item) {
        final RadioButton rbName = helper.getView(R.id.rb_name);
        rbName.setChecked(item.isCheck());
        helper.addOnClickListener(R.id.rb_name);
        // A RadioButton click by itself can only check, never uncheck, so the listener sets the
        // state explicitly from the flag and then flips the flag. The first click sets both to
        // true; a second click sets both back to false.
        rbName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbName.setChecked(!item.isCheck());
                item.setCheck(!item.isCheck());
            }
        });
        rbName.setText(item.getVip_name());

        ImageView ivVipImg = helper.getView(R.id.iv_vip_img);
        ImageLoader.loadToUrl(mContext,ivVipImg,"http://media.example/"+item.getVip_logo());
    }
}
