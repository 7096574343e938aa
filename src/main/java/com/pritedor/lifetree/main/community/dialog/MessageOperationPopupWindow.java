/*
 * Shows a floating action menu (transpond, copy, recall, delete) beside a chat message and reports
 * the chosen action together with that message. show uses a right-side layout for the user's own
 * messages and a left-side one for others, then wires it in initView. Each call creates a new
 * PopupWindow, placed relative to the message view's vertical position in the window. The message
 * is kept in a field so onClick can pass it back to the listener, and dismiss closes only the most
 * recently created popup.
 */
package com.pritedor.lifetree.main.community.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pritedor.lifetree.R;
import com.alrarix.utils.DensityUtils;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

public class MessageOperationPopupWindow implements View.OnClickListener {

    private static final String TAG = "MessageOperationPopupWi";

    private Context mContext;
    private PopupWindow mPopupWindow;

    /**
     * Set by each show call and read by onClick, so callbacks always refer to the last message
     * shown.
     */
    private TIMMessage mMessage;

    public MessageOperationPopupWindow(Context context) {
        this.mContext = context;
    }

    public void show(View view, TIMMessage message) {
        mMessage = message;
        View contentView;
        if (mMessage.isSelf()) {
            contentView = getRightContentView();
        } else {
            contentView = getLeftContentView();
        }
        initView(contentView);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);

        // A transparent ColorDrawable(0) gives the window a background without drawing anything
        // visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // location[1] is the anchor's top edge in window coordinates. The popup is placed 40dp
        // above it and 10dp in from the right edge for own messages or from the left edge for
        // others. For example, with 40dp equal to 120px on a density-3 screen, an anchor at
        // y=800px puts the popup's top at 680px.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (mMessage.isSelf()) {
            int y = (int) DensityUtils.dipToPx(mContext, 40);
            int x = (int) DensityUtils.dipToPx(mContext, 10);
            mPopupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, x, location[1] - y);
        } else {
            int y = (int) DensityUtils.dipToPx(mContext, 40);
            int x = (int) DensityUtils.dipToPx(mContext, 10);
            mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, location[1] - y);
        }

    }

    private void initView(View contentView) {
        LinearLayout llTranSpond = (LinearLayout) contentView.findViewById(R.id.ll_transpond);
        LinearLayout llCopy = (LinearLayout) contentView.findViewById(R.id.ll_copy);
        LinearLayout llRecall = (LinearLayout) contentView.findViewById(R.id.ll_recall);
        LinearLayout llDelete = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        // Only the first element decides which options show: an image or sound hides copy, and a
        // sound also hides transpond. If the first element is null, no click listeners are
        // attached, so the menu appears but ignores taps.
        TIMElem element = mMessage.getElement(0);
        if (element != null) {
            TIMElemType type = element.getType();
            if (type == TIMElemType.Image || type == TIMElemType.Sound) {
                llCopy.setVisibility(View.GONE);
                if (type == TIMElemType.Sound) {
                    llTranSpond.setVisibility(View.GONE);
                }
            }
            llTranSpond.setOnClickListener(this);
            llCopy.setOnClickListener(this);
            llRecall.setOnClickListener(this);
            llDelete.setOnClickListener(this);
        }
    }

    private View getLeftContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_message_operation_left, null);
    }

    private View getRightContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_message_operation_right, null);
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called directly, so setOnItemClickListener must be called before any
        // option can be tapped.
        switch (v.getId()) {
            case R.id.ll_transpond:
                mClickListener.onTranSpond(mMessage);
                break;
            case R.id.ll_recall:
                mClickListener.onRecall(mMessage);
                break;
            case R.id.ll_copy:
                mClickListener.onCopy(mMessage);
                break;
            case R.id.ll_delete:
                mClickListener.onDelete(mMessage);
                break;
        }

    }

    /**
     * Because show builds a new PopupWindow each time, this closes only the latest one; before any
     * show it does nothing.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onTranSpond(TIMMessage message);

        void onRecall(TIMMessage message);

        void onCopy(TIMMessage bean);

        void onDelete(TIMMessage bean);
    }
}
