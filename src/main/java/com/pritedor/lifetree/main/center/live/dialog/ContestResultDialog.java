/*
 * Displays the outcome of a contest between a squad and its d_squad opponent. setData decides the
 * winner by comparing the squad's id with win_squad_id, then fills the winner slot (text plus
 * avatar in the win image) and the loser slot from the matching sides. The confirm view is visible
 * only when the stored profile's role_5 is "1", and tapping it calls onReContest on the listener.
 * Other clicks fall back to the base dialog's handling.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;

public class ContestResultDialog extends BaseDialog {
    private final TextView mTvDes1;
    private final TextView mTvDes2;
    private final TextView mTvDes3;
    /**
     * setData fills this view with the winning side's line in both branches, whichever of squad or
     * d_squad won; mTvDSquadInfo always gets the losing side's line.
     */
    private final TextView mTvSquadInfo;
    private final TextView mTvDSquadInfo;
    private OnContestResultListener mContestResultListener;
    /**
     * Receives the winner's thumb avatar, while mIvLose receives the loser's.
     */
    private final ImageView mIvWin;
    private final ImageView mIvLose;
    private final TextView tvConfirm;

    public ContestResultDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_contest_result, null), R.style.avatar_dialog_style);

        mTvDes1 = (TextView) findViewById(R.id.tv_des1);
        mTvDes2 = (TextView) findViewById(R.id.tv_des2);
        mTvDes3 = (TextView) findViewById(R.id.tv_des3);
        mTvSquadInfo = (TextView) findViewById(R.id.tv_squad_info);
        mTvDSquadInfo = (TextView) findViewById(R.id.tv_d_squad_info);
        mIvWin = (ImageView) findViewById(R.id.iv_win);
        mIvLose = (ImageView) findViewById(R.id.iv_lose);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);

        // Visibility is settled once, at construction, from the stored user profile, so later
        // profile changes don't affect an existing dialog.
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_5().equals("1")) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm is handled here without calling super.onClick, so the base dialog's click
        // handling is skipped for it.
        if (v.getId() == R.id.tv_confirm) {
            if (mContestResultListener != null) {
                mContestResultListener.onReContest();
            }

        } else super.onClick(v);
    }

    public void setData(ContestResultBean contestResult) {
        // Names both squads in a fixed order, squad then d_squad, regardless of which one won.
        String des1 = ResourceUtils.getString(R.string.text_contest_result_des1, contestResult.getSquad().getSquad_name(), contestResult.getD_squad().getSquad_name());
        mTvDes1.setText(des1);
        String winSquadId = contestResult.getWin_squad_id();
        ContestResultBean.SquadBean squad = contestResult.getSquad();
        ContestResultBean.DSquadBean dSquad = contestResult.getD_squad();


        // Any mismatch, including a null win_squad_id, takes the else branch and treats d_squad as
        // the winner. For example, squad id "7" with win id "9" puts d_squad in the winning slot.
        if (squad.getSquad_id().equals(winSquadId)) {

            String win = ResourceUtils.getString(R.string.text_win_squad_info, squad.getSquad_name(), String.valueOf(squad.getPoints()));
            mTvSquadInfo.setText(win);
            // Thumb values are relative paths, so the fixed base address is prepended before
            // loading.
            ImageLoader.loadAvatar(mContext, mIvWin, "http://life.example/" + squad.getThumb());


            // The losing line reuses the text_win_squad_info format; only the squad name and
            // points differ.
            String lose = ResourceUtils.getString(R.string.text_win_squad_info, dSquad.getSquad_name(), String.valueOf(dSquad.getPoints()));
            mTvDSquadInfo.setText(lose);
            ImageLoader.loadAvatar(mContext, mIvLose, "http://life.example/" + dSquad.getThumb());

            // des2 pairs the winner's name with the contest's overall win_point, not with either
            // squad's own points.
            String des2 = ResourceUtils.getString(R.string.text_win_des2, squad.getSquad_name(), String.valueOf(contestResult.getWin_point()));
            mTvDes2.setText(des2);


        } else {
            String win = ResourceUtils.getString(R.string.text_win_squad_info, dSquad.getSquad_name(), String.valueOf(dSquad.getPoints()));
            mTvSquadInfo.setText(win);
            ImageLoader.loadAvatar(mContext, mIvWin, "http://life.example/" + dSquad.getThumb());


            String lose = ResourceUtils.getString(R.string.text_win_squad_info, squad.getSquad_name(), String.valueOf(squad.getPoints()));
            mTvDSquadInfo.setText(lose);
            ImageLoader.loadAvatar(mContext, mIvLose, "http://life.example/" + squad.getThumb());

            String des2 = ResourceUtils.getString(R.string.text_win_des2, dSquad.getSquad_name(), String.valueOf(contestResult.getWin_point()));
            mTvDes2.setText(des2);
        }

    }

    public void setContestResultListener(OnContestResultListener contestResultListener) {
        this.mContestResultListener = contestResultListener;
    }

    public interface OnContestResultListener {
        void onReContest();
    }

}
