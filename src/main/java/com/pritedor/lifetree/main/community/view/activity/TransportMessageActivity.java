/*
 * Lists contacts and, when one is tapped, runs one of six actions picked by the integer "TYPE"
 * intent extra. The actions are gifting experience, sharing a post, sharing a live stream,
 * forwarding a chat message, sharing a track, or sharing a report. Contacts load into mList
 * through the presenter at start and on pull-to-refresh, and getContactListResult repaints the
 * list. Each action opens a progress dialog before calling the presenter. The matching result
 * callback dismisses that dialog and, on success, finishes the activity directly or, for a gift,
 * once the success dialog is clicked. The message to forward is read from the static
 * CommunityConstants.transpondMessage when the user confirms, so a caller using type 3 must set it
 * first.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.community.CommunityConstants;
import com.pritedor.lifetree.main.community.adapter.ContactSelectAdapter;
import com.pritedor.lifetree.main.community.bean.ContactBean;
import com.pritedor.lifetree.main.community.dialog.PresentExpDialog;
import com.pritedor.lifetree.main.community.dialog.PresentExpSuccessDialog;
import com.pritedor.lifetree.main.community.view.ITransportMessageView;
import com.pritedor.lifetree.main.community.view.presenter.impl.TransportMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.RLListPager;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发信息页面
 */
