/*
 * Dialog for creating a squad: it reads a squad name and lets the user pick a leader, and reports
 * both actions to an OnNewSquadDialogListener. The confirm button and both leader-picking views
 * send clicks through onClick. The host calls setSquadLeaderAvatar once a leader has been chosen.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class NewSquadDialog extends BaseDialog {
    private static final String TAG = "NewSquadDialog";
    private final EditText mEtSquadName;
    private final ImageView mIvSelectSquadLeader;
    private OnNewSquadDialogListener mListener;
    private final TextView tvSelectSquadLeader;

    public NewSquadDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_new_squad, null), R.style.avatar_dialog_style);
        mEtSquadName = (EditText) findViewById(R.id.et_squad_name);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mIvSelectSquadLeader = (ImageView) findViewById(R.id.iv_select_squad_leader);
        mIvSelectSquadLeader.setOnClickListener(this);
        tvSelectSquadLeader = (TextView) findViewById(R.id.tv_select_squad_leader);
        tvSelectSquadLeader.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first for every click; after that the view id picks which callback
        // fires, and no callback fires while no listener is set.
        if (v.getId() == R.id.tv_confirm) {
            if (mListener != null) {
                // The name is trimmed but passed on even when empty; no emptiness check is made
                // here.
                mListener.newSquad(mEtSquadName.getText().toString().trim());
            }
        } else if (v.getId() == R.id.iv_select_squad_leader
                || v.getId() == R.id.tv_select_squad_leader) {
            if (mListener != null) {
                mListener.selectSquadLeader();
            }
        }
    }

    /**
     * Only a non-empty faceUrl changes the view: the chosen name replaces the prompt text and the
     * picker image is hidden. faceUrl itself is only logged and never loaded into a view.
     */
    public void setSquadLeaderAvatar(String faceUrl, String name) {
        if (!TextUtils.isEmpty(faceUrl)) {
            Log.e(TAG, "setSquadLeaderAvatar: faceUrl" + faceUrl);
            tvSelectSquadLeader.setText(name);
            mIvSelectSquadLeader.setVisibility(View.GONE);
        }
    }

    public void setOnNewSquadDialogListener(OnNewSquadDialogListener listener) {
        mListener = listener;
    }


    public interface OnNewSquadDialogListener {
        void newSquad(String squadName);

        void selectSquadLeader();
    }
}
