/*
 * Lets the user pick one teacher and enter an amount, then hands the amount and that teacher's
 * user id to a listener. setData fills the signature text and builds one clickable row per
 * teacher. Each row's ItemClick sets the select flags in the ThankfulBean list so that only its
 * own index is selected, and refreshUI copies those flags onto the rows' check icons by index.
 * onClick reads the same flags back to find the chosen id, so setData must be called before
 * confirm is pressed.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.List;

/**
 * 感恩对话框
 *
 */
public class ThankfulDialog extends BaseDialog {
    private final LinearLayout mLlTeachers;
    private final TextView mTvSignature;
    private final EditText mEtThankfulMoney;
    private OnThankfulClickListener mListener;
    private ThankfulBean mThankful;

    public interface OnThankfulClickListener {
        void onConfirm(String money, String teacherID);
    }

    public ThankfulDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_thinkful, null), R.style.avatar_dialog_style);
        mLlTeachers = findViewById(R.id.ll_teachers);
        mTvSignature = findViewById(R.id.tv_signature);
        mEtThankfulMoney = findViewById(R.id.et_thankful_money);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Holds the row index it was created for in setData, which is also the index into
     * getUser_list.
     */
    private class ItemClick implements View.OnClickListener {
        private int position;

        public ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            List<ThankfulBean.UserListBean> user_list = mThankful.getUser_list();
            // Leaves exactly one entry selected: clicking row 2 of 4 gives the flags false, false,
            // true, false.
            for (int i = 0; i < user_list.size(); i++) {
                if (position == i) {
                    user_list.get(i).setSelect(true);
                } else {
                    user_list.get(i).setSelect(false);
                }
            }
            refreshUI();
        }
    }

    public void setData(ThankfulBean thankful) {
        mThankful = thankful;
        mTvSignature.setText(ResourceUtils.getString(R.string.text_thankful_signature, thankful.getMsg()));
        List<ThankfulBean.UserListBean> teachers = thankful.getUser_list();
        // With no teachers the signature is still shown but no rows are added, so confirm can only
        // show the pick-a-teacher toast.
        if (teachers == null || teachers.size() == 0)
            return;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < teachers.size(); i++) {
            ThankfulBean.UserListBean teacher = teachers.get(i);
            View item = View.inflate(mContext, R.layout.item_thinkful_teacher, null);
            // Rows are appended, so child i matches list entry i only if the layout held no rows
            // before this call; refreshUI relies on that match.
            mLlTeachers.addView(item, lp);
            ImageView ivThankful = item.findViewById(R.id.iv_avatar);
            TextView tvNickname = item.findViewById(R.id.tv_nickname);
            // The image path from the bean is appended to a fixed host prefix to form the avatar
            // URL.
            ImageLoader.loadAvatar(mContext, ivThankful, "http://app.example/" + teacher.getImg());
            tvNickname.setText(teacher.getName());
            item.setOnClickListener(new ItemClick(i));
        }
    }

    private void refreshUI() {
        for (int i = 0; i < mLlTeachers.getChildCount(); i++) {
            ImageView ivCheck = mLlTeachers.getChildAt(i).findViewById(R.id.iv_check_status);
            ivCheck.setSelected(mThankful.getUser_list().get(i).isSelect());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (mListener != null) {
                String money = mEtThankfulMoney.getText().toString().trim();
                String teacherID = "";
                // If more than one entry were selected the last one would win; the null check lets
                // confirm run on a bean that has no user list.
                for (int i = 0; mThankful.getUser_list() != null && i < mThankful.getUser_list().size(); i++) {
                    if (mThankful.getUser_list().get(i).isSelect()) {
                        teacherID = mThankful.getUser_list().get(i).getUser_id();
                    }
                }
                // The teacher is checked before the amount, and the amount is only checked for
                // being non-blank after trimming, not parsed as a number.
                if (TextUtils.isEmpty(teacherID)) {
                    Toast.makeText(mContext, "请选择一个老师", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(money)) {
                    Toast.makeText(mContext, "请输入感恩金额", Toast.LENGTH_SHORT).show();
                } else {
                    mListener.onConfirm(money, teacherID);
                }
            }
        } else {
            // Only clicks other than confirm reach BaseDialog's handling; confirm does not call
            // it, and on success it leaves the dialog open.
            super.onClick(v);
        }
    }

    public void setOnThankfulClickListener(OnThankfulClickListener listener) {
        this.mListener = listener;
    }
}
