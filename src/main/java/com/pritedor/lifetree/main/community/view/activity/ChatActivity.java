/*
 * Opens a one-to-one or group conversation whose id and type come from an intent. It takes the
 * title from cached group or friend profiles and hosts a ChatFragment given the same id and type.
 * It then asks the presenter for the name, which can arrive later through refreshTitle.
 * onNewIntent repeats the whole setup, so a reused instance switches to the new conversation.
 * Group chats get a right title button that opens the group profile. Back first collapses the
 * fragment's input area. Once permissions are granted, storage directories are set up for the
 * current user.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pritedor.imlibs.manager.FriendProfileManager;
import com.pritedor.imlibs.manager.GroupProfileManager;
import com.pritedor.imlibs.utils.PathUtil;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.view.IChatActivityView;
import com.pritedor.lifetree.main.community.view.fragment.ChatFragment;
import com.pritedor.lifetree.main.community.view.presenter.impl.ChatActivityPresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.tencent.TIMConversationType;

public class ChatActivity extends BaseMvpActivity<IChatActivityView, ChatActivityPresenter> implements IChatActivityView {

    private static final String TAG = "ChatActivity";

    private String mNickname;
    /**
     * These extra keys are also the callers' keys, as in AllClassActivity, and they are reused as
     * the fragment's argument keys.
     */
    public static final String KEY_INDENTIFY = "indentify";
    public static final String KEY_TYPE = "type";
    private String mIdentify;
    private TIMConversationType mType;
    private TitleBar mTitleBar;
    private ChatFragment mChatFragment;

    /**
     * Recording and storage permissions, handed to the base class through returnPermissionArr.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initStyle();
        // Null makes initParams read the launch intent.
        initParams(null);
        initView();
        mPermissionsManager.requestPermission();

    }

    private void initStyle() {
        initStyle(false);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() still returns the first launch intent because setIntent is not called, so
        // the new intent is passed in explicitly.
        super.onNewIntent(intent);
        initStyle();
        initParams(intent);
        initView();
        Log.d(TAG, "onNewIntent");
    }

    private void initParams(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        mIdentify = intent.getStringExtra(KEY_INDENTIFY);
        // If the type extra is missing, mType is null and the ternary below treats the chat as a
        // friend chat.
        mType = (TIMConversationType) intent.getSerializableExtra(KEY_TYPE);
        mNickname = mType == TIMConversationType.Group ? GroupProfileManager.getInstance(BaseApplication.getContext()).getGroupName(mIdentify) : FriendProfileManager.getInstance(BaseApplication.getContext()).getNickname(mIdentify);
        Log.e(TAG, "identify: " + mIdentify);
        Log.e(TAG, "mType: " + mType);
        Log.e(TAG, "mNickname: " + mNickname);
    }

    private void initView() {
        // The fourth argument shows the right button only for group chats, and only those get the
        // more icon.
        mTitleBar = setTitleBar(R.id.title_bar, mNickname, true, mType == TIMConversationType.Group, new MyOnTitleBarClickListener());
        mTitleBar.setTitleBg(R.color.colorLightBlack);
        mTitleBar.setTitleColor(R.color.colorWhite);
        if (mType == TIMConversationType.Group) {
            mTitleBar.setIvRightBtnDrawable(R.mipmap.ic_contact_more);
        }
        mTitleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        // A new fragment is made on every setup, and replace swaps it in so repeated onNewIntent
        // calls do not stack fragments.
        mChatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INDENTIFY, mIdentify);
        bundle.putSerializable(KEY_TYPE, mType);
        mChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mChatFragment).commit();

        // The presenter may answer through refreshTitle, which overwrites whatever title was read
        // from the cache.
        mPresenter.getNickname(mIdentify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, with id "42" and a cached name of "42", this runs the lookup. A result of
        // "Class 7" becomes the title, while "42" or an empty result leaves it alone. mNickname
        // itself is not updated.
        if (!TextUtils.isEmpty(mIdentify) && (TextUtils.isEmpty(mNickname) || mIdentify.equals(mNickname))) {
            // Re-reads the cached name when the screen comes back and no real name was cached yet.
            // The lookup falls back to the id, which must not overwrite a title set by refreshTitle.
            String title = mType == TIMConversationType.Group ? GroupProfileManager.getInstance(BaseApplication.getContext()).getGroupName(mIdentify) : FriendProfileManager.getInstance(BaseApplication.getContext()).getNickname(mIdentify);
            if (!TextUtils.isEmpty(title) && !mIdentify.equals(title)) {
                mTitleBar.setTitle(title);
            }
        }
    }

    private void launcherToGroupProfileActivity() {
        Intent intent = new Intent(this, GroupProfileActivity.class);
        intent.putExtra("groupIdentify", mIdentify);
        // This passes the name cached in initParams, not the title currently shown.
        intent.putExtra("name", mNickname);
        startActivity(intent);
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {
            launcherToGroupProfileActivity();
        }
    }

    @Override
    public void refreshTitle(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // While the fragment's input layout is open, back only hides it, and a second press leaves
        // the screen.
        if (mChatFragment.inputLayoutState()) {
            mChatFragment.hideInputLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ChatActivityPresenter createPresenter() {
        return new ChatActivityPresenter(this);
    }

    @Override
    protected void requestPermissionsSuccess() {
        Log.d(TAG, "有权限:");
        // Directories are keyed by a fixed number, turned into a string, and by the signed-in
        // user's IM identifier.
        PathUtil.getInstance().initDirs(String.valueOf(1400036268), ProfileSpUtils.getInstance().getUserProfie().getIm_identifier(), this);
    }

    @Override
    protected void requestPermissionsFailed() {
        Log.d(TAG, "无权限");
        // If permission is denied, a dialog pointing to the app settings is shown, and the chat
        // screen stays open.
        mPermissionsManager.showOpenSettingDialogSingle(this);
    }

    @Override
    protected String[] returnPermissionArr() {
        return permissions;
    }


}
