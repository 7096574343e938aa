/*
 * Shows a challenge sheet that compares the user's squad with the opposing squad and collects a
 * points stake for a JoinContestListener. The constructor inflates the layout and looks up every
 * view. setData fills the texts and avatars from a ContestInfoBean and keeps that bean. The
 * confirm button's MyOnClickListener checks the typed stake against the stored bean, so setData
 * must run before confirm is pressed. Nothing is checked or forwarded unless a listener has been
 * set.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;

public class MyContestBookDialog extends BaseDialog {
    private static final String TAG = "MyContestBookDialog";
    private final TextView mTvDes1;
    private final TextView mTvCurrentIntegral;


    private JoinContestListener mJoinContestListener;
    /**
     * Bean from the last setData call; the confirm handler reads its D_points and its squad points
     * to work out the largest allowed stake.
     */
    private ContestInfoBean mContestInfo;

    public MyContestBookDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_prepare_contest, null), R.style.avatar_dialog_style);
        mTvDes1 = (TextView) findViewById(R.id.tv_des1);
        mTvCurrentIntegral = (TextView) findViewById(R.id.tv_current_integral);
        mTvSquadName = (TextView) findViewById(R.id.tv_squad_name);
        mTvDSquadName = (TextView) findViewById(R.id.tv_d_squad_name);
        mTVContestMemberSum = (TextView) findViewById(R.id.tv_contest_member_sum);
        mTvcontestIntegral = (TextView) findViewById(R.id.tv_contest_integral);
        ivSquadLeaderAvatar = (ImageView) findViewById(R.id.riv_squad_leader_avatar);
        ivDSquadLeaderAvatar = (ImageView) findViewById(R.id.riv_d_squad_leader_avatar);
        etMyIntegral = (EditText) findViewById(R.id.et_my_integral);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Confirm gets its own listener instead of this dialog's onClick, so a tap on it runs the
        // stake check rather than the base click handling.
        tvConfirm.setOnClickListener(new MyOnClickListener());
        mTvResponseContestDialogDes = (TextView) findViewById(R.id.tv_response_contest_dialog_des);
    }

    public void setData(ContestInfoBean contestInfo) {
        mContestInfo = contestInfo;
        // All texts come from formatted string resources; the opposing squad's name fills this
        // description and also the response description set at the end.
        String des1 = ResourceUtils.getString(R.string.text_contest_des_1, contestInfo.getD_squad().getSquad_name());
        mTvDes1.setText(des1);
        // getD_points is shown as given here, but the confirm handler parses the same value as an
        // int.
        String currentIntegral = ResourceUtils.getString(R.string.text_current_integral, contestInfo.getD_points());
        mTvCurrentIntegral.setText(currentIntegral);
        String squadName = ResourceUtils.getString(R.string.text_squad_name, contestInfo.getSquad().getSquad_name(), contestInfo.getSquad().getSquad_count());
        mTvSquadName.setText(squadName);
        String currentContestMemberCount = ResourceUtils.getString(R.string.text_current_contest_member_count, contestInfo.getSquad().getDekaron_count());
        mTVContestMemberSum.setText(currentContestMemberCount);
        String currentContestIntegral = ResourceUtils.getString(R.string.text_current_contest_integral, String.valueOf(contestInfo.getSquad().getPoints()));
        mTvcontestIntegral.setText(currentContestIntegral);
        // Avatar addresses are the squad's thumb path appended to a fixed base address.
        ImageLoader.loadAvatar(mContext, ivSquadLeaderAvatar, "http://app.example/" + contestInfo.getSquad().getThumb());


        String dSquadName = ResourceUtils.getString(R.string.text_squad_name, contestInfo.getD_squad().getSquad_name(), contestInfo.getD_squad().getSquad_count());
        mTvDSquadName.setText(dSquadName);
        ImageLoader.loadAvatar(mContext, ivDSquadLeaderAvatar, "http://app.example/" + contestInfo.getD_squad().getThumb());

        mTvResponseContestDialogDes.setText(ResourceUtils.getString(R.string.text_send_contest_dialog_1, contestInfo.getD_squad().getSquad_name()));


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void isOverFolw(String integral) {

    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mJoinContestListener != null) {
                String integral = etMyIntegral.getText().toString().trim();
                // Empty or whitespace-only input only shows a toast and forwards nothing.
                if (TextUtils.isEmpty(integral)) {
                    Toast.makeText(mContext, "参与积分不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    int iIntegral;
                    try {
                        // Non-numeric text, or a number outside int range, lands in the catch,
                        // which shows a toast and returns before the limit check.
                        iIntegral = Integer.parseInt(integral);
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "参与积分格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The stake limit is D_points minus this squad's current points. With D_points
                    // "500" and points 320 the limit is 180, so 200 is refused with a toast naming
                    // 180 and 150 goes through. Only the user's input is guarded against
                    // NumberFormatException, so D_points must already be a decimal integer string.
                    int dIntegral = Integer.parseInt(mContestInfo.getD_points());
                    int squadIntegral = mContestInfo.getSquad().getPoints();
                    int diff = dIntegral - squadIntegral;
                    if (iIntegral > diff) {
                        Toast.makeText(mContext, "您现在最多只能参与:" + diff + "积分", Toast.LENGTH_SHORT).show();
                    } else {
                        // The listener gets the trimmed text rather than the parsed int, so input
                        // such as "0150" reaches it unchanged.
                        mJoinContestListener.joinContest(integral);
                    }
                }
            }
        }
    }

    private final TextView mTvSquadName;
    private final TextView mTvDSquadName;
    private ImageView ivSquadLeaderAvatar;
    private ImageView ivDSquadLeaderAvatar;
    private EditText etMyIntegral;
    private TextView tvConfirm;
    private final TextView mTVContestMemberSum;
    private final TextView mTvcontestIntegral;
    private final TextView mTvResponseContestDialogDes;


    /**
     * Until a listener is set, the confirm button does nothing, not even the input check.
     */
    public void setJoinContestListener(JoinContestListener joinContestListener) {
        mJoinContestListener = joinContestListener;
    }

    /**
     * Receives the stake as the string the user typed, and only after it passed the empty, format
     * and limit checks.
     */
    public interface JoinContestListener {
        void joinContest(String integral);
    }
}
