/*
 * Shows another user's profile, identified by the "identify" intent extra, with a blurred copy of
 * their avatar as the header background and buttons to chat or send a friend request. Setup hides
 * both buttons when the profile is the signed-in user's own. It then asks the presenter whether
 * the user is already a friend, which calls back hideAddToFriendButton. Last, it queries the
 * profile behind a progress dialog. getUserInfoResult fills the views and records the uid that the
 * add button later sends. Both result callbacks dismiss the dialog whether or not the call
 * succeeded.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.UserInfoBean;
import com.pritedor.lifetree.main.community.view.IFriendProfileView;
import com.pritedor.lifetree.main.community.view.presenter.impl.FriendProfilePresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.GaussianBlurUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.TitleBar;
import com.alrarix.widget.RoundImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.TIMConversationType;

public class FriendProfileActivity extends BaseMvpActivity<IFriendProfileView, FriendProfilePresenter> implements View.OnClickListener, IFriendProfileView {
    private static final String TAG = "FriendProfileActivity";

    /**
     * Intent extra key read in initParams for the identifier of the user to show.
     */
    public static final String KEY_IDENTIFY = "identify";

    private ImageView mIvHeadAvatar;
    private RoundImageView mRivAvatar;
    private TextView mTvNickname;
    private TextView mTvClass;
    private TextView mTvStdNumber;
    private TextView mTvLevel;
    private TextView mTvJob;
    private TextView mTvPost;
    private TextView mTvAddress;
    private TextView mTvDetailAddress;

    private TextView mTvSendMessage;

    private TextView mTvAddFriend;
    public String mIdentify;
    /**
     * The uid of the shown user, taken from the loaded profile; the friend request sends this
     * rather than mIdentify, and it stays null until a profile has loaded.
     */
    private String mAddFriendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile);
        initActivityStyle();
        initParams();
        initView();
    }

    @Override
    protected FriendProfilePresenter createPresenter() {
        return new FriendProfilePresenter(this);
    }

    private void initParams() {
        mIdentify = getIntent().getStringExtra(KEY_IDENTIFY);
        Log.e(TAG, "identify: " + mIdentify);
    }

    private void initView() {
        // The title bar is transparent, with white text and a white back arrow, so it sits over
        // the blurred header image.
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_profile), true, false, mDefaultTitleBarClickListener);
        titleBar.setTitleBg(R.color.colorTransparency);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.showBottomLine(false);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        mIvHeadAvatar = (ImageView) findViewById(R.id.iv_head_avatar);
        mRivAvatar = (RoundImageView) findViewById(R.id.riv_avatar);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvStdNumber = (TextView) findViewById(R.id.tv_std_number);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvJob = (TextView) findViewById(R.id.tv_job);
        mTvPost = (TextView) findViewById(R.id.tv_post);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);

        mTvSendMessage = (TextView) findViewById(R.id.tv_send_message);
        mTvAddFriend = (TextView) findViewById(R.id.tv_add_friend);
        mTvSendMessage.setOnClickListener(this);
        mTvAddFriend.setOnClickListener(this);

        // 判断用户是否是自己
        // true->隐藏发消息和加为好友
        isMySelf();

        // Presenter判断该用户是否是你的好友
        // 回调hideAddToFriendButton()隐藏加为好友，表示已经是好友
        mPresenter.checkIsMyFriends(mIdentify);

        // 请求服务器，加载用户资料信息
        showProgressDialog(getString(R.string.text_loading));
        // isMySelf sets the button visibility before checkIsMyFriends, so a later
        // hideAddToFriendButton callback is not overwritten by it; the progress dialog shown just
        // above is dismissed in getUserInfoResult.
        mPresenter.queryUserInfo(mIdentify);
    }

    private void initActivityStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // On Lollipop and later the layout extends under the now transparent status bar, so
            // the header image shows behind it; LAYOUT_STABLE keeps the insets fixed when the
            // system bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The action bar is hidden when present, since the layout's own title bar is used.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void launcherToChatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        // Uses the same "indentify" and "type" extras as ContactsActivity's chat launch, with C2C
        // for a one-to-one conversation.
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("indentify", mIdentify);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:
                launcherToChatActivity();
                break;
            case R.id.tv_add_friend:
                showProgressDialog(getString(R.string.text_doing));
                // The progress dialog shown here is closed by addFriendResult on both outcomes.
                mPresenter.addFriends(mAddFriendId);
                break;
        }
    }

    @Override
    public void hideAddToFriendButton() {
        Log.d(TAG, "hideAddToFriendButton");
        mTvAddFriend.setVisibility(View.GONE);
    }

    // 如果查看某个详情中的用户是自己，则隐藏发消息和加为好友
    private void isMySelf() {
        String list = Constants.getIdentify();
        // Compares against the signed-in user's identifier; when they are equal the viewer is on
        // their own profile, so both buttons are hidden, and otherwise both are made visible.
        if (mIdentify.equals(list)) {
            mTvAddFriend.setVisibility(View.GONE);
            mTvSendMessage.setVisibility(View.GONE);
        } else {
            mTvAddFriend.setVisibility(View.VISIBLE);
            mTvSendMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserInfoResult(boolean isSuccess, UserInfoBean userInfo, String messageError) {
        if (isSuccess) {
            inflateUI(userInfo);
            Log.e(TAG, "getUserInfoResult: " + userInfo.toString());
        } else {
            toast(messageError);
        }
        // Dismissed on both branches, so a failed query does not leave the loading dialog up.
        dismissProgressDialog();
    }

    @Override
    public void addFriendResult(boolean isApplySuccess, String messageError) {
        if (isApplySuccess) {
            toast(R.string.text_request_send);
        } else {
            toast(messageError);
        }
        dismissProgressDialog();
    }

    private void inflateUI(UserInfoBean userInfo) {
        // A null profile leaves every view unchanged and mAddFriendId unset.
        if (userInfo != null) {
            mAddFriendId = userInfo.getUid();
            mTvNickname.setText(userInfo.getNick_name());
            mTvClass.setText(userInfo.getClass_name());

            mTvLevel.setText(getString(R.string.text_stu_level, userInfo.getSchool_roll()));
            mTvStdNumber.setText(getString(R.string.text_stuNumber, userInfo.getStudent_id()));
            mTvPost.setText(getString(R.string.text_post, userInfo.getPosition()));
            mTvJob.setText(getString(R.string.text_job, userInfo.getJob()));

            String mProvince = userInfo.getProvince();
            String mCity = userInfo.getCity();
            String mDistrict = userInfo.getDistrict();
            // A missing province or city becomes one space, while a missing district becomes
            // empty. Province "A", no city and district "B" give "A B". All three missing give two
            // spaces.
            if (TextUtils.isEmpty(mProvince)) {
                mProvince = " ";
            }
            if (TextUtils.isEmpty(mCity)) {
                mCity = " ";
            }
            if (TextUtils.isEmpty(mDistrict)) {
                mDistrict = "";
            }
            String mAddress = mProvince.concat(mCity).concat(mDistrict);
            mTvAddress.setText(getString(R.string.text_address, mAddress));

            String mDetailAddress = userInfo.getAddress();
            // An empty detail address is shown as a single space, so the formatted string still
            // gets a value.
            if (TextUtils.isEmpty(mDetailAddress)) {
                mDetailAddress = " ";
            }
            mTvDetailAddress.setText(getString(R.string.text_detail_address_, mDetailAddress));
            // glide 加载图片
            String url = "http://images.example/".concat(userInfo.getOrigin_img());
            // The URL is the profile's image path appended to a fixed image host base, and the
            // same URL feeds both the header and the round avatar.
            ImageLoader.loadAvatar(this, mIvHeadAvatar, url, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure in its usual way.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {

                    // Only a bitmap drawable is blurred; any other resource type is not drawn
                    // here, because the method still returns true.
                    if (resource instanceof GlideBitmapDrawable) {
                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                        // Passes the loaded avatar and 50.0F to GaussianBlurUtils.blur and places
                        // the result in the header view.
                        Bitmap blurBitmap = GaussianBlurUtils.blur(bitmap, 50.0F);
                        mIvHeadAvatar.setImageBitmap(blurBitmap);
                    }
                    // Returning true tells Glide the listener has set the image, so the unblurred
                    // bitmap is not put into the header.
                    return true;
                }
            });
            ImageLoader.loadAvatar(this, mRivAvatar, url);
        }
    }
}
