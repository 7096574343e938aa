/*
 * A menu dialog with three entries that passes each tap to an optional listener. The constructor
 * inflates the layout and registers the dialog as the click handler for all three views. onClick
 * first runs the base class handling, then maps the clicked view's id to the matching listener
 * callback.
 */
package com.pritedor.lifetree.main.community.dialog;

import android.content.Context;
import android.view.View;

import com.pritedor.lifetree.R;

public class CommunityMoreDialog extends BaseDialog {
    private OnCommunityMoreDialogListener mListener;

    public CommunityMoreDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_community_more, null),
                R.style.avatar_dialog_style);
        findViewById(R.id.tv_contacts).setOnClickListener(this);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);
        findViewById(R.id.tv_apply_group).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without a listener, taps still reach the base class but nothing else happens, so set the
        // listener before the user can tap.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_contacts:
                    mListener.onContactsClick();
                    break;
                case R.id.tv_add_friend:
                    mListener.onAddFriendClick();
                    break;
                case R.id.tv_apply_group:
                    mListener.onApplyGroupClick();
                    break;
            }
        }
    }

    public void setOnCommunityMoreDialogListener(OnCommunityMoreDialogListener listener) {
        mListener = listener;
    }

    public interface OnCommunityMoreDialogListener {
        void onContactsClick();

        void onAddFriendClick();

        void onApplyGroupClick();
    }
}
