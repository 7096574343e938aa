/*
 * Screen for setting up a live course before it is handed to the presenter. The user taps the
 * cover area to pick an image, once camera and storage permissions pass through
 * CreateCourseActivityPermissionsDispatcher. The title and introduction are edited in
 * ModificationActivity, the start time comes from a date dialog, and the price is entered in
 * PayWayDialog. Each choice is kept in a TextView or in the mFile and mPrice fields, and doCreate
 * treats a view that still shows its default text as unset. When all five inputs are set, doCreate
 * builds a string map and passes it, with the cover file, to the presenter's create call.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.class_info.ModificationActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.PayWayDialog;
import com.pritedor.lifetree.main.center.mvp.contract.CreateSmallCoachContract;
import com.pritedor.lifetree.main.center.mvp.presenter.CreateSmallClassPresenterImpl;
import com.pritedor.lifetree.utils.ImageChooseHelper;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.UriUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions marks this class for the permission library; the annotated methods below are
 * reached through CreateCourseActivityPermissionsDispatcher rather than called directly.
 */
@RuntimePermissions
public class CreateCourseActivity extends BaseTreeActivity<CreateSmallCoachContract.View, CreateSmallClassPresenterImpl> implements View.OnClickListener, CreateSmallCoachContract.View {

    private TitleBar titleBar;
    /**
     * Replaced on every click; only the title and introduction cases actually send it.
     */
    private Intent intent;
    private ImageChooseHelper imageChooseHelper;
    /**
     * Extra key under which onActivityResult reads the text returned by the edit screen.
     */
    private final String RESULT_CODE = "result";
    private File mFile;   //发送给后台的图片文件
    private String mPrice;  //观看费用价格
    //UI
    private ImageView imgHead;
    private LinearLayout layoutLiveTitle;
    private LinearLayout layoutLiveIntroduce;
    private TextView tvLiveTile;
    private TextView tvLiveIntroduce;
    private LinearLayout layoutLiveDate;
    private TextView tvLiveDate;
    private LinearLayout layoutLookWay;
    private TextView tvLookWay;
    private Button btCreate;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_course;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBg(R.color.colorBlack);
        titleBar.setIvLeftBtnDrawable(R.mipmap.nav_white_back);
        titleBar.showBottomLine(false);
        titleBar.setOnTitleBarAllClickListener(new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View v) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });
        imgHead = (ImageView) findViewById(R.id.img_head);
        layoutLiveTitle = (LinearLayout) findViewById(R.id.layout_live_title);
        layoutLiveIntroduce = (LinearLayout) findViewById(R.id.layout_live_introduce);
        tvLiveTile = (TextView) findViewById(R.id.tv_live_title);
        tvLiveIntroduce = (TextView) findViewById(R.id.tv_live_introduce);
        layoutLiveDate = (LinearLayout) findViewById(R.id.layout_live_date);
        tvLiveDate = (TextView) findViewById(R.id.tv_live_date);
        layoutLookWay = (LinearLayout) findViewById(R.id.layout_look_way);
        tvLookWay = (TextView) findViewById(R.id.tv_look_way);
        btCreate = (Button) findViewById(R.id.bt_create);
        tvTitle = (TextView) findViewById(R.id.tv_tile);

        // This placeholder is also what doCreate compares against to tell that no cover has been
        // chosen yet.
        imgHead.setImageDrawable(getResources().getDrawable(R.mipmap.icon_add_photos));

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    protected void initData() {
        imageChooseHelper = new ImageChooseHelper(this);
    }

    @Override
    protected void initEvent() {
        imgHead.setOnClickListener(this);
        layoutLiveTitle.setOnClickListener(this);
        layoutLiveIntroduce.setOnClickListener(this);
        layoutLiveDate.setOnClickListener(this);
        layoutLookWay.setOnClickListener(this);
        btCreate.setOnClickListener(this);

        // With cropping off, the chosen image comes back exactly as picked.
        imageChooseHelper.setCrop(false);
        imageChooseHelper.setOnFinishChooseImageListener(new ImageChooseHelper.OnFinishChooseImageListener() {
            @Override
            public void onFinish(Uri imageUri, File fromFile) {
                // A null Uri leaves both the placeholder and mFile unchanged.
                if (imageUri != null) {
                    tvTitle.setVisibility(View.GONE);
                    // Height is 9/16 of the window width with integer division, giving a 16:9
                    // frame; a 1080-pixel-wide window gives 9720 / 16 = 607 pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getDecorView().getWidth() * 9 /16);
                    imgHead.setLayoutParams(params);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image dimensions are read into options.outWidth and outHeight; no
                    // bitmap is allocated and the decode result is discarded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(UriUtils.getRealFilePath(mContext, imageUri), options);
                    Glide.with((Context) mContext).load(imageUri).into(imgHead).getSize(new SizeReadyCallback() {
                        @Override
                        public void onSizeReady(int width, int height) {
                            // Uses the pixel width read above, not the size Glide reports: a
                            // 3000-wide image on a 1080-wide display is scaled to fit and aligned
                            // to the start (FIT_START), while an 800-wide image is stretched to
                            // fill the frame (FIT_XY).
                            if(options.outWidth > getWindowManager().getDefaultDisplay().getWidth()){
                                imgHead.setScaleType(ImageView.ScaleType.FIT_START);
                            }else{
                                imgHead.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    });
                    // This file is the cover uploaded by presenter.create in doCreate.
                    mFile = new File(UriUtils.getRealFilePath(mContext, imageUri));
                }
            }
        });

    }

    @NonNull
    @Override
    public CreateSmallClassPresenterImpl createPresenter() {
        return new CreateSmallClassPresenterImpl();
    }

    //Activity回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the image helper first so camera and gallery returns are handled;
        // the switch below handles only the edit screens, and results without data are ignored.
        imageChooseHelper.onActivityResult(requestCode, resultCode, data);
        //编辑返回的数据
        if (data != null) {
            switch (requestCode) {
                // Request codes 5 and 6 are the ones onClick passes to startActivityForResult for
                // the title and introduction.
                case 5:
                    tvLiveTile.setText(data.getStringExtra(RESULT_CODE));
                    break;
                case 6:
                    tvLiveIntroduce.setText(data.getStringExtra(RESULT_CODE));
                    break;
                case 7:
                    tvLiveDate.setText(data.getStringExtra(RESULT_CODE));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        intent = new Intent(this, ModificationActivity.class);
        switch (v.getId()) {
            case R.id.img_head:
                // Runs needsPermission at once if all three permissions are held; otherwise the
                // dispatcher asks for them and calls back later.
                CreateCourseActivityPermissionsDispatcher.needsPermissionWithCheck(CreateCourseActivity.this);
                break;
            case R.id.layout_live_title:
                // The same number goes out as the editCode extra and as the request code, so
                // onActivityResult knows which TextView to fill.
                intent.putExtra("editCode", 5);
                startActivityForResult(intent, 5);
                break;
            case R.id.layout_live_introduce:
                intent.putExtra("editCode", 6);
                startActivityForResult(intent, 6);
                break;
            case R.id.layout_live_date:
                showDataDialog();
                break;
            case R.id.layout_look_way:
                // The listener is attached after show; the price it sends is both displayed with a
                // ￥ prefix and kept in mPrice for the live_price field.
                PayWayDialog dialog = new PayWayDialog(this);
                dialog.show();
                dialog.setSendPrice(new PayWayDialog.SendPrice() {
                    @Override
                    public void send(String price) {
                        tvLookWay.setText("付费观看￥" + price);
                        mPrice = price;
                    }
                });
                break;
            case R.id.bt_create:
                doCreate();
                break;
        }
    }

    @NeedsPermission({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermission() {
        imageChooseHelper.showChooseImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CreateCourseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // The rationale step shows nothing and re-requests the permissions straight away.
        request.proceed();
    }

    @OnPermissionDenied({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        new AlertDialog.Builder(mContext)
                .setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了",null)
                .create()
                .show();
    }

    @OnNeverAskAgain({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        new AlertDialog.Builder(mContext)
                .setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了",null)
                .create()
                .show();
    }

    private void doCreate() {

        // Comparing ConstantState tells whether the image view still holds the placeholder set in
        // initView; an image loaded by Glide has a different state.
        if (imgHead.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.icon_add_photos).getConstantState()) {
            toast("选择一个绚丽的封面吧!");
        }else if ("请输入直播的标题".equals(tvLiveTile.getText())){
            toast("请输入一个标题");
        }else if ("请简要输入直播介绍".equals(tvLiveIntroduce.getText())){
            toast("请输入直播的简介");
        }else if ("选择直播时间".equals(tvLiveDate.getText())){
            toast("请选择直播开始时间");
        }else if ("付费观看".equals(tvLookWay.getText())){
            toast("请输入观看费用");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("title", tvLiveTile.getText().toString());
            map.put("content", tvLiveIntroduce.getText().toString());
            // The token comes from the locally stored user profile.
            map.put("teacher_token", ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            map.put("live_price",mPrice);

            // Same pattern that showDataDialog writes into tvLiveDate, so the text it produced
            // parses back.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = format.parse(tvLiveDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Milliseconds are divided by 1000 and truncated, so a Date at 90500 ms since the
            // epoch is sent as "90".
            map.put("start_live_time", String.valueOf(date.getTime()/1000));
            map.put("watch_type","1");

            presenter.create(map, mFile);
        }
    }

    private void showDataDialog() {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型 输出数据格式
        dialog.setType(DateType.TYPE_ALL);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Only times strictly after now are accepted; a past or current time keeps the
                // previous text and shows an error toast.
                if(date.getTime() > System.currentTimeMillis()){
                    tvLiveDate.setText(sdf.format(date));
                }else{
                    toast("选择的时间有误");
                }
            }
        });
        //显示dialog
        dialog.show();
    }

    /**
     * CreateSmallCoachContract.View callback that closes this screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

}
