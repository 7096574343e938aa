/*
 * Shows the promotion-resources screen and its sharing entry points. Tapping the promotion layout
 * opens ShareMaterialActivity for a result, and the QR button opens DevelopActivity. When that
 * result comes back with code 1001, a ShareDialog is built around a QR-code link carrying the
 * user's student id and shown. From the dialog the user can open TransportMessageActivity or share
 * to QQ, WeChat or WeChat Moments. Both dialog builders share the one shareDialog field, so the
 * first call fixes its content and listeners for later calls.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.RoundImageView;
import com.pritedor.lifetree.widget.TitleBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class GeneralizeActivity extends BaseTreeActivity
        implements View.OnClickListener {


    private TitleBar titleBar;
    private LinearLayout layoutGeneralize;
    private RoundImageView imgHead;
    private Button btDimension;
    private Button btGeneralize;
    private ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generalize;
    }

    @Override
    protected void initView() {
        // 标题栏
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setIvRightBtnDrawable(R.mipmap.nav_share);
        titleBar.visibleIvRightBtn(true);
        titleBar.setTitle("推广资源");
        titleBar.setIvLeftBtnDrawable(R.mipmap.nav_back);
        titleBar.setOnTitleBarAllClickListener(new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View view) {

            }

            @Override
            public void onLeftButtonClick(View view) {
                // Back in the title bar just closes this screen.
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
            }
        });
        layoutGeneralize = (LinearLayout) findViewById(R.id.layout_generalize);
        imgHead = (RoundImageView)findViewById(R.id.img_head);
        btDimension = (Button)findViewById(R.id.bt_two_dimension);
        btGeneralize = (Button)findViewById(R.id.bt_generalize);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        layoutGeneralize.setOnClickListener(this);
        btDimension.setOnClickListener(this);
        btGeneralize.setOnClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    /**
     * Lazily builds the dialog with a title, a text, a logo image URL and a link that ends in
     * code= plus the student id from the stored profile; for student id 42 the link ends in
     * code=42. The id is read once, when the dialog is first created.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.initShared("生命树",
                    "生命树推广",
                    "http://app-server.example/Application/Wx/View/shengmingshu/img/logo2.jpg",
                    "http://app-server.example/Wx/myQRCode?code=" + ProfileSpUtils.getInstance()
                            .getUserProfie().getStudent_id());
            shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onShareFriend() {
                    Log.e("ssdsadsadsadsads", "onShareFriend: " +
                            "http://app-server.example/Wx/myQRCode?code=" + ProfileSpUtils
                            .getInstance()
                            .getUserProfie().getStudent_id());
                    Intent intent = new Intent(GeneralizeActivity.this, TransportMessageActivity.class);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);

                }

                @Override
                public void onShareQQ() {
                    // QQ is shared with true as the second argument, while both WeChat targets
                    // pass false.
                    shareDialog.shared(QQ.NAME, true);
                }

                @Override
                public void onShareWeichat() {
                    shareDialog.shared(Wechat.NAME, false);
                }

                @Override
                public void onShareCircle() {
                    shareDialog.shared(WechatMoments.NAME, false);
                }
            });
        }
        shareDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_generalize:
                Intent intent = new Intent(GeneralizeActivity.this, ShareMaterialActivity.class);
                // The request code 1002 is not checked on return; onActivityResult decides on
                // resultCode alone.
                startActivityForResult(intent, 1002);
                break;
            case R.id.bt_two_dimension:

                // This is the single-argument startActivity(Class) overload, which is not
                // Android's own Activity API.
                startActivity(DevelopActivity.class);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity that sets result 1001 opens the share dialog; other result codes,
        // including cancel, do nothing.
        if (resultCode == 1001){
            showShareDialog2();
        }
    }

    /**
     * Has the same body as showShareDialog; if that one already created shareDialog, this call
     * only shows the existing dialog.
     */
    private void showShareDialog2() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.initShared("生命树",
                    "生命树推广",
                    "http://app-server.example/Application/Wx/View/shengmingshu/img/logo2.jpg",
                    "http://app-server.example/Wx/myQRCode?code=" + ProfileSpUtils.getInstance()
                            .getUserProfie().getStudent_id());
            shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onShareFriend() {
                    Log.e("ssdsadsadsadsads", "onShareFriend: " +
                            "http://app-server.example/Wx/myQRCode?code=" + ProfileSpUtils
                            .getInstance()
                            .getUserProfie().getStudent_id());
                    Intent intent = new Intent(GeneralizeActivity.this, TransportMessageActivity.class);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);

                }

                @Override
                public void onShareQQ() {
                    shareDialog.shared(QQ.NAME, true);
                }

                @Override
                public void onShareWeichat() {
                    shareDialog.shared(Wechat.NAME, false);
                }

                @Override
                public void onShareCircle() {
                    shareDialog.shared(WechatMoments.NAME, false);
                }
            });
        }
        shareDialog.show();
    }
}
