/*
 * Collects the inputs for launching a contest: a squad chosen on a TextSwitch, points to stake, a
 * declaration text and contribution points. setGroups fills the switch with the first element of
 * each pair. Confirm reads every field and hands them to the listener as trimmed strings. Other
 * clicks fall through to the base dialog.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.widget.TextSwitch;

import java.util.ArrayList;
import java.util.List;

public class LauncherContestDialog extends BaseDialog {

    private final TextSwitch mTsGroup;
    private final EditText mEtIntegral;
    private final EditText mEtContestDeclaration;
    private final EditText mEtContributionIntegral;
    private OnLauncherContestDialogClickListener mListener;

    public LauncherContestDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_launcher_contest, null), R.style.avatar_dialog_style);

        mTsGroup = (TextSwitch) findViewById(R.id.ts_group);
        mEtIntegral = (EditText) findViewById(R.id.et_integral);
        mEtContestDeclaration = (EditText) findViewById(R.id.et_contest_declaration);
        mEtContributionIntegral = (EditText) findViewById(R.id.et_contribution_integral);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            contest();
        } else
            super.onClick(v);
    }

    /**
     * 設置群組
     */
    public void setGroups(List<Pair<String, String>> squads) {
        // Only each pair's first element is shown; the groupIndex reported on confirm lets a
        // caller find the matching pair, and so its second element, in the same list.
        List<String> squadNameList = new ArrayList<>();
        for (int i = 0; i < squads.size(); i++) {
            squadNameList.add(squads.get(i).first);
        }
        mTsGroup.setTexts(squadNameList);
    }

    private void contest() {
        String myGroup = mTsGroup.getText();
        // The index is taken from the switch together with its displayed text, and both are passed
        // to the listener.
        int groupIndex = mTsGroup.getSwitchIndex();
        // The three inputs are trimmed but not parsed, so empty or non-numeric points reach the
        // listener unchanged.
        String integral = mEtIntegral.getText().toString().trim();
        String contestDeclaration = mEtContestDeclaration.getText().toString().trim();
        String contributionIntegral = mEtContributionIntegral.getText().toString().trim();
        if (mListener != null) {
            mListener.onConfirm(groupIndex, myGroup, integral, contestDeclaration, contributionIntegral);
        }

    }

    public void setOnLauncherContestDialogClickListener(OnLauncherContestDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface OnLauncherContestDialogClickListener {
        void onConfirm(int groupIndex, String myGroup, String integral, String contestDeclaration, String contributionIntegral);
    }
}
