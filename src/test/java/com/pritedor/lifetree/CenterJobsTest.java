/*
 * Robolectric tests that drive the course tab, the center grid, the class profile, the rankings,
 * the cooperation applications and the VIP purchase screens through their real views, against a
 * local backend server. Each test starts the app logged out, logged in or as a fresh user. It
 * moves on by clicking views and waiting for toasts, dialogs or started activities, then checks
 * texts, intent extras and whether screens finish. The static helpers lay the window out before
 * they reach list rows, because a RecyclerView binds view holders only after layout. The
 * lost-network test stops the static SERVER and starts it again on the same port inside a finally
 * block, so later tests can still reach it.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pritedor.lifetree.Center2JobsTest.find;
import static com.pritedor.lifetree.Center2JobsTest.freshUser;
import static com.pritedor.lifetree.Center2JobsTest.grid;
import static com.pritedor.lifetree.Center2JobsTest.latestDialog;
import static com.pritedor.lifetree.Center2JobsTest.layOut;
import static com.pritedor.lifetree.Center2JobsTest.paid;
import static com.pritedor.lifetree.Center2JobsTest.popup;
import static com.pritedor.lifetree.Center2JobsTest.row;
import static com.pritedor.lifetree.Center2JobsTest.text;
import static com.pritedor.lifetree.Center2JobsTest.textOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.GrowUpCenterFragment;
import com.pritedor.lifetree.main.center.SearchProjectActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AgencyToApplyForActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.ChannelsOfCooperationActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.PartnerActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.SpecialActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.StudyVideoActivity;
import com.pritedor.lifetree.main.center.activity.center.class_info.ClassInfoActivity;
import com.pritedor.lifetree.main.center.activity.center.class_info.EditorClassInfoActivity;
import com.pritedor.lifetree.main.center.activity.center.langya_list.LangyaListActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.BuyActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPDetailActivity;
import com.pritedor.lifetree.main.center.activity.center.CenterActivity;
import com.pritedor.lifetree.main.center.activity.center.CenterWebActivity;
import com.pritedor.lifetree.main.center.live.view.activity.EnterLiveWebActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.center.live.view.fragment.ProjectFragment;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.EditProfileActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** C-01 to C-16: course tab, center grid, class profile, rankings, cooperation, VIP. */
public class CenterJobsTest extends AppTestBase {

