/*
 * A dialog offering delete and resend actions for one item, identified by a remembered position.
 * show(int) stores the position before displaying, and onClick hands that stored position to the
 * listener. Opening it through the inherited show() instead would pass whatever position was
 * stored last, or zero if none was stored.
 */
package com.pritedor.lifetree.main.community.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class MessageOperationDialog extends BaseDialog {

    private static final String TAG = "MessageOperationDialog";
    /**
     * Kept as a field because setNeedResend toggles its visibility after construction.
     */
    private final TextView mTvResend;
    private OnMessageOperationClickListener mListener;
    private int mPosition; // 操作位置

    public MessageOperationDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_message_operation, null), R.style.dialog);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        mTvResend = (TextView) findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_delete:
                    mListener.onDeleteClick(mPosition);
                    break;
                case R.id.tv_resend:
                    mListener.onResendClick(mPosition);
                    break;
            }
        }
    }


    /**
     * 设置再次发送是否显示
     *
     * @param needResend
     */
    public void setNeedResend(boolean needResend) {
        if (needResend) {
            mTvResend.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden option takes no space in the layout.
            mTvResend.setVisibility(View.GONE);
        }
    }

    /**
     * 显示对话框
     *
     * @param position 操作位置
     */
    public void show(int position) {
        // Stored before super.show() so the position is in place before the dialog can receive
        // taps.
        mPosition = position;
        super.show();
    }

    /**
     * 消息操作监听
     *
     * @param listener
     */
    public void setOnMessageOperationClickListener(OnMessageOperationClickListener listener) {
        mListener = listener;
    }

    public interface OnMessageOperationClickListener {
        // 删除
        void onDeleteClick(int position);

        // 重发
        void onResendClick(int position);

    }
}
