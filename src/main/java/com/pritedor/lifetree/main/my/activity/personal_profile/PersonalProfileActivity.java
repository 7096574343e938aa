/*
 * Shows the logged-in user's profile and lets them open an editor for one field, change the
 * avatar, pick a province/city/county address and log out. Profile text and the avatar path are
 * read from ProfileSpUtils, and initData runs again on every onResume, so values changed on other
 * screens appear on return. Address picking is asynchronous: the dialog's provider callbacks store
 * a receiver and ask the presenter to load, and the presenter's later sendProvince, sendCity or
 * sendCounty call hands the list to that stored receiver. Avatar changes go through the permission
 * dispatcher, then ImageChooseHelper, whose finish callback shows the bitmap and passes the file
 * to the presenter's upDateHeadFile.
 */
package com.pritedor.lifetree.main.my.activity.personal_profile;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.mvp.contract.PersonalProfileContract;
import com.pritedor.lifetree.main.my.mvp.presenter.PersonalProfilePresenterImpl;
import com.pritedor.lifetree.utils.ImageChooseHelper;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.AddressBottomDialog;
import com.pritedor.lifetree.widget.RoundImageView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 个人资料
 */
@RuntimePermissions
public class PersonalProfileActivity extends BaseTreeActivity<PersonalProfileContract.View, PersonalProfilePresenterImpl> implements View.OnClickListener, PersonalProfileContract.View {

    /**
     * Created on the first tap of the address row and reused after that, so its provider and
     * selection listeners are attached only once.
     */
    private AddressBottomDialog mDialog;
    private RoundImageView mCircleImageView;
    private TextView tvName, tvStdNumber, tvClass;
    private TextView tvFixPhone, tvPhone, tvJob, tvPost;
    private TextView tvProvince, tvCity, tvCounty, tvAddressDetail;

    private ProfileSpUtils mProfileSpUtils;
    /**
     * Created by initData only when the user is logged in; initEvent, needsPermission and
     * onActivityResult all use it.
     */
    private ImageChooseHelper mImageChooseHelper;

