/*
 * Shows a dialog listing VipEntity options in a RecyclerView and reports the checked one; touching
 * outside does not cancel it. The constructor wires both buttons to this dialog's onClick and
 * gives the adapter the same list it keeps in mDatas, so confirm reads whatever check flags are
 * set on those entities. Cancel notifies the listener and dismisses, while confirm passes the
 * first checked entry and leaves closing to the caller.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.live.adapter.SeeModeSettingVipAdapter;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

import java.util.List;

/**
 * 看直播模式设置
 */

public class SeeModeSettingVipDialog extends BaseDialog {

    private final SeeModeSettingVipAdapter mSeeModeSettingVipAdapter;
    private final RecyclerView mRecyclerView;
    private List<VipEntity> mDatas;
    /**
     * Null until setClickListener is called; while it is null, neither button does anything, not
     * even dismiss.
     */
    private OnSettingPayDialogClickListener mClickListener;
    private int mVip;

    public interface OnSettingPayDialogClickListener {
        void onCancel();

        void onConfirm(VipEntity vip);
    }


    public SeeModeSettingVipDialog(Context context, List<VipEntity> datas) {
        super(context, View.inflate(context, R.layout.dialog_see_mode_setting_vip, null), R.style.avatar_dialog_style);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDatas = datas;
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSeeModeSettingVipAdapter = new SeeModeSettingVipAdapter(R.layout.item_vip_setting);
        mRecyclerView.setAdapter(mSeeModeSettingVipAdapter);
        mSeeModeSettingVipAdapter.setNewData(mDatas);
    }


    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    mClickListener.onCancel();
                    dismiss();
                    break;
                case R.id.tv_confirm:
                    // Scans in list order and stops at the first checked entry, so with two
                    // checked only the earlier one is reported; with none checked, onConfirm is
                    // not called at all.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isCheck()) {
                            mClickListener.onConfirm(mDatas.get(i));
                            break;
                        }
                    }
                    break;
            }
        }
    }

    public void setClickListener(OnSettingPayDialogClickListener listener) {
        mClickListener = listener;
    }
}
