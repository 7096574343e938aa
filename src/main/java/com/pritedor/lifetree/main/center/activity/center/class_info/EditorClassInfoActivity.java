/*
 * Lets a class manager change the class avatar and open editors for the class name, introduction,
 * mission and slogan. Displayed values come from the profile cached in ProfileSpUtils. initData
 * rereads them on each onResume and after a successful avatar upload, so edits saved elsewhere
 * appear on return. Tapping the head row opens the image chooser, whose result comes back through
 * onActivityResult to the helper. The helper's finish listener shows the cropped bitmap at once
 * and asks the presenter to upload the file. Each text row starts EditProfileActivity with an
 * editCode from 1 to 4 naming the field.
 */
package com.pritedor.lifetree.main.center.activity.center.class_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.EditorClassAvatarContract;
import com.pritedor.lifetree.main.center.mvp.presenter.EditorClassAvatarPresenterImpl;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.my.activity.personal_profile.EditProfileActivity;
import com.pritedor.lifetree.utils.ImageChooseHelper;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.CircleImageView;
import com.pritedor.lifetree.widget.TitleBar;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class EditorClassInfoActivity extends BaseTreeActivity<EditorClassAvatarContract.View, EditorClassAvatarPresenterImpl> implements View.OnClickListener, EditorClassAvatarContract.View {

    private CircleImageView circleImageView;
    private ConstraintLayout constraintLayoutHead, constraintLayoutClassName, constraintLayoutIntroduce, constraintLayoutMission, constraintLayoutSlogan;
    private TextView tvClassIntroduce, tvClassName, tvClassMission, tvClassSlogan;
    /**
     * Created lazily in initData and reused afterwards; initEvent registers its listener, so
     * initData must have run before initEvent.
     */
    private ImageChooseHelper mImageChooseHelper;
    private LinearLayout parentLayout;
    private Intent intent;
    private TitleBar mTitle;

    public static final String EDIT_KEY = "edit";
    private int mEditKey;
    public static final int EDIT_TYPE_SQUAD = 10;  //代表编辑的是中队类型
    public static final int EDIT_TYPE_GROUP = 11;  //代表编辑的是小组类型
    private TextView mTextView4, mTextView5, mTextView6, mTextView7;
    private GroupMemberInfo.SquadInfoBean mEdit_squad;
    private GroupMemberInfo.ClassInfoBean mEdit_class;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_class_info;
    }

    @Override
    protected void initView() {
        mTitle = setTitleBar(R.id.title_bar, "编辑班级资料", true, false, null);
        constraintLayoutHead = (ConstraintLayout) findViewById(R.id.layout_head);
        circleImageView = (CircleImageView) findViewById(R.id.img_head);

        mTextView4 = (TextView) findViewById(R.id.textView4);
        mTextView5 = (TextView) findViewById(R.id.textView5);
        mTextView6 = (TextView) findViewById(R.id.textView6);
        mTextView7 = (TextView) findViewById(R.id.textView7);

        constraintLayoutClassName = (ConstraintLayout) findViewById(R.id.layout_class_name);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        constraintLayoutIntroduce = (ConstraintLayout) findViewById(R.id.layout_class_introduce);
        tvClassIntroduce = (TextView) findViewById(R.id.tv_class_introduce);
        constraintLayoutMission = (ConstraintLayout) findViewById(R.id.layout_class_mission);
        tvClassMission = (TextView) findViewById(R.id.tv_class_mission);
        constraintLayoutSlogan = (ConstraintLayout) findViewById(R.id.layout_class_slogan);
        tvClassSlogan = (TextView) findViewById(R.id.tv_class_slogan);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);

    }

    @Override
    protected void initData() {
        // The null check keeps a single helper for the screen even though initData runs again on
        // every resume and upload.
        if (mImageChooseHelper == null) {
            mImageChooseHelper = new ImageChooseHelper(this);
        }
        ProfileSpUtils instance = ProfileSpUtils.getInstance();
        String classThumb;
        classThumb = instance.getHeadImage().getClassThumb();

        // Loaded asynchronously; the bitmap replaces the avatar only when it arrives, after the
        // text fields below are already set.
        ImageLoader.getBitmap(mContext, "http://life.example/" + classThumb, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                circleImageView.setImageBitmap(bitmap);
            }
        });

        // Text fields are reread from the cached user profile, not from the class data shown on
        // the previous screen.
        tvClassName.setText(instance.getUserProfie().getClass_name());
        tvClassIntroduce.setText(instance.getUserProfie().getIntro());
        tvClassMission.setText(instance.getUserProfie().getMission());
        tvClassSlogan.setText(instance.getUserProfie().getSlogan());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initEvent() {
        constraintLayoutHead.setOnClickListener(this);
        constraintLayoutClassName.setOnClickListener(this);
        constraintLayoutIntroduce.setOnClickListener(this);
        constraintLayoutMission.setOnClickListener(this);
        constraintLayoutSlogan.setOnClickListener(this);
        mImageChooseHelper.setOnFinishChooseAndCropImageListener(new ImageChooseHelper.OnFinishChooseAndCropImageListener() {
            @Override
            public void onFinish(Bitmap bitmap, File file) {
                // The cropped bitmap is shown before the upload finishes, giving immediate
                // feedback; the view is reloaded from the cache once upDateSuccess is called.
                circleImageView.setImageBitmap(bitmap);
                getPresenter().upDateAvatar(file);
            }
        });
    }

    @NonNull
    @Override
    public EditorClassAvatarPresenterImpl createPresenter() {
        return new EditorClassAvatarPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built on every tap, including the head row that never uses it, so
        // extras from an earlier tap never carry over.
        intent = new Intent(this, EditProfileActivity.class);
        switch (v.getId()) {
            case R.id.layout_head: //修改班级头像
                mImageChooseHelper.showChooseImage();
                break;
            case R.id.layout_class_name: //班级名称
                // editCode tells EditProfileActivity which field to edit: 1 name, 2 introduction,
                // 3 mission, 4 slogan.
                intent.putExtra("editCode",1);
                startActivity(intent);
                break;
            case R.id.layout_class_introduce: //班级介绍
                intent.putExtra("editCode",2);
                startActivity(intent);
                break;
            case R.id.layout_class_mission: //班级使命
                intent.putExtra("editCode",3);
                startActivity(intent);
                break;
            case R.id.layout_class_slogan: //班级口号
                intent.putExtra("editCode",4);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the super call, each result is handed to the helper, the only handler of results
        // on this screen.
        mImageChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upDateSuccess() {
        // Rereads the cached profile and avatar path so the view matches the stored state after
        // the upload.
        initData();
    }
}