public class TransportMessageActivity extends
        BaseMvpActivity<ITransportMessageView, TransportMessagePresenter> implements ITransportMessageView {

    private ContactSelectAdapter mAdapter;
    private static final String TAG = "TransportMessage";
    /**
     * 选择类型：
     * 0赠送经验
     * 1分享动态
     * 2分享直播
     * 3转发信息
     * 4分享公益轨迹
     * 5分享环境评估报告
     */
    private int mType;
    public static final String key = "key";
    private String mLiveid;
    /**
     * 需要发送的信息
     */
    private TIMMessage mMessage;
    /**
     * 联系人列表
     */
    private List<ContactBean> mList = new ArrayList<>();
    /**
     * 联系人界面
     */
    private RLListPager mRlpContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        initStyle(true);
        // initView runs before initData so the adapter already exists before the contact request
        // started in initData can report back through getContactListResult.
        initView();
        initData();
    }

    @Override
    protected TransportMessagePresenter createPresenter() {
        return new TransportMessagePresenter(this);
    }


    private void initView() {
        setTitleBar(R.id.title_bar, "选择", true, false,
                mDefaultTitleBarClickListener);
        mRlpContact = (RLListPager) findViewById(R.id.rlp_contact);
        mAdapter = new ContactSelectAdapter(this, mList);
        mRlpContact.setAdapter(mAdapter);
        mRlpContact.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        // The spinner is turned on before initData starts the first contact load.
        // getContactListResult turns it off.
        mRlpContact.setRefresh(true);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields -1, which matches no case in showMessageSendDialog, so tapping a
        // contact then does nothing.
        mType = intent.getIntExtra("TYPE", -1);
        if (mType == 2) {
            // Read only for type 2, the one case that passes mLiveid to the presenter.
            mLiveid = intent.getStringExtra("LIVEID");
        }
        TIMMessage msg = CommunityConstants.transpondMessage;
        mPresenter.getContact(mList, mType);
    }

    @Override
    public void getContactListResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
        } else {
            toast(errorMsg);
        }
        mRlpContact.setRefresh(false);
    }

    @Override
    public void transportMessageResult(boolean isSuccess, String errorMsg) {

        if (isSuccess) {
            toast("发送成功");
            finish();
        } else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }

    @Override
    public void presentPexResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            PresentExpSuccessDialog presentExpSuccessDialog = new PresentExpSuccessDialog(this);
            presentExpSuccessDialog.setPresentExpSuccessListener(new PresentExpSuccessDialog.OnPresentExpSuccessListener() {
                @Override
                public void OnClickBackIntegral() {
                    LogUtils.e(TAG, "赠送成功");
                    finish();
                }
            });
            presentExpSuccessDialog.show();
        } else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }

    @Override
    public void shareFriendResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            toast("分享成功");
            finish();
        } else {
            toast(errorMsg);
        }
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        @Override
        public void onRefresh() {
            mPresenter.getContact(mList, mType);
        }

        @Override
        public void onLoadMore() {

        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // position indexes mList as the adapter shows it.
            ContactBean contact = mList.get(position);
            showMessageSendDialog(contact);
        }
    }

    private void showMessageSendDialog(final ContactBean contact) {
        // Any mType outside 0 to 5 matches no case, so no dialog opens and nothing is sent.
        switch (mType) {
            /**
             * 0赠送经验
             */
            case 0:
                // The gift dialog shows the contact's image and nickname. The amount string
                // entered in it is sent with the contact's object id, and the result arrives in
                // presentPexResult.
                final PresentExpDialog presentExpDialog = new PresentExpDialog(this);
                presentExpDialog.initView("http://lifetree.example/" + contact.getImg(), contact.getNick_name());
                Log.d("log", "http://lifetree.example/" + contact.getImg());
                presentExpDialog.setPresentExpDialogListener(new PresentExpDialog.OnPresentExpDialogListener() {
                    @Override
                    public void onPresentClick(String num) {
                        presentExpDialog.dismiss();
                        showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                        mPresenter.presentExp(contact.getObject_id(), num);
                    }
                });
                presentExpDialog.show();
                break;
            /**
             * 1分享动态
             */
            case 1:
                showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                // getGroup() is dereferenced here, as in cases 2, 4 and 5, so contacts reaching
                // these cases need a non-null group. A group equal to "1" picks one code and any
                // other value picks the second.
                if (contact.getGroup().equals("1")) {
                    mPresenter.shareFriend(contact.getObject_id(), "23");
                } else {
                    mPresenter.shareFriend(contact.getObject_id(), "17");
                }
                break;

            /**
             * 2分享直播
             */
            case 2:
                showProgressDialog(getString(R.string.text_doing));
                if (contact.getGroup().equals("1")) {
                    // Same group test as case 1, with its own pair of codes, plus the live id
                    // taken from the intent in initData.
                    mPresenter.sharFriend(contact.getObject_id(), "21", mLiveid);
                } else {
                    mPresenter.sharFriend(contact.getObject_id(), "18", mLiveid);
                }
                break;

            /**
             * 3转发信息
             */
            case 3:
                // Nothing is sent until the user confirms. Only then does the progress dialog open
                // and the stored message go to the contact's IM identifier.
                final RegainDialog sendMessageDialog = new RegainDialog(this);
                sendMessageDialog.setDialogMessage(ResourceUtils.getString(R.string.text_send_message_to, contact.getNick_name()));
                sendMessageDialog.setClickListener(new RegainDialog.OnRegainConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        sendMessageDialog.dismiss();
                        showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                        //发送给好友
                        mPresenter.transportMessage(CommunityConstants.transpondMessage, contact.getUser_im_identifier());
                    }
                });
                sendMessageDialog.show();
                break;

            /**
             * 4分享公益轨迹
             */
            case 4:
                showProgressDialog(getString(R.string.text_doing));
                if (contact.getGroup().equals("1")) {
                    // Same pattern as case 1 with a different pair of codes. The result also comes
                    // back through shareFriendResult.
                    mPresenter.shareFriend(contact.getObject_id(), "22");
                } else {
                    mPresenter.shareFriend(contact.getObject_id(), "16");
                }
                break;
            /**
             * 5分享环境评估报告
             */
            case 5:
                showProgressDialog(getString(R.string.text_doing));
                if (contact.getGroup().equals("1")) {
                    // Same pattern again, with this case's own pair of codes chosen by group.
                    mPresenter.shareFriend(contact.getObject_id(), "24");
                } else {
                    mPresenter.shareFriend(contact.getObject_id(), "15");
                }
                break;
        }
    }
}
