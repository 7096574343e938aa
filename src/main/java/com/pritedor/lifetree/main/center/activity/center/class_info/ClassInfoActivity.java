/*
 * Shows a class's profile and lets the viewer open the head teacher's profile, enlarge the class
 * code image, or open the editor. Each onResume asks the presenter to load data. The presenter's
 * call to setClassInfo fills the text views and starts asynchronous loads of the class and teacher
 * images. It also stores the teacher id, code image path and entity that the click handler reads
 * later. Until that first callback these fields are null, so the edit button does nothing and the
 * teacher row reports that there is no teacher.
 */
package com.pritedor.lifetree.main.center.activity.center.class_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.entity.ClassInfoEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ClassInfoContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ClassInfoPresenterImpl;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.CircleImageView;
import com.pritedor.lifetree.widget.RoundCircleImageView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ClassInfoActivity extends BaseTreeActivity<ClassInfoContract.View, ClassInfoPresenterImpl> implements View.OnClickListener, ClassInfoContract.View {

    private CircleImageView circleImageView;

    private RoundCircleImageView imgHead;
    private TextView tvClassName,tvTeamCount,tvGroup,tvClassNumber,tvTeacherName,tvIntroduce,tvMission,tvSlogan;
    private Button btEditor;
    private ConstraintLayout constraintLayoutTeacher,constraintLayoutTwo;
    private ImageView imgTwo;
    private ClassInfoEntity mEntity;
    /**
     * Messaging identifier of the head teacher, sent to FriendProfileActivity as "identify"; null
     * or empty means no teacher is shown.
     */
    private String Im_identifier;
    /**
     * Path of the class code image that the dialog opened from the second row loads.
     */
    private String mQgcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "班级资料", true, false, null);
        imgHead = (RoundCircleImageView) findViewById(R.id.roundImageView);
        imgHead.setDegree(12);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvTeamCount = (TextView) findViewById(R.id.tv_team_count);
        tvGroup = (TextView) findViewById(R.id.tv_group);
        tvClassNumber = (TextView) findViewById(R.id.tv_class_number);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        circleImageView = (CircleImageView) findViewById(R.id.img_teacher);
        constraintLayoutTeacher = (ConstraintLayout) findViewById(R.id.layout_teacher);
        constraintLayoutTwo = (ConstraintLayout) findViewById(R.id.layout_two);
        imgTwo = (ImageView) findViewById(R.id.img_two);
        tvIntroduce = (TextView) findViewById(R.id.tv_class_introduce);
        tvMission = (TextView) findViewById(R.id.tv_class_mission);
        tvSlogan = (TextView) findViewById(R.id.tv_class_slogan);
        btEditor = (Button) findViewById(R.id.bt_editor);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        btEditor.setOnClickListener(this);
        constraintLayoutTeacher.setOnClickListener(this);
        constraintLayoutTwo.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ClassInfoPresenterImpl createPresenter() {
        return new ClassInfoPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_editor:
                TreeUserEntity entity = ProfileSpUtils.getInstance().getUserProfie();
                // Needs both the cached user profile and loaded class data; if either is missing
                // the tap is ignored without a message.
                if (entity!=null&&mEntity!=null){
                    // Only a user whose role_4 flag is "1" and whose managed class id equals this
                    // class's id may edit. For example, a manager of class 12 viewing class 12
                    // opens the editor, while one viewing class 13 gets the toast.
                    if ("1".equals(ProfileSpUtils.getInstance().getUserProfie().getRole_4())&&entity.getClass_manage_id().equals(mEntity.getId())) {
                        startActivity(EditorClassInfoActivity.class);
                    }else {
                        toast("班主任才能修改班级资料");
                    }
                }
                break;
            case R.id.layout_teacher:
                if (TextUtils.isEmpty(Im_identifier)) {
                    toast("暂时没有班主任");
                    // Returning instead of breaking ends onClick the same way, since nothing
                    // follows the switch.
                    return;
                }
                Intent intent = new Intent(mContext, FriendProfileActivity.class);
                intent.putExtra("identify", Im_identifier);
                startActivity(intent);
                break;
            case R.id.layout_two:
                // The image view is built in code just for the dialog; setMargins takes pixels, so
                // the 13 is not scaled for screen density.
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(13, 13, 13, 13);
                imageView.setLayoutParams(params);
                ImageLoader.loadToBitmap(mContext, imageView, mQgcode);
                new AlertDialog.Builder(mContext).setView(imageView).create().show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the shown data when the user comes back from the
        // editor.
        getPresenter().loadData();
    }

    @Override
    public void setClassInfo(ClassInfoEntity entity) {
        Im_identifier = entity.getIm_identifier();
        mQgcode = entity.getQgcode();
        tvClassName.setText(entity.getClass_name());
        tvClassNumber.setText(entity.getNumber());
        // Member and group counts are substituted into format strings from resources, so wording
        // lives in the string table.
        tvGroup.setText(String.format(getString(R.string.text_members),entity.getMembernum()));
        tvTeamCount.setText(String.format(getString(R.string.text_groups),entity.getSquadnum()));
        tvIntroduce.setText(entity.getIntro());
        tvMission.setText(entity.getMission());
        tvSlogan.setText(entity.getSlogan());
        tvTeacherName.setText(entity.getUser_name());
        // Both bitmaps arrive later through these callbacks, so the avatars can appear after the
        // text is already filled.
        ImageLoader.getBitmap(mContext, "http://life.example/" + entity.getThumb(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                imgHead.setImageBitmap(bitmap);
            }
        });
        ImageLoader.getBitmap(mContext, "http://life.example/" + entity.getUser_img(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                circleImageView.setImageBitmap(bitmap);
            }
        });

        // Kept for the edit permission check, which compares its id with the user's managed class
        // id.
        mEntity = entity;
    }
}
