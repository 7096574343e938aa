/*
 * Builds the form for creating either an immediate live broadcast or a scheduled one, collecting
 * the title, introduction, cover, time, viewing mode, course, test paper and the groups to
 * include. On start it reads the live type from the intent, wires the views, and asks the
 * presenter to fill the shared classes, categorys and topics lists; the presenter answers through
 * getClassListResult and prepareResult. Image picking, cropping and the viewing-mode screen all
 * report back through onActivityResult, keyed by request code. Pressing create hands all gathered
 * state to the presenter, and createAdvanceResult then opens a push room or a voice room, or
 * closes the screen.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.adapter.CreateLiveSelectGroupRVAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.MyDate;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;
import com.pritedor.lifetree.main.center.live.dialog.CoursePopup;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.center.live.dialog.TopicPopup;
import com.pritedor.lifetree.main.center.live.presenter.impl.CreateLivePresenter;
import com.pritedor.lifetree.main.center.live.view.IBaseCreateLiveView;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.discover.circle.dialog.PictureSelectDialog;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.utils.UriUtils;
import com.pritedor.lifetree.widget.CreateLiveTabs;
import com.pritedor.lifetree.widget.TitleBar;
import com.alrarix.utils.FileUtils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateLiveActivity extends BaseMvpActivity<IBaseCreateLiveView, CreateLivePresenter>
        implements View.OnClickListener, IBaseCreateLiveView {
    private static final String TAG = "CreateLiveActivity";
    /**
     * Request code for the crop intent started in catImage; its result is accepted only with
     * RESULT_OK, while the other two requests only check that data is non-null.
     */
    public static final int REQUEST_CODE_CROP = 4;
    /**
     * Request code for LiveSeeModeActivity; its result supplies the "mode" and "value" extras read
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_LIVE_SEE_MODE = 3;

    /**
     * Intent extra read in initParams; when it is missing, mLiveType is TYPE_LIVE (0), which
     * createAdvanceResult maps to the push room, while any other value leads to the voice room.
     */
    public static final String LIVE_TYPE_KEY = "live_type";

    private TextView mTvCreate;
    private TextView mTvLiveSeeMode;
    private TextView mTvSelectCourse;
    private TextView mTvSelectTestPager;
    private ImageView mIvCover;
    private ImageView mIvSelectCourse;
    private ImageView mIvSelectTestPager;


    private LinearLayout mLlLiveTime;
    private EditText mEtLiveTitle;
    private EditText mEtLiveIntroduce;
    private TextView mTvLiveTime;

    /**
     * Replaced by a fresh MyDate each time the date picker opens, and null until then; the date
     * dialog fills year, month and day, and the time dialog then fills hours and minutes and marks
     * it set.
     */
    private MyDate mDate;
    /**
     * Built once on first use and reused; its listener writes into whatever object mDate holds at
     * that moment.
     */
    private TimePickerDialog mTimePickerDialog;
    private PictureSelectDialog mPictureSelectDialog;

    /**
     * Shared with the adapter and the presenter, which fills it in place, so the reference must
     * never be replaced; the check flags set on its items are sent with the create request.
     */
    private List<ClassBean> classes = new ArrayList<>();
    /**
     * Filled in place by the presenter; CoursePopup positions index into this list.
     */
    private List<LiveCategoryBean> categorys = new ArrayList<>();
    /**
     * Filled in place by the presenter; TopicPopup positions index into this list.
     */
    private List<TopicBean> topics = new ArrayList<>();
    private CoursePopup mCoursePopup;
    private TopicPopup mTopicPopup;

    private CreateLiveSelectGroupRVAdapter mAdapter;

    public static final int TYPE_LIVE = 0; //直播
    public static final int TYPE_ADVANCE = 1; //预告
    /**
     * 直播还是预告
     */
    private int mType; //0 立即直播 1.预告直播
    private int mLiveType; // 直播类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        // On API 21 and above the layout extends under a transparent status bar; on older versions
        // only the action bar is hidden.
        initActivityStyle();
        initParams();
        initView();
    }

    private void initParams() {
        mLiveType = getIntent().getIntExtra(LIVE_TYPE_KEY, TYPE_LIVE);
        Log.d(TAG, "要创建的的类型： " + mLiveType);
    }

    @Override
    protected CreateLivePresenter createPresenter() {
        return new CreateLivePresenter(this);
    }

    private void initActivityStyle() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, "", true, false, mDefaultTitleBarClickListener);
        titleBar.setTitleBg(R.color.colorTransparency);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_black_back);
        titleBar.showBottomLine(false);

        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        findViewById(R.id.iv_add_photo).setOnClickListener(this);
        CreateLiveTabs clTab = (CreateLiveTabs) findViewById(R.id.tab_layout);
        clTab.setOnTabClickListener(new MyOnTabClickListener());

        mLlLiveTime = (LinearLayout) findViewById(R.id.ll_live_time);
        mEtLiveTitle = (EditText) findViewById(R.id.et_live_title);
        mEtLiveIntroduce = (EditText) findViewById(R.id.et_live_introduce);
        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        mTvLiveSeeMode = (TextView) findViewById(R.id.tv_live_see_mode);
        mTvSelectCourse = (TextView) findViewById(R.id.tv_select_course);
        mTvSelectTestPager = (TextView) findViewById(R.id.tv_select_test_pager);
        TextView tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mIvSelectCourse = (ImageView) findViewById(R.id.iv_select_course);
        mIvSelectTestPager = (ImageView) findViewById(R.id.iv_select_test_pager);

        RecyclerView rvGroup = (RecyclerView) findViewById(R.id.rv_group);
        // The adapter holds the same classes list the presenter fills, so notifyDataSetChanged in
        // getClassListResult is enough to show the loaded groups.
        rvGroup.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new CreateLiveSelectGroupRVAdapter(this, classes);
        mAdapter.setOnClassCheckListener(new MyOnClassCheckListener());
        rvGroup.setAdapter(mAdapter);

        mTvCreate = (TextView) findViewById(R.id.tv_create);
        mTvCreate.setOnClickListener(this);
        mTvLiveTime.setOnClickListener(this);
        mTvLiveSeeMode.setOnClickListener(this);
        mTvSelectCourse.setOnClickListener(this);
        mTvSelectTestPager.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        mIvSelectCourse.setOnClickListener(this);
        mIvSelectTestPager.setOnClickListener(this);

        // Runs after mAdapter exists, because the presenter's class-list callback calls
        // mAdapter.notifyDataSetChanged.
        initData();

        // The time row starts hidden to match the default TYPE_LIVE tab.
        visibleLiveTimeSelect(false);

    }

    private void initData() {
        // The progress dialog stays up until prepareResult dismisses it; a false result there
        // shows RegainDialog, whose confirm calls this method again.
        showProgressDialog(getString(R.string.text_prepare)); //布置点任务下去

        mPresenter.getClassList(classes); //获取群组
        mPresenter.getCourseList(categorys); //获取课程
        mPresenter.getTopicList(topics); //获取试卷
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_photo:
                showMultiImageDialog();
                break;
            case R.id.tv_live_time:
                selectDate();
                break;
            case R.id.tv_live_see_mode:
                launcherToLiveSeeModeActivity();
                break;
            case R.id.tv_select_course:
            // The text and its arrow icon trigger the same popup.
            case R.id.iv_select_course:
                showSelectCoursePopup();
                break;
            case R.id.tv_select_test_pager:
            case R.id.iv_select_test_pager:
                showSelectTopicPopup();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
            case R.id.tv_create:
                liveOrAdvance();
                break;
            default:
                break;
        }
    }

    /**
     * 直播或者预告的创建
     */
    private void liveOrAdvance() {
        showProgressDialog(ResourceUtils.getString(R.string.text_doing));
        int createType;
        // TYPE_LIVE sends create type 2 and every other mType sends 4.
        if (mType == TYPE_LIVE) {
            createType = 2;
        } else {
            createType = 4;
        }
        String title = mEtLiveTitle.getText().toString().trim();
        String intro = mEtLiveIntroduce.getText().toString().trim();
        // Anything the user never chose goes as its initial value: mDate and mCoverImage stay
        // null, and mMLiveSeeMode is 1; the progress dialog shown above is closed in
        // createAdvanceResult.
        mPresenter.createAdvance(mLiveType, createType, title, intro, mDate,
                mMLiveSeeMode, mModeValue, mClassfiyId, mTopicId, mCoverImage, classes);
    }

    private void selectDate() {
        // A new object for each opening, so an earlier choice is dropped even if the new pick is
        // cancelled.
        mDate = new MyDate();
        Log.d(TAG, "create: " + mDate.getTime());
        Log.d(TAG, "create: " + System.currentTimeMillis());

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.d(TAG, year + " : " + (monthOfYear + 1) + " : " + dayOfMonth);
                // The year is stored minus 1900, and the month keeps the picker's zero-based
                // value; only the log adds 1, so a picked month of 0 is logged as 1.
                mDate.setYear(year - 1900);
                mDate.setMonth(monthOfYear);
                mDate.setDate(dayOfMonth);
                String stringYMD = DateUtils.getStringYMD(mDate);
                Log.d(TAG, "stringYMDHM: " + stringYMD);
                Log.d(TAG, "stringYMDHM: " + mDate.getTime());
                // Chains straight into the time picker, so the label and the set flag are updated
                // only after both a date and a time are chosen.
                selectTime();  //选择时间
            }
        }, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());

        datePickerDialog.show();

    }

    private void selectTime() {
        Log.d(TAG, "选择时分");
        if (mTimePickerDialog == null) {
            // Opens at 0:00 in 24-hour mode the first time it is built.
            mTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mDate.setHours(hourOfDay);
                    mDate.setMinutes(minute);
                    String stringYMD = DateUtils.getStringYMDHM(mDate);
                    Log.d(TAG, "stringYMDHM: " + stringYMD);
                    Log.d(TAG, "stringYMDHM: " + mDate.getTime());
                    mTvLiveTime.setText(stringYMD);
                    // Set only here, after the hours and minutes are written, so a date-only pick
                    // never carries this flag.
                    mDate.setSetDate(true);
                }
            }, 0, 0, true);
        }
        // Prevents a second show while the dialog is already open.
        if (!mTimePickerDialog.isShowing()) mTimePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code used by launcherToMultiImageSelect; with its limit of 1, only
        // the first returned path is used, and a null data (for example, on cancel) skips this
        // branch.
        if (requestCode == 2000 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            Log.d(TAG, "新选择的图片数量:" + images.size());
            Log.d(TAG, "新选择的图片路径:" + images.get(0));
            Uri uri = UriUtils.FileToUri(this, images.get(0));
            Log.d(TAG, "Uri: " + uri);
            // The cropped result is written to mCutImg and comes back under REQUEST_CODE_CROP.
            catImage(uri, REQUEST_CODE_CROP); //裁切图片
        }else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            // mCutImg was set by catImage before the crop started; mCoverImage changes only when
            // the crop returns RESULT_OK.
            Log.d(TAG, "crop image size: " + mCutImg.length());
            mCoverImage = mCutImg.getAbsolutePath();
            ImageLoader.loadAvatar(this, mIvCover, mCutImg);
        }else if (requestCode == REQUEST_CODE_LIVE_SEE_MODE && data != null) {
            // Falls back to mode 1 when the extra is absent.
            mMLiveSeeMode = data.getIntExtra("mode", 1);
            mModeValue = data.getStringExtra("value");
            refreshLiveSeeMode();
            Log.d(TAG, "mode: " + mMLiveSeeMode);
            Log.d(TAG, "value: 16842788");
        }

    }

    private void refreshLiveSeeMode() {
        // Maps the stored mode 1 to 4 to its label; any other value leaves the label unchanged.
        switch (mMLiveSeeMode) {
            case 1:
                mTvLiveSeeMode.setText("群成员可观看");
                break;
            case 2:
                mTvLiveSeeMode.setText("密码观看");
                break;
            case 3:
                mTvLiveSeeMode.setText("付费观看");
                break;
            case 4:
                mTvLiveSeeMode.setText("会员观看");
                break;
            default:
                break;
        }
    }

    /**
     * Target file for the crop output, replaced on every crop with a new temporary name inside
     * LifeTree/img.
     */
    protected File mCutImg;
    /**
     * 裁剪图片
     *
     * @param uri
     */
    protected void catImage(Uri uri, int requestCode) {
        mCutImg = new File(FileUtils.createDirToSDCard("LifeTree/img"),
                Constants.getTempImageName());
        Log.d(TAG, "mCutImg: " + mCutImg.getAbsolutePath());
        Uri imageUri = Uri.fromFile(mCutImg);
        Log.d(TAG, "imageUri: " + imageUri);

        // Asks an external app that handles the crop action for a 7 by 4 aspect ratio and a 720 by
        // 400 output.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 7);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 400);

        // With return-data off, the cropper writes to the EXTRA_OUTPUT file rather than returning
        // image data in the intent, and onActivityResult then reads mCutImg.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the crop app read the source image uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, requestCode);
    }

    private void showMultiImageDialog() {
        // Created and given its listener only once, then reused.
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog(this);
            mPictureSelectDialog.setOnPictureSelectDialogClickListener(new MyOnPictureSelectDialogClickListener());
        }
        mPictureSelectDialog.show();
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Only sets every group as checked; deselecting happens through MyOnClassCheckListener.
        for (int i = 0; i < classes.size(); i++) {
            classes.get(i).setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void launcherToLiveSeeModeActivity() {
        Intent intent = new Intent(this, LiveSeeModeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LIVE_SEE_MODE);
    }

    private void launcherToMultiImageSelect(boolean goToCamera) {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        // Limits the selection to one image; the camera flag comes from the dialog button that was
        // pressed.
        intent.putExtra("limit", 1);
        intent.putExtra("camera", goToCamera);
        startActivityForResult(intent, 2000);
    }

    private void showSelectCoursePopup() {
        if (mCoursePopup == null) {
            mCoursePopup = new CoursePopup(this);
            mCoursePopup.setListener(new CoursePopup.OnCourseItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position indexes categorys, the same list handed to show below.
                    mClassfiyId = categorys.get(position).getId();
                    String courseName = categorys.get(position).getName();
                    mTvSelectCourse.setText(courseName);
                }
            });
        }
        mCoursePopup.show(mIvSelectCourse, categorys);
    }

    private void showSelectTopicPopup() {
        if (mTopicPopup == null) {
            mTopicPopup = new TopicPopup(this);
            mTopicPopup.setListener(new TopicPopup.OnTopicItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position indexes topics, the same list handed to show below.
                    mTopicId = topics.get(position).getId();
                    String title = topics.get(position).getTitle();
                    mTvSelectTestPager.setText(title);
                }
            });
        }
        mTopicPopup.show(mIvSelectTestPager, topics);
    }


    @Override
    public void getClassListResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void prepareResult(boolean prepare) {
        dismissProgressDialog();
        if (!prepare) {
            showRegainDialog();
        }
    }

    @Override
    public void createAdvanceResult(boolean isSuccess, String liveId, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            toast(R.string.text_create_success);
            // An immediate live opens the push room when mLiveType is 0, and the voice room
            // otherwise; a scheduled live just closes this screen.
            switch (mType) {
                case CreateLiveActivity.TYPE_LIVE:
                    if (mLiveType == 0) {
                        launcherToLivePushRoomActivity(liveId);
                    }else {
                        launcherToVoiceLiveRoomActivity(liveId);
                    }
                    break;
                case CreateLiveActivity.TYPE_ADVANCE:
                    finish();
                    break;
                default:
                    break;
            }

        }else {
            toast(errorMsg);
        }
    }

    private void launcherToVoiceLiveRoomActivity(String liveId) {
        // Builds a minimal LiveBean from the returned id and the typed title, marked as the user's
        // own with status "2".
        LiveBean liveBean = new LiveBean();
        liveBean.setId(liveId);
        liveBean.setTitle(mEtLiveTitle.getText().toString().trim());
        liveBean.setIs_self(1);
        liveBean.setStatus(String.valueOf(2));
        Intent intent = new Intent(this, VoiceLiveRoomActivity.class);
        intent.putExtra("liveData", liveBean);
        startActivity(intent);

        // Closes the form so that going back from the room skips it; the push-room path does not
        // do this.
        finish();
    }

    /**
     * Absolute path of the cropped cover; null until a crop succeeds.
     */
    private String mCoverImage;
    private void launcherToLivePushRoomActivity(String liveId) {
        Intent intent = new Intent(this, LivePushRoomActivity.class);
        intent.putExtra("live_id", liveId);
        intent.putExtra("live_cover", mCoverImage);
        startActivity(intent);
    }

    public void visibleLiveTimeSelect(boolean visible) {
        // GONE, not INVISIBLE, so the hidden time row takes no space.
        mLlLiveTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showRegainDialog() {
        // A new dialog is built for each failed preparation.
        RegainDialog regainDialog = new RegainDialog(this);
        regainDialog.setClickListener(new MyOnRegainConfirmClickListener());
        regainDialog.show();
    }

    private class MyOnPictureSelectDialogClickListener implements PictureSelectDialog.OnPictureSelectDialogClickListener {
        @Override
        public void onCamera() {
            launcherToMultiImageSelect(true);
        }

        @Override
        public void onPhoto() {
            launcherToMultiImageSelect(false);

        }
    }

    private class MyOnRegainConfirmClickListener implements RegainDialog.OnRegainConfirmClickListener {
        @Override
        public void onConfirm() {
            // Reruns all three loads and shows the progress dialog again.
            initData();
        }
    }
    private class MyOnTabClickListener implements CreateLiveTabs.OnTabClickListener {

        @Override
        public void onTabClick(View view, int tab) {
            // Tab 0 is immediate live with the time row hidden; tab 1 is scheduled with it shown;
            // other indexes change nothing.
            switch (tab) {
                case 0:
                    visibleLiveTimeSelect(false);
                    mType = TYPE_LIVE;
                    mTvCreate.setText("马上直播");
                    break;
                case 1:
                    visibleLiveTimeSelect(true);
                    mType = TYPE_ADVANCE;
                    mTvCreate.setText("马上创建");
                    break;
                default:
                    break;
            }
        }
    }

    /** 以下两个参数从 {@link LiveSeeModeActivity} 中获取*/
    /**
     *
     * 1 群成员可观看
     * 2 密码观看
     * 3 付费观看
     * 4 会员观看
     */
    private int mMLiveSeeMode = 1;
    /** 密码数值，或者价格数值 */
    private String mModeValue;
    /** 选择的课程的id*/
    private String mClassfiyId;
    /** 选择的试卷的id*/
    private String mTopicId;

    private class MyOnClassCheckListener implements CreateLiveSelectGroupRVAdapter.OnClassCheckListener {
        @Override
        public void onCheck(int position, boolean check) {
            // Writes the check state back into the shared classes list, which liveOrAdvance passes
            // to the presenter.
            classes.get(position).setCheck(check);
        }
    }
}