    /**
     * The layout comes first because findViewHolderForAdapterPosition returns null for a row that
     * is not bound yet, and the chained itemView would then throw NullPointerException; idle
     * afterwards runs whatever the click posted.
     */
    static void tapRow(Activity a, RecyclerView rv, int i) {
        layOut(a);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    /**
     * True when find locates a view showing this text anywhere under root.
     */
    static boolean has(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * The tab is found by its fragment tag "center"; if another fragment type held that tag the
     * cast would throw ClassCastException.
     */
    static GrowUpCenterFragment courseTab(MainActivity main) {
        return (GrowUpCenterFragment) main.getSupportFragmentManager().findFragmentByTag("center");
    }

    /** Tab 1's first category page once its rows have loaded. */
    static RecyclerView firstPage(final MainActivity main) {
        final View tab = courseTab(main).getView();
        // The pager's adapter is set only once the categories have loaded, so until then there are
        // no child page fragments to index.
        waitUntil("categories", () -> ((ViewPager) tab.findViewById(R.id.viewpager)).getAdapter() != null);
        final Fragment page = courseTab(main).getChildFragmentManager().getFragments().get(0);
        // Each poll lays the window out again so that the list binds its newest rows; the wait
        // ends once more than one item is counted.
        waitUntil("lives", () -> { layOut(main); return ((RecyclerView) page.getView().findViewById(R.id.rcv)).getAdapter().getItemCount() > 1; });
        return page.getView().findViewById(R.id.rcv);
    }

    /**
     * Checks three category titles in the tab strip and a live row with its badge on page one. It
     * then pages to the second category and checks its replay and preview badges. Tapping a row
     * while logged out only shows the log-in toast.
     */
    @Test public void c01_courseTabShowsATabPerCategoryWithItsLives() {
        MainActivity main = startApp();
        RecyclerView rv = firstPage(main);
        View tab = courseTab(main).getView();
        assertTrue(has(tab.findViewById(R.id.tab_layout), "微课") && has(tab, "公开课") && has(tab, "微学院"));
        assertTrue(has(rv, "情绪管理微课") && has(rv, "直播"));
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(1);
        layOut(main);
        // Index 1 is read after setCurrentItem(1) and a layout, when the pager has created the
        // second page.
        final Fragment page2 = courseTab(main).getChildFragmentManager().getFragments().get(1);
        waitUntil("page 2 with its replay and preview badges", () -> {
            layOut(main);
            return has(page2.getView(), "读书方法公开课") && has(page2.getView(), "回放") && has(page2.getView(), "预告");
        });
        // Logged out, tapping the first row yields a "log in first" toast instead of opening
        // anything.
        tapRow(main, rv, 0);
        waitForToast("请先登陆");
    }

    /** C-01's error case: with the backend gone, a pull on a category page swaps its list for the error view. */
    @Test public void c01_lostNetworkShowsTheErrorView() {
        MainActivity main = startApp();
        firstPage(main);
        View page = courseTab(main).getChildFragmentManager().getFragments().get(0).getView();
        // The port is read before stopping so the restarted server answers at the same base URL.
        int port = Uri.parse(SERVER.baseUrl()).getPort();
        SERVER.stop();
        try {
            // A pull on the SwipeRefreshLayout fires a refresh request that now cannot connect.
            MyJobsTest.pull((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.contentView));
            waitUntil("error view", () -> page.findViewById(R.id.errorView).getVisibility() == View.VISIBLE
                    && page.findViewById(R.id.contentView).getVisibility() != View.VISIBLE);
        } finally {
            // Runs in finally so that a failed wait still leaves a running server, reassigned to
            // SERVER, for the tests that follow.
            SERVER = backend.BackendServer.start(port);
        }
    }

    /**
     * Logged in, the same row tap opens the introduction screen instead of the log-in toast.
     */
    @Test public void c02_liveRowOpensItsIntroduction() {
        MainActivity main = startAppLoggedIn();
        tapRow(main, firstPage(main), 0);
        EnterLiveWebActivity web = startFrom(EnterLiveWebActivity.class, main);
        assertEquals("直播介绍", ((TextView) web.findViewById(R.id.title_bar).findViewById(R.id.tv_title)).getText().toString());
        // The WebView shadow records the last loadDataWithBaseURL call, and non-empty data shows
        // that the introduction HTML reached the WebView.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.contentView)).getLastLoadDataWithBaseURL().data.length() > 0);
        assertTrue(web.findViewById(R.id.btn_enter_live).isShown());
    }

    /**
     * Taps all 11 tiles in adapter order and checks that each one starts the expected screen.
     */
    @Test public void c04_gridOpensEveryTileScreen() {
        MainActivity main = startAppLoggedIn();
        click(main, R.id.tv_center);
        layOut(main);
        RecyclerView grid = courseTab(main).getView().findViewById(R.id.fl_center).findViewById(R.id.rcv);
        assertEquals(11, grid.getAdapter().getItemCount());
        String[] screens = {"ClassInfoActivity", "LangyaListActivity", "ChannelsOfCooperationActivity", "VIPCenterActivity",
                "GeneralizeActivity", "SmallCoachActivity", "AssociationActivity", "AwakenCenterActivity", "TodayWorkActivity",
                "MainActivity", "PayFriendActivity"};
        for (int i = 0; i < 11; i++) {
            tapRow(main, grid, i);
            Intent next = waitForStarted(main);
            // The match uses endsWith with a leading dot, so only the simple class name is
            // compared, whatever the package.
            assertTrue(next.getComponent().getClassName().endsWith("." + screens[i]));
            // Tile index 9 starts MainActivity again with action 3; a missing extra reads as the
            // default 0 and fails here.
            if (i == 9) assertEquals(3, next.getIntExtra("action", 0));
        }
        // Waits for the first and last tile captions, laying out again on each poll.
        waitUntil("first and last tile", () -> { layOut(main); return has(grid, "班级资料") && has(grid, "为朋友买单"); });
    }

    /**
     * Logged out, the center tab starts LoginActivity and finishes MainActivity.
     */
    @Test public void c04_gridLoggedOutGoesToLogin() {
        MainActivity main = startApp();
        click(main, R.id.tv_center);
        startFrom(LoginActivity.class, main);
        assertTrue(main.isFinishing());
    }

    // ---- C-07, C-08 class profile ----

    static ClassInfoActivity classInfo(MainActivity main) {
        // Opens the profile from its grid tile, then waits for "LT001" to appear, a sign that the
        // profile data has been bound.
        ClassInfoActivity info = grid(main, "班级资料", ClassInfoActivity.class);
        text(info.getWindow().getDecorView(), "LT001");
        return info;
    }

    @Test public void c07_classProfileShowsTheClassAndItsHeadTeacher() {
        ClassInfoActivity info = classInfo(startAppLoggedIn());
        assertEquals("生命树一班", textOf(info, R.id.tv_class_name));
        assertEquals("互助学习", textOf(info, R.id.tv_class_mission));
        assertEquals("生命树体验用户", textOf(info, R.id.tv_teacher_name));
        // Tapping layout_two must show a dialog.
        click(info, R.id.layout_two);
        assertTrue(latestDialog().isShowing());
        click(info, R.id.layout_teacher);
        Intent teacher = waitForStarted(info);
        assertEquals(FriendProfileActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher row opens the friend profile, passing the teacher id in the "identify"
        // extra.
        assertEquals("lt10001", teacher.getStringExtra("identify"));
    }

    @Test public void c07_onlyTheHeadTeacherMayEdit() {
        startApp();
        // Logs in with a second demo number whose user is not the head teacher, so the edit button
        // gives a refusal toast.
        ClassInfoActivity info = classInfo(logIn("13800000002", DEMO_PASSWORD));
        click(info, R.id.bt_editor);
        waitForToast("班主任才能修改班级资料");
    }

    @Test public void c08_headTeacherEditsSloganAndAvatar() throws Exception {
        ClassInfoActivity info = classInfo(startAppLoggedIn());
        click(info, R.id.bt_editor);
        EditorClassInfoActivity ed = startFrom(EditorClassInfoActivity.class, info);
        click(ed, R.id.layout_class_slogan);
        EditProfileActivity edit = startFrom(EditProfileActivity.class, ed);
        assertEquals("更改班级口号", textOf(edit, R.id.tv_title));
        // Saving empty text first exercises the "nothing entered" toast before the real save.
        type(edit, R.id.cet, "");
        click(edit, R.id.btn_save);
        waitForToast("您还没有输入内容");
        type(edit, R.id.cet, "天天向上");
        click(edit, R.id.btn_save);
        waitForToast("修改成功");
        // A successful save also writes the slogan into the stored profile.
        assertEquals("天天向上", ProfileSpUtils.getInstance().getUserProfie().getSlogan());
        // A newly started editor reads the slogan back from the stored profile.
        assertEquals("天天向上", textOf(start(EditorClassInfoActivity.class, null), R.id.tv_class_slogan));

        click(ed, R.id.layout_head);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        // Dialog item 1 starts a pick-for-result; the test keeps that intent so it can answer it
        // as the picker would.
        Intent pick = shadowOf(ed).getNextStartedActivityForResult().intent;
        File photo = new File(ed.getCacheDir(), "photo.jpg");
        // A real JPEG is written so the screen has a decodable file at the picked URI.
        jpeg(photo);
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // After the pick result the screen asks for a crop; the test plays the cropper by writing
        // a JPEG to the EXTRA_OUTPUT path and returning RESULT_OK with no data.
        Intent crop = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(ed).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("修改头像成功");
    }

    /**
     * Writes an 8x8 ARGB bitmap compressed as JPEG at quality 90, overwriting any existing file;
     * try-with-resources closes the stream even if compress throws.
     */
    static void jpeg(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- C-09 rankings ----

    @Test public void c09_rankingsByClassOrAllAndShare() {
        // Opens the rankings from the grid tile marked 琅琊榜.
        LangyaListActivity list = grid(startAppLoggedIn(), "琅琊榜", LangyaListActivity.class);
        View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        // The first page starts scoped to the user's class: the demo user is listed and 李老师 is
        // not.
        text(page, "生命树体验用户");
        assertTrue(find(page, "李老师") == null);
        View scope = page.findViewById(R.id.styleButton);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, at x = width - 2 and y = 2, which lands on the right-hand
        // end of the scope switch and widens the list to all users.
        scope.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, scope.getWidth() - 2, 2, 0));
        text(page, "李老师");
        list.findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        idle();
        latestDialog().findViewById(R.id.tv_share_friend).performClick();
        // Sharing the rankings to a friend opens the message screen with TYPE 4, where the VIP
        // share uses 5.
        assertEquals(4, startFrom(TransportMessageActivity.class, list).getIntent().getIntExtra("TYPE", 0));
    }

    // ---- C-10 to C-13 cooperation ----

    static ChannelsOfCooperationActivity channels(MainActivity main) {
        // The cooperation screen is opened from its grid tile, 合作通道.
        return grid(main, "合作通道", ChannelsOfCooperationActivity.class);
    }

    static void item(Activity a, int id) {
        // Each cooperation entry carries an inner view_item, and the click has to go to that inner
        // view.
        a.findViewById(id).findViewById(R.id.view_item).performClick();
        idle();
    }

    /** Partner popup row (layout_teacher / layout_worker / layout_group). */
    static void partner(ChannelsOfCooperationActivity c, int row) {
        // Opens the partner popup through the partner entry, then taps the requested role row in
        // the popup's content view.
        item(c, R.id.item_partner);
        popup().getContentView().findViewById(row).performClick();
        idle();
    }

    /**
     * The fields are validated in order (name, phone format, address, reason), each giving its own
     * toast; "12345" fails the phone format check while an 11-digit number passes.
     */
    @Test public void c10_applyForSpecialCooperation() {
        ChannelsOfCooperationActivity c = channels(startAppLoggedIn());
        item(c, R.id.item_special);
        SpecialActivity sp = startFrom(SpecialActivity.class, c);
        click(sp, R.id.btn_apply);
        waitForToast("请输入姓名");
        type(sp, R.id.et_name, "张三");
        type(sp, R.id.et_phone, "12345");
        click(sp, R.id.btn_apply);
        waitForToast("您输入的电话格式有误");
        type(sp, R.id.et_phone, "13912345678");
        click(sp, R.id.btn_apply);
        waitForToast("请输入地址");
        type(sp, R.id.et_address, "北京市东城区");
        click(sp, R.id.btn_apply);
        waitForToast("请输入理由");
        type(sp, R.id.et_reason, "合作办学");
        click(sp, R.id.btn_apply);
        // A full form is accepted and the screen finishes.
        waitForToast("提交成功,请等待审核");
        assertTrue(sp.isFinishing());
    }

    /**
     * The organization name is checked first; with four fields filled, the next demand is the
     * type, picked from a popup.
     */
    @Test public void c11_applyAsAnInstitution() {
        ChannelsOfCooperationActivity c = channels(startAppLoggedIn());
        item(c, R.id.item_institutions);
        AgencyToApplyForActivity ag = startFrom(AgencyToApplyForActivity.class, c);
        click(ag, R.id.bt_apply);
        waitForToast("请输入机构名称");
        type(ag, R.id.et_organization_name, "成长学校");
        type(ag, R.id.et_name, "张三");
        type(ag, R.id.et_phone, "13912345678");
        type(ag, R.id.et_introduce, "一所学校");
        click(ag, R.id.bt_apply);
        waitForToast("请选择申请的类型");
        layOut(ag);
        click(ag, R.id.tv_group);
        // Choosing the school row in the popup writes 学校 into tv_group.
        popup().getContentView().findViewById(R.id.layout_school).performClick();
        assertEquals("学校", textOf(ag, R.id.tv_group));
        click(ag, R.id.bt_apply);
        waitForToast("请输入申请的理由");
        type(ag, R.id.et_reason, "合作");
        click(ag, R.id.bt_apply);
        waitForToast("提交成功,请等待审核");
        assertTrue(ag.isFinishing());
    }

    /**
     * Valid values for every field, an 11-digit phone and an 18-character id ending in X, followed
     * by a submit.
     */
    static void fillPartner(PartnerActivity p) {
        type(p, R.id.et_name, "张三");
        type(p, R.id.et_phone, "13912345678");
        type(p, R.id.et_id_card, "11010519491231002X");
        type(p, R.id.et_reason, "想帮助大家");
        click(p, R.id.btn_apply);
    }

    /** Ticks the answers with these texts and submits. */
    static void answer(AnswerActivity a, String... answers) {
        RecyclerView rcv = a.findViewById(R.id.rcv);
        // Each answer is found by its text inside the question list and tapped to tick it.
        for (String s : answers) text(rcv, s).performClick();
        click(a, R.id.btn_commit);
    }

    static Dialog dialogWith(String t) {
        // latestDialog is read again on every poll, so a newer dialog that replaced an older one
        // is still found once it shows the text.
        waitUntil("dialog " + t, () -> latestDialog().isShowing() && find(latestDialog().getWindow().getDecorView(), t) != null);
        return latestDialog();
    }

    /**
     * The demo user already holds both roles, so the teacher and head-teacher rows give toasts
     * instead of opening a form.
     */
    @Test public void c12_partnerStatesOfTheDemoUser() {
        ChannelsOfCooperationActivity c = channels(startAppLoggedIn());
        partner(c, R.id.layout_teacher);
        waitForToast("已经是老师");
        partner(c, R.id.layout_group);
        waitForToast("已经是班主任");
    }

    /**
     * A fresh user runs the volunteer form through each validation toast, then takes the exam.
     */
    @Test public void c12_c13_volunteerAppliesAndPassesTheExam() {
        ChannelsOfCooperationActivity c = channels(freshUser());
        partner(c, R.id.layout_worker);
        PartnerActivity p = startFrom(PartnerActivity.class, c);
        assertEquals("义工", textOf(p, R.id.tv_partner_type));
        click(p, R.id.btn_apply);
        waitForToast("请输入姓名");
        type(p, R.id.et_name, "张三");
        // A 7-digit phone is rejected, and so is the 6-character id that follows.
        type(p, R.id.et_phone, "1391234");
        click(p, R.id.btn_apply);
        waitForToast("您输入的电话号码有误");
        type(p, R.id.et_phone, "13912345678");
        type(p, R.id.et_id_card, "123456");
        click(p, R.id.btn_apply);
        waitForToast("您输入的的身份证格式有误");
        type(p, R.id.et_id_card, "11010519491231002X");
        click(p, R.id.btn_apply);
        waitForToast("请说名申请的理由");
        // fillPartner overwrites every field with valid values and adds the reason, so this submit
        // passes and the exam opens.
        fillPartner(p);
        AnswerActivity exam = startFrom(AnswerActivity.class, p);
        text(exam.getWindow().getDecorView(), "义工资格考试");
        // With the exam still unfinished, choosing volunteer again goes straight to the exam
        // screen.
        partner(c, R.id.layout_worker);
        startFrom(AnswerActivity.class, c);

        // Committing with nothing ticked gives a toast.
        click(exam, R.id.btn_commit);
        waitForToast("请认真填写所有问题");
        answer(exam, "旁观", "逃避");
        // Wrong answers score 0; confirming the dialog leaves the exam open with its questions
        // still listed.
        dialogWith("考试分数为:0").findViewById(R.id.tv_sure).performClick();
        text(exam.findViewById(R.id.rcv), "帮助他人");
        answer(exam, "帮助他人", "沟通解决");
        // Right answers score 100; confirming submits the application, shows the review toast and
        // finishes the exam.
        dialogWith("考试分数为:100").findViewById(R.id.tv_sure).performClick();
        waitForToast("你的申请已提交生命树总部审核，三个工作日内会有工作人员与你联系，请耐心等候");
        assertTrue(exam.isFinishing());
        // Once the application is submitted, choosing volunteer again reports that it is under
        // review.
        partner(c, R.id.layout_worker);
        waitForToast("已提交过申请，后台审核中...");
    }

    /**
     * Head-teacher path: form, then study video, then exam, then score dialog, then fee dialog,
     * then confirm, then a pay request, which paid() completes.
     */
    @Test public void c13_classTeacherWatchesTheVideoPassesAndPaysTheFee() {
        ChannelsOfCooperationActivity c = channels(freshUser());
        partner(c, R.id.layout_group);
        PartnerActivity p = startFrom(PartnerActivity.class, c);
        fillPartner(p);
        StudyVideoActivity video = startFrom(StudyVideoActivity.class, p);
        click(video, R.id.bt_exam);
        AnswerActivity exam = startFrom(AnswerActivity.class, video);
        answer(exam, "关心学员", "定期组织");
        dialogWith("考试分数为:100").findViewById(R.id.tv_sure).performClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
        paid();
        waitForToast("你的申请已提交生命树总部审核，三个工作日内会有工作人员与你联系，请耐心等候");
        assertTrue(exam.isFinishing());
        ShadowLog.clear();
        // After passing and paying, choosing head teacher again shows the fee dialog and leads to
        // a new pay request.
        partner(c, R.id.layout_group);
        dialogWith("班主任考核费用");
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
    }

    /**
     * Submitting the form starts the study video; coming back and choosing head teacher again
     * opens the exam directly.
     */
    @Test public void c13_classTeacherBackFromTheCooperationScreenGetsTheFeeAfterPassing() {
        ChannelsOfCooperationActivity c = channels(freshUser());
        partner(c, R.id.layout_group);
        fillPartner(startFrom(PartnerActivity.class, c));
        assertEquals(StudyVideoActivity.class.getName(), waitForStarted(c).getComponent().getClassName());
        partner(c, R.id.layout_group);
        AnswerActivity exam = startFrom(AnswerActivity.class, c);
        answer(exam, "关心学员", "定期组织");
        dialogWith("考试分数为:100").findViewById(R.id.tv_sure).performClick();
        idle();
        // Passing from this path also shows the fee dialog, and the exam is left open.
        assertTrue(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertTrue(!exam.isFinishing());
    }

    // ---- C-14 to C-16 VIP ----

    static VIPDetailActivity vipDetail(MainActivity main) {
        // The VIP entry sits on the My tab, so that tab is selected before view_vip is clicked.
        click(main, R.id.tv_my);
        main.findViewById(R.id.view_vip).performClick();
        VIPCenterActivity center = startFrom(VIPCenterActivity.class, main);
        RecyclerView rcv = center.findViewById(R.id.recycler);
        text(rcv, "金卡会员");
        // The 银卡会员 row's enter button opens the detail screen, and the wait for 年卡 shows that its
        // plans have loaded.
        row(rcv, "银卡会员").findViewById(R.id.tv_enter_school).performClick();
        VIPDetailActivity d = startFrom(VIPDetailActivity.class, center);
        text(d.findViewById(R.id.recycler), "年卡");
        return d;
    }

    @Test public void c14_c15_buyAVipPlanWithWeChat() {
        VIPDetailActivity d = vipDetail(startAppLoggedIn());
        // Paying before choosing a plan shows a "not selected" toast.
        click(d, R.id.bt_just_pay);
        waitForToast("尚未选择");
        row(d.<RecyclerView>findViewById(R.id.recycler), "季卡").findViewById(R.id.layout_price).performClick();
        click(d, R.id.bt_just_pay);
        BuyActivity buy = startFrom(BuyActivity.class, d);
        // The chosen 季卡 plan reaches BuyActivity with the price shown as ¥99.00.
        assertEquals("¥99.00", textOf(buy, R.id.tv_price));
        click(buy, R.id.layout_alipay);
        click(buy, R.id.bt_just_pay);
        // Choosing the other payment method only shows a toast.
        waitForToast("支付宝支付");
        click(buy, R.id.layout_weixin);
        click(buy, R.id.bt_just_pay);
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
        paid();
        assertTrue(buy.isFinishing());
        // The buy screen's result code is handed to the detail screen as the framework would, and
        // the detail screen then finishes too.
        shadowOf(d).receiveResult(buy.getIntent(), shadowOf(buy).getResultCode(), null);
        assertTrue(d.isFinishing());
    }

    @Test public void c16_shareTheVipPageWithAFriend() {
        VIPDetailActivity d = vipDetail(startAppLoggedIn());
        click(d, R.id.img_share);
        latestDialog().findViewById(R.id.tv_share_friend).performClick();
        // Sharing the VIP page opens the message screen with TYPE 5.
        assertEquals(5, startFrom(TransportMessageActivity.class, d).getIntent().getIntExtra("TYPE", 0));
    }

    // ---- NOT REACHABLE: started as their code reads ----

    /** Taps the list row that shows the text. */
    static void tapText(View root, String t) {
        // Climbs from the text view to the direct child of the RecyclerView, which is the row; if
        // there is no RecyclerView ancestor, the cast or a null parent throws.
        View v = text(root, t);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    @Test public void c03_olderCategoryListOpensTheRoomByLiveType() {
        MainActivity main = startAppLoggedIn();
        // commitNow attaches ProjectFragment with argument "2" at once, so its list exists for the
        // lookups that follow.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, ProjectFragment.newInstance("2")).commitNow();
        View list = main.findViewById(R.id.rl_list);
        // Each row opens the room that matches its live type: push, play, then voice.
        tapText(list, "成长第一课");
        assertEquals(LivePushRoomActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        tapText(list, "读书方法公开课");
        assertEquals(LivePlayRoomActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        tapText(list, "声音的力量");
        assertEquals(VoiceLiveRoomActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test public void c05_searchLivesAndHistory() {
        MainActivity main = startApp();
        courseTab(main).getView().findViewById(R.id.tv_search).performClick();
        SearchProjectActivity search = startFrom(SearchProjectActivity.class, main);
        click(search, R.id.tv_search);
        // Searching with an empty box only shows a toast.
        waitForToast("请输入搜索内容");
        RecyclerView results = search.findViewById(R.id.rcv);
        // Each keyword is searched in turn, and row waits for that keyword's expected result.
        for (String[] k : new String[][]{{"微课", "情绪管理微课"}, {"小班辅导", "小班辅导：演讲"}}) {
            type(search, R.id.et_search, k[0]);
            click(search, R.id.tv_search);
            row(results, k[1]);
        }
        // Only the last search's rows remain: two of them, with no row from the first search.
        assertEquals(2, results.getAdapter().getItemCount());
        assertTrue(has(results, "小班辅导：写作") && !has(results, "情绪管理微课"));
        search.finish();
        courseTab(main).getView().findViewById(R.id.tv_search).performClick();
        RecyclerView history = startFrom(SearchProjectActivity.class, main).findViewById(R.id.rcv_history);
        // The history list is laid out on its own at 480x800 so that its rows are attached as
        // children.
        layOut(history, 480, 800);
        assertEquals(2, history.getChildCount());
        // History shows the newest keyword first.
        assertEquals("小班辅导", ((TextView) history.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("微课", ((TextView) history.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test public void c06_centerBannerOpensItsPage() {
        CenterActivity center = start(CenterActivity.class, null);
        // The banner view's first child is its ViewPager, which gets an adapter once the banner
        // data arrives.
        ViewPager pages = (ViewPager) ((ViewGroup) center.findViewById(R.id.banner_view)).getChildAt(0);
        waitUntil("banner", () -> pages.getAdapter() != null);
        layOut(center);
        pages.getChildAt(0).performClick();
        Intent web = waitForStarted(center);
        assertEquals(CenterWebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the first page opens the web screen, with a jumpurl carrying the article id
        // query.
        assertTrue(web.getStringExtra("jumpurl").startsWith("http://life.example/Wx/art?id="));
    }
}
