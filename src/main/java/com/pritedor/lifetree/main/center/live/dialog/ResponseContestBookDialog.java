/*
 * Shows a response sheet for a challenge. It lays out both squads' avatars, names, member counts,
 * contest counts and current points along with the challenge declaration, and collects a points
 * stake for a JoinContestListener. The constructor looks up most views and wires confirm to
 * MyOnClickListener. setData fills those views from a ContestInfoBean, stores the bean, and also
 * looks up the title, mTv and mView. setVisity switches between the response layout and an
 * in-progress layout and uses both the stored bean and the views found in setData, so setData must
 * be called first.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;

public class ResponseContestBookDialog extends BaseDialog {
    private static final String TAG = "MyContestBookDialog";
    /**
     * Container that setVisity hides in the in-progress state and shows in the response state.
     */
    private final LinearLayout mLl;
    private final ImageView mIvSquadLeaderAvatar;
    private final TextView mTvSquadName;
    private final TextView mTvSquadMemberSum;
    private final TextView mTvContestMemberSum;
    private final TextView mTvDeclaration;
    private final TextView mTvSquadCurrentIntegral;

    private JoinContestListener mJoinContestListener;
    /**
     * Stored by setData; setVisity and the confirm handler both read it.
     */
    private ContestInfoBean mContestInfo;

    public ResponseContestBookDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_prepare_response_contest, null),
                R.style.avatar_dialog_style);
        mLl = (LinearLayout) findViewById(R.id.ll);
        mIvSquadLeaderAvatar = (ImageView) findViewById(R.id.riv_squad_leader_avatar);
        mTvSquadName = (TextView) findViewById(R.id.tv_squad_name);
        mTvSquadMemberSum = (TextView) findViewById(R.id.tv_squad_member_sum);
        mTvContestMemberSum = (TextView) findViewById(R.id.tv_contest_member_sum);
        mTvDeclaration = (TextView) findViewById(R.id.tv_declaration);
        mTvSquadCurrentIntegral = (TextView) findViewById(R.id.tv_current_integral);

        mIvDSquadLeaderAvatar = (ImageView) findViewById(R.id.riv_d_squad_leader_avatar);
        mTvDSquadName = (TextView) findViewById(R.id.tv_d_squad_name);
        mTvDSquadMemberSum = (TextView) findViewById(R.id.tv_d_squad_member_sum);
        mTvDContestMemberSum = (TextView) findViewById(R.id.tv_d_contest_member_sum);
        mTvDSquadCurrentIntegral = (TextView) findViewById(R.id.tv_d_current_integral);

        etMyIntegral = (EditText) findViewById(R.id.et_my_integral);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Confirm skips this dialog's onClick and goes straight to the stake check.
        tvConfirm.setOnClickListener(new MyOnClickListener());

    }

    public void setData(ContestInfoBean contestInfo) {
        mContestInfo = contestInfo;
        // Each squad's avatar is loaded from its thumb path appended to a fixed base address.
        String squadThumb = contestInfo.getSquad().getThumb();
        ImageLoader.loadAvatar(mContext, mIvSquadLeaderAvatar, "http://app.example/" + squadThumb);
        mTvSquadName.setText(contestInfo.getSquad().getSquad_name());
        String squadMemberSum = ResourceUtils.getString(R.string.text_squad_member_sum, contestInfo.getSquad().getSquad_count());
        mTvSquadMemberSum.setText(squadMemberSum);
        String contestMemberCount = ResourceUtils.getString(R.string.text_contest_member_count, contestInfo.getSquad().getDekaron_count());
        mTvContestMemberSum.setText(contestMemberCount);
        // The declaration text is the contest's content put into the declaration string resource.
        String dec = ResourceUtils.getString(R.string.text_declaration, contestInfo.getContent());
        mTvDeclaration.setText(dec);
        // Points use the text_current_contest_integral format here; setVisity(true) rewrites both
        // point labels with text_current_contest_integral_1.
        String squadCurrentIntegral = ResourceUtils.getString(R.string.text_current_contest_integral, String.valueOf(contestInfo.getSquad().getPoints()));
        mTvSquadCurrentIntegral.setText(squadCurrentIntegral);

        String dSquadThumb = contestInfo.getD_squad().getThumb();
        ImageLoader.loadAvatar(mContext, mIvDSquadLeaderAvatar, "http://app.example/" + dSquadThumb);
        mTvDSquadName.setText(contestInfo.getD_squad().getSquad_name());
        String DSquadMemberSum = ResourceUtils.getString(R.string.text_squad_member_sum, contestInfo.getD_squad().getSquad_count());
        mTvDSquadMemberSum.setText(DSquadMemberSum);
        String dContestMemberCount = ResourceUtils.getString(R.string.text_contest_member_count, contestInfo.getD_squad().getDekaron_count());
        mTvDContestMemberSum.setText(dContestMemberCount);
        String dSquadCurrentIntegral = ResourceUtils.getString(R.string.text_current_contest_integral, String.valueOf(contestInfo.getD_squad().getPoints()));
        mTvDSquadCurrentIntegral.setText(dSquadCurrentIntegral);

        // These three views are looked up here and not in the constructor, so they stay null until
        // setData has run.
        mTv = (TextView) findViewById(R.id.tv);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mView = findViewById(R.id.view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * true hides the stake area and mTv, shows mView, sets an in-progress title and reformats both
     * point labels from the stored bean. false restores the response title and views but keeps the
     * point labels in whatever format they had last.
     */
    public void setVisity(boolean flag) {
        if (flag) {
            mLl.setVisibility(View.GONE);
            mTv.setVisibility(View.GONE);
            mTvTitle.setText("挑战中");
            mView.setVisibility(View.VISIBLE);
            String dSquadCurrentIntegral = ResourceUtils.getString(R.string.text_current_contest_integral_1, String.valueOf(mContestInfo.getD_squad().getPoints()));
            mTvDSquadCurrentIntegral.setText(dSquadCurrentIntegral);
            String squadCurrentIntegral = ResourceUtils.getString(R.string.text_current_contest_integral_1, String.valueOf(mContestInfo.getSquad().getPoints()));
            mTvSquadCurrentIntegral.setText(squadCurrentIntegral);

        } else {
            mTvTitle.setText("应战书");
            mLl.setVisibility(View.VISIBLE);
            mTv.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        }


    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While no listener is set, the whole check is skipped.
            if (mJoinContestListener != null) {
                String integral = etMyIntegral.getText().toString().trim();
                if (TextUtils.isEmpty(integral)) {
                    Toast.makeText(mContext, "参与积分不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    int iIntegral;
                    try {
                        // Non-numeric input, or a value outside int range, shows a toast and
                        // returns before the limit check.
                        iIntegral = Integer.parseInt(integral);
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "参与积分格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The limit is D_points minus the opposing squad's points, read through
                    // getD_squad, whereas MyContestBookDialog subtracts the user's own squad. With
                    // D_points "300" and opposing points 120 the limit is 180, so 181 is refused
                    // with a toast naming 180. D_points must be a decimal integer string, because
                    // this parse is not guarded.
                    int dIntegral = Integer.parseInt(mContestInfo.getD_points());
                    int squadIntegral = mContestInfo.getD_squad().getPoints();
                    int diff = dIntegral - squadIntegral;
                    if (iIntegral > diff) {
                        Toast.makeText(mContext, "您现在最多只能参与:" + diff + "积分", Toast.LENGTH_SHORT).show();
                    } else {
                        // The trimmed input string is forwarded, not the parsed value.
                        mJoinContestListener.joinContest(integral);
                    }
                }
            }
        }
    }

    private final TextView mTvDSquadName;
    private ImageView ivDSquadLeaderAvatar;
    private ImageView ivSquadLeaderAvatar;
    private EditText etMyIntegral;
    private TextView tvConfirm;
    private final TextView mTvDSquadMemberSum;
    private final TextView mTvDContestMemberSum;
    private final TextView mTvDSquadCurrentIntegral;
    private final ImageView mIvDSquadLeaderAvatar;
    /**
     * Assigned in setData rather than in the constructor, so these fields cannot be final.
     */
    private TextView mTv;
    private TextView mTvTitle;
    private View mView;


    public void setJoinContestListener(JoinContestListener joinContestListener) {
        mJoinContestListener = joinContestListener;
    }

    /**
     * Called with the typed stake only after it is non-empty, numeric and within the limit.
     */
    public interface JoinContestListener {
        void joinContest(String integral);
    }
}