    /**
     * Each receiver field keeps only the receiver from the latest request at its level, and the
     * matching send method writes to it, so a send relies on the provide call for that level
     * having run first.
     */
    private AddressProvider.AddressReceiver<Province> mAddressProvincesReceiver;// 省
    private AddressProvider.AddressReceiver<City> mAddressCitysReceiver;// 市
    private AddressProvider.AddressReceiver<County> mAddressCountiesReceiver;// 区/县

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_profile;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_PersonalProfile), true, false, null);

        mCircleImageView = (RoundImageView) findViewById(R.id.civ_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStdNumber = (TextView) findViewById(R.id.tv_std_number);
        tvClass = (TextView) findViewById(R.id.tv_class);
        tvFixPhone = (TextView) findViewById(R.id.tv_fix_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvJob = (TextView) findViewById(R.id.tv_job);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCounty = (TextView) findViewById(R.id.tv_county);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);

        // The null check keeps one reference even if initView runs again; initData and
        // upDateAvatar both read it.
        if (mProfileSpUtils == null) mProfileSpUtils = ProfileSpUtils.getInstance();

        // The avatar is loaded once here, while the text fields are filled by initData, which
        // onResume repeats.
        upDateAvatar();
    }

    @Override
    protected void initData() {
        // When no user is logged in, the screen closes at once and neither the image helper nor
        // the labels are set up.
        if (!mProfileSpUtils.isLogin()) {
            finish();
        } else {
            if (mImageChooseHelper == null)
                mImageChooseHelper = new ImageChooseHelper(this);

            // Each label is a resource format string with the stored value filled in, for example
            // the name label wraps getNick_name(); the four address parts below are set as raw
            // values with no label.
            tvName.setText(String.format(getString(R.string.edit_name), mProfileSpUtils.getUserProfie().getNick_name()));
            tvStdNumber.setText(String.format(getString(R.string.edit_std_number), mProfileSpUtils.getUserProfie().getStudent_id()));
            tvFixPhone.setText(String.format(getString(R.string.edit_fex_phone), mProfileSpUtils.getUserProfie().getTelephone()));
            tvClass.setText(String.format(getString(R.string.edit_class_name), mProfileSpUtils.getUserProfie().getClass_name()));
            tvPhone.setText(String.format(getString(R.string.edit_phone), mProfileSpUtils.getUserProfie().getPhone()));
            tvJob.setText(String.format(getString(R.string.edit_job), mProfileSpUtils.getUserProfie().getJob()));
            tvPost.setText(String.format(getString(R.string.edit_post), mProfileSpUtils.getUserProfie().getPosition()));
            tvProvince.setText(mProfileSpUtils.getUserProfie().getProvince());
            tvCity.setText(mProfileSpUtils.getUserProfie().getCity());
            tvCounty.setText(mProfileSpUtils.getUserProfie().getDistrict());
            tvAddressDetail.setText(mProfileSpUtils.getUserProfie().getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the image helper without filtering by request code.
        mImageChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initEvent() {
        tvName.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvFixPhone.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        tvAddressDetail.setOnClickListener(this);

        // This relies on mImageChooseHelper, which only initData creates, and is skipped when it
        // was not created.
        if (mImageChooseHelper != null) mImageChooseHelper.setOnFinishChooseAndCropImageListener(new ImageChooseHelper.OnFinishChooseAndCropImageListener() {
            @Override
            public void onFinish(Bitmap bitmap, File file) {
                // The new bitmap is shown locally first, and the file itself goes to the
                // presenter's upDateHeadFile.
                mCircleImageView.setImageBitmap(bitmap);
                getPresenter().upDateHeadFile(file);
            }
        });

        findViewById(R.id.view_select_address).setOnClickListener(new View.OnClickListener() {// 地址
            @Override
            public void onClick(View v) {
                if (mDialog == null) initAddressBottomDialog();
                mDialog.show();
            }
        });

        findViewById(R.id.view_avatar).setOnClickListener(new View.OnClickListener() {// 头像
            @Override
            public void onClick(View v) {
                // Goes through the dispatcher instead of calling needsPermission directly, so the
                // image chooser opens only once camera and storage access are granted.
                PersonalProfileActivityPermissionsDispatcher.needsPermissionWithCheck(PersonalProfileActivity.this);
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditPhoneNumberActivity.class);
            }
        });

        findViewById(R.id.tv_edit_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditPasswordActivity.class);
            }
        });

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it closes only through one of its two
                // buttons; confirming clears the stored login flag, logs out of the IM service and
                // closes this screen.
                new AlertDialog.Builder(mContext)
                        .setMessage("确定退出登录?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ProfileSpUtils.getInstance().saveLoginSatus(false);
                                ImEnter.getInstance(BaseApplication.getContext()).logoutIM();
                                finish();
                            }
                        }).setNegativeButton("取消", null)
                        .setCancelable(false)
                        .create().show();
            }
        });

    }

    /**
     * 地址对话框监听
     */
    private void initAddressBottomDialog() {
        mDialog = new AddressBottomDialog(mContext);
        // Each provide call only records the receiver and starts a presenter load; the data
        // arrives later through sendProvince, sendCity or sendCounty.
        mDialog.setAddressProvider(new AddressProvider() {
            @Override
            public void provideProvinces(AddressReceiver<Province> addressReceiver) {
                mAddressProvincesReceiver = addressReceiver;
                getPresenter().loadProvinces();
            }

            @Override
            public void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver) {
                mAddressCitysReceiver = addressReceiver;
                getPresenter().loadCities(provinceId);

            }

            @Override
            public void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver) {
                mAddressCountiesReceiver = addressReceiver;
                getPresenter().loadCounties(cityId);
            }

            @Override
            public void provideStreetsWith(int countyId, AddressReceiver<Street> addressReceiver) {
                // The street level gets an immediate null answer and no load is started, so the
                // presenter is never asked for streets.
                addressReceiver.send(null);
            }
        });

        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Any level may be null and is then shown as an empty string. The street argument
                // is ignored, and only the three upper levels are saved.
                tvProvince.setText(province == null ? "" : province.name);
                tvCity.setText(city == null ? "" : city.name);
                tvCounty.setText(county == null ? "" : county.name);

                getPresenter().saveAddress(province, city, county);
                mDialog.dismiss();
            }
        });

    }

    @NonNull
    @Override
    public PersonalProfilePresenterImpl createPresenter() {
        return new PersonalProfilePresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // A single editor activity serves all of these fields; the editCode extra tells it which
        // field to edit.
        Intent intent = new Intent(mContext, EditProfileActivity.class);
        switch (v.getId()) {
            case R.id.tv_name:// 昵称
                intent.putExtra("editCode", 214748364);
                break;
            case R.id.tv_fix_phone:// 固定电话
                intent.putExtra("editCode", 214748368);
                break;
            case R.id.tv_phone:// 手机号
                intent.putExtra("editCode", 214748369);
                break;
            case R.id.tv_job:// 工作单位
                intent.putExtra("editCode", 214748367);
                break;
            case R.id.tv_post:// 职务
                intent.putExtra("editCode", 214748370);
                break;
            case R.id.tv_address_detail:// 详细地址
                intent.putExtra("editCode", 214748371);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the profile refreshes the labels after an edit screen returns, and it also
        // closes this screen if the user has since logged out.
        initData();
    }

    /*************************************************动态权限**********************************/
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermission() {// 有权限
        // Reached only when all three permissions are granted, either directly from the check or
        // after the request result comes back.
        mImageChooseHelper.showChooseImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which chooses between needsPermission,
        // onNeverAskAgain and onPermissionDenied.
        PersonalProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {// 申请权限
        // No explanation is shown to the user; the system permission request is made straight
        // away.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {// 拒绝权限
        new AlertDialog.Builder(mContext).setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了", null).create().show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {// 不再提醒权限
        // Shown when the request is denied and the system will no longer ask, so the permission
        // can only be granted from the settings screen.
        new AlertDialog.Builder(mContext).setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了", null).create().show();
    }

    /******************************************* 数据层回调 *********************************************/
    /**
     * 刷新头像Bitmap
     */
    @Override
    public void upDateAvatar() {
        // getOrigin gives a path that is joined to a fixed base address; when it is empty, the
        // current image is left unchanged.
        String img = mProfileSpUtils.getHeadImage().getOrigin();
        if (!TextUtils.isEmpty(img)) {
            // Glide delivers the bitmap asynchronously through onResourceReady, which then sets it
            // on the avatar view.
            ImageLoader.getBitmap(mContext, "http://app.example/" + img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mCircleImageView.setImageBitmap(resource);
                }
            });
        }
    }

    /**
     * 省数据集
     *
     * @param provinces provinces
     */
    @Override
    public void sendProvince(List<Province> provinces) {
        // Hands the presenter's list to the receiver stored by provideProvinces, which fills the
        // dialog's province level.
        mAddressProvincesReceiver.send(provinces);
    }

    /**
     * 市数据集
     *
     * @param cities cities
     */
    @Override
    public void sendCity(List<City> cities) {
        // Delivers to the receiver recorded by the most recent provideCitiesWith call.
        mAddressCitysReceiver.send(cities);
    }

    /**
     * 区/县数据集
     *
     * @param counties counties
     */
    @Override
    public void sendCounty(List<County> counties) {
        // Delivers to the receiver recorded by the most recent provideCountiesWith call.
        mAddressCountiesReceiver.send(counties);
    }

}
