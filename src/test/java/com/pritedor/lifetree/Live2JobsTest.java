/*
 * Robolectric tests that drive the live-class screens end to end from a logged-in MainActivity.
 * enterLive is the usual way in: it picks a category page in the center fragment's ViewPager,
 * finds the live's row by its title, clicks through EnterLiveWebActivity and returns the room
 * activity the caller names. page, fragment, findText and waitForView then locate the room's tabs,
 * fragments and texts, and layout forces a fixed-size layout pass so lists bind rows before each
 * search. Lives created with newLive must exist on the backend before enterLive looks for their
 * title, and chat and popup helpers come from CommunityJobsTest and Center2JobsTest.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pritedor.lifetree.main.center.live.dialog.CreateLiveDialog;
import com.pritedor.lifetree.main.center.live.view.activity.CreateLiveActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LiveSeeModeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.pritedor.imlibs.manager.VoicePlayerManager;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import java.util.List;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.live.view.fragment.DynamicFragment;
import com.pritedor.lifetree.main.community.view.activity.ChatActivity;
import com.pritedor.lifetree.main.community.view.activity.ImageViewerActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.CreateDynamicActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.live.view.activity.EnterLiveWebActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.fragment.CommentSubFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.StarFragment;

import org.junit.Test;

/** L-18 to L-34: battle report, comments, likes, moments, share, tips, feelings, exam, creating, broadcasting, voice rooms. */
public class Live2JobsTest extends AppTestBase {

    /** The app process ends with each test, and the IM login with it. */

    /** Tab 1: the category page named, the live row with the title, btn_enter_live; returns the room's activity. */
    static <T extends Activity> T enterLive(MainActivity main, String category, String title, Class<T> room) {
        // The fragment tagged "center" must already have a view here; otherwise getView() throws
        // before any waiting starts.
        Fragment center = main.getSupportFragmentManager().findFragmentByTag("center");
        final ViewPager pager = center.getView().findViewById(R.id.viewpager);
        // The pager's adapter is set only once the categories load, so getCount() before this wait
        // would throw.
        waitUntil("categories", () -> pager.getAdapter() != null);
        // Every page whose title equals the category is selected in turn, so if titles repeat the
        // last match wins; if none match, the pager stays where it was. Passing false skips the
        // smooth scroll so the page changes at once.
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (category.equals(pager.getAdapter().getPageTitle(i).toString())) pager.setCurrentItem(i, false);
        idle();
        // ViewPager keeps neighbour pages alive off screen, so only resumed, user-visible
        // fragments with a view are searched; otherwise a row with the same title on another page
        // could be returned.
        View row = waitForView(main, () -> {
            for (Fragment f : center.getChildFragmentManager().getFragments()) {
                if (!f.isResumed() || f.getView() == null || !f.getUserVisibleHint()) continue;
                View v = findText(f.getView(), title);
                if (v != null) return v;
                RecyclerView list = f.getView().findViewById(R.id.rcv);
                // Each failed poll scrolls the list down 300 px, so rows below the fixed 800 px
                // window get bound on later polls.
                if (list != null) list.scrollBy(0, 300);
            }
            return null;
        });
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The row click is expected to open EnterLiveWebActivity from main; its enter button then
        // opens the room.
        EnterLiveWebActivity intro = startFrom(EnterLiveWebActivity.class, main);
        click(intro, R.id.btn_enter_live);
        // The caller's class decides which room is expected: replay, push or voice.
        return startFrom(room, intro);
    }

    /**
     * A search that returns null for "not found yet", so it can be retried.
     */
    interface Finder { View find(); }

    /**
     * The one-slot array lets the lambda hand its result out, because a lambda cannot assign a
     * local variable; it ends up holding the first non-null result.
     */
    static View waitForView(Activity a, Finder f) {
        final View[] got = new View[1];
        waitUntil("a view", () -> {
            // Laying out before each search lets lists bind rows for data that arrived since the
            // previous poll.
            layout(a);
            return (got[0] = f.find()) != null;
        });
        return got[0];
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // EXACTLY at 480 by 800 gives the decor view a fixed, non-zero size, so lists have room to
        // create rows. Rows past 800 px stay unbound, which is why enterLive scrolls.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
        idle();
    }

    /**
     * Depth-first, first match in child order. Only the view's own visibility is checked, so a
     * VISIBLE TextView inside a GONE parent still matches. The match is a substring test, so
     * "讲得真好" also finds a longer message that contains it. EditText is a TextView, so typed input
     * can match too.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Searches fragments depth-first, including nested child managers, and returns the first
     * instance of type in getFragments() order. Child managers are searched only for fragments
     * that are added.
     */
    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F in = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    /**
     * A seeded replay live under the public-class category. Each test that calls this starts the
     * app again.
     */
    static LivePlayRoomActivity replayRoom() {
        return enterLive(startAppLoggedIn(), "公开课", "读书方法公开课", LivePlayRoomActivity.class);
    }

    /**
     * Tab is the index in vp_live_room. After the switch, a layout pass lets the pager create the
     * page.
     */
    static <F extends Fragment> F page(Activity room, int tab, Class<F> type) {
        ((ViewPager) room.findViewById(R.id.vp_live_room)).setCurrentItem(tab, false);
        layout(room);
        final Object[] f = new Object[1];
        // The wait needs both the fragment and its view, because a fragment can be found before
        // onCreateView has run.
        waitUntil(type.getSimpleName(), () -> (f[0] = fragment(((android.support.v4.app.FragmentActivity) room).getSupportFragmentManager(), type)) != null
                && ((Fragment) f[0]).getView() != null);
        return type.cast(f[0]);
    }

    @Test public void L19_commentOnALive() {
        LivePlayRoomActivity room = replayRoom();
        // Tab 2 is where CommentSubFragment is found.
        CommentSubFragment comments = page(room, 2, CommentSubFragment.class);
        EditText input = comments.getView().findViewById(R.id.et_comment);
        // Sending with an empty input must give the empty-comment toast before anything is posted.
        comments.getView().findViewById(R.id.tv_send).performClick();
        waitForToast("评论内容不能为空");
        input.setText("讲得真好");
        comments.getView().findViewById(R.id.tv_send).performClick();
        waitForToast(room.getString(R.string.text_comment_success));
        // The input is cleared after a successful send. That also keeps the next search from
        // matching the EditText instead of the posted comment.
        assertEquals("", input.getText().toString());
        waitForView(room, () -> findText(comments.getView(), "讲得真好"));
    }

    @Test public void L20_likeALiveAndSeeWhoLikedIt() {
        LivePlayRoomActivity room = replayRoom();
        // StarFragment is searched for after the same tab switch as the comments, so both are
        // expected to be reachable from tab 2.
        StarFragment star = page(room, 2, StarFragment.class);
        TextView tvStar = star.getView().findViewById(R.id.tv_star);
        waitUntil("like count", () -> tvStar.getText().toString().contains("人点赞"));
        boolean liked = tvStar.isSelected();
        // Strips every non-digit, so "12 人点赞" becomes 12. The earlier wait makes sure the count
        // text has loaded first.
        int count = Integer.parseInt(tvStar.getText().toString().replaceAll("\\D", ""));
        tvStar.performClick();
        // The selected state marks "liked by me", so waiting for it to flip waits for the server
        // reply to be applied.
        waitUntil("like flipped", () -> tvStar.isSelected() != liked);
        // Example: not yet liked with 12 likes gives "13 人点赞"; already liked with 12 gives "11
        // 人点赞".
        assertEquals((liked ? count - 1 : count + 1) + " 人点赞", tvStar.getText().toString());
        layout(room);
        // The demo user's nickname appears in the liker list exactly when the user now likes the
        // live.
        assertEquals(!liked, findText(star.getView().findViewById(R.id.starLayout), "生命树体验用户") != null);
    }
    /**
     * A click followed by idle(), so the handlers and anything they post have run before the
     * caller checks the result.
     */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * The custom element carries "9" both as ext and as msg_type in the JSON. The chat row is
     * expected to show the content field as its description.
     */
    static TIMMessage battleReport() {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setExt("9".getBytes());
        e.setData("{\"msg_type\":\"9\",\"title\":\"战报\",\"content\":\"小组挑战战报\",\"img\":\"squad/1.jpg\",\"key_id\":\"1\"}".getBytes());
        m.addElement(e);
        return m;
    }

    /**
     * The report dialog is found by its squad-info view, and it opens from the group chat row
     * whose description is the report's content.
     */
    static Dialog openBattleReport(MainActivity main) {
        ChatActivity chat = CommunityJobsTest.openChat(main, "向日葵小组");
        CommunityJobsTest.row(chat, CommunityJobsTest.chatList(chat), R.id.tv_msg_des, "小组挑战战报").performClick();
        return dialogWith(R.id.tv_squad_info);
    }

    @Test public void L18_readABattleReportAndChallengeAgain() {
        // demoGroups seeds the groups that the group id sq1 and the chat title refer to.
        CommunityJobsTest.demoGroups();
        MainActivity main = startAppLoggedIn();
        // The report arrives as a group message from another member, as a server-side report
        // would.
        TIMManager.getInstance().sendMessageAs("lt10004", TIMConversationType.Group, "sq1", battleReport());
        Dialog report = openBattleReport(main);
        // The scores and points asserted here are not in the message JSON, so the dialog fills
        // them from data it loads by itself.
        assertEquals("向日葵小组 与 梧桐小组 的挑战已结束", ((TextView) report.findViewById(R.id.tv_des1)).getText().toString());
        assertEquals("向日葵小组 100 分", ((TextView) report.findViewById(R.id.tv_squad_info)).getText().toString());
        assertEquals("向日葵小组 获胜，赢得 180 积分", ((TextView) report.findViewById(R.id.tv_des2)).getText().toString());
        // Confirming "challenge again" should lead to the dialog for launching a new contest with
        // a declaration field.
        tap(report, R.id.tv_confirm);
        Dialog launch = dialogWith(R.id.et_contest_declaration);
        assertTrue(launch.isShowing());
    }

    @Test public void L18_aMemberWhoIsNotLeaderCannotChallengeAgain() {
        CommunityJobsTest.demoGroups();
        // The extra user must join sq1 before logging in, so the group chat is in that user's
        // list.
        TIMGroupManager.getInstance().joinGroup("sq1", "lt10003");
        startApp();
        MainActivity main = logIn("13800000002", "123456");
        TIMManager.getInstance().sendMessageAs("lt10004", TIMConversationType.Group, "sq1", battleReport());
        Dialog report = openBattleReport(main);
        // For this member the confirm button is GONE, so the challenge-again path cannot be
        // reached.
        assertEquals(View.GONE, report.findViewById(R.id.tv_confirm).getVisibility());
    }

    /**
     * The row is looked up again on every call, because rows may be rebound after the list
     * refreshes and a held reference could point at another post.
     */
    static View postRow(Activity room, Fragment moments) {
        View v = waitForView(room, () -> findText(moments.getView(), "今天的直播收获很多"));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test public void L21_browseTheRoomsMomentsPostLikeAndDelete() {
        LivePlayRoomActivity room = replayRoom();
        DynamicFragment moments = page(room, 3, DynamicFragment.class);
        moments.getView().findViewById(R.id.btn_submit).performClick();
        // The post button starts CreateDynamicActivity; the test takes the started intent and
        // launches that activity itself.
        Intent post = waitForStarted(room);
        CreateDynamicActivity create = start(CreateDynamicActivity.class, post);
        type(create, R.id.et_dynamic_text, "今天的直播收获很多");
        click(create, R.id.tv_right_text);
        waitUntil("posted", create::isFinishing);
        // Robolectric does not deliver activity results on its own, so the create screen's result
        // code is handed back to the room by hand. That should make the moments list refresh.
        shadowOf(room).receiveResult(post, shadowOf(create).getResultCode(), null);
        postRow(room, moments).findViewById(R.id.tv_star).performClick();
        // The post is new, so one like turns its star count from 0 to "1".
        waitUntil("liked", () -> "1".equals(((TextView) postRow(room, moments).findViewById(R.id.tv_star)).getText().toString()));
        postRow(room, moments).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Layout runs inside the condition so the list re-renders after the delete reply.
        waitUntil("deleted", () -> { layout(room); return findText(moments.getView(), "今天的直播收获很多") == null; });
    }

    @Test public void L22_shareALive() {
        LivePlayRoomActivity room = replayRoom();
        click(room, R.id.ib_share);
        Dialog share = dialogWith(R.id.tv_share_friend);
        // The QQ option has no checked effect; the dialog is expected to stay open, since the
        // friend option is tapped right after.
        tap(share, R.id.tv_share_qq);
        tap(share, R.id.tv_share_friend);
        Intent friend = waitForStarted(room);
        assertEquals(TransportMessageActivity.class.getName(), friend.getComponent().getClassName());
        // TYPE 2 and live id "102" are the values the forward screen receives for sharing this
        // replay live.
        assertEquals(2, friend.getIntExtra("TYPE", 0));
        assertEquals("102", friend.getStringExtra("LIVEID"));
        tap(share, R.id.tv_cancel);
        assertTrue(!share.isShowing());
    }

    @Test public void L23_tipTheTeacher() {
        LivePlayRoomActivity room = replayRoom();
        click(room, R.id.iv_thankful);
        // The tip dialog is found by its teacher list; child 0 is the first teacher row.
        Dialog tip = dialogWith(R.id.ll_teachers);
        LinearLayout teachers = tip.findViewById(R.id.ll_teachers);
        assertEquals("李老师", ((TextView) teachers.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        // Validation order: the teacher is checked first, then the amount, each with its own
        // toast.
        tap(tip, R.id.tv_confirm);
        waitForToast("请选择一个老师");
        teachers.getChildAt(0).performClick();
        tap(tip, R.id.tv_confirm);
        waitForToast("请输入感恩金额");
        ((EditText) tip.findViewById(R.id.et_thankful_money)).setText("6.6");
        tap(tip, R.id.tv_confirm);
        // A valid tip closes the dialog and is expected to start a WeChat Pay request, which
        // Center2JobsTest.weChatAsked detects.
        assertTrue(!tip.isShowing());
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
    }

    @Test public void L24_shareMyFeelingsAboutALive() {
        LivePlayRoomActivity room = replayRoom();
        click(room, R.id.iv_more);
        // iv_more opens a menu dialog; its share-feeling entry opens a second dialog with the text
        // input.
        tap(dialogWith(R.id.tv_share_fell), R.id.tv_share_fell);
        Dialog feel = dialogWith(R.id.et_content);
        tap(feel, R.id.tv_confirm);
        waitForToast("内容不能为空");
        ((EditText) feel.findViewById(R.id.et_content)).setText("收获满满");
        tap(feel, R.id.tv_confirm);
        waitForToast(room.getString(R.string.text_share_success));
    }

    @Test public void L25_takeTheLivesExam() {
        LivePlayRoomActivity room = replayRoom();
        click(room, R.id.iv_more);
        tap(dialogWith(R.id.tv_exam), R.id.tv_exam);
        // The exam screen gets the live's id as object_id, the same "102" used for sharing.
        AnswerActivity exam = startFrom(AnswerActivity.class, room);
        assertEquals("102", exam.getIntent().getStringExtra("object_id"));
        RecyclerView questions = exam.findViewById(R.id.rcv);
        waitForView(exam, () -> findText(questions, "认真听讲"));
        // Committing before any answer is picked must give the "answer all questions" toast.
        click(exam, R.id.btn_commit);
        waitForToast("请认真填写所有问题");
        // One answer per question. Each choice is waited for, since the rows bind only as the list
        // lays out.
        for (String answer : new String[]{"成长", "认真听讲"}) {
            View choice = waitForView(exam, () -> findText(questions, answer));
            choice.performClick();
        }
        click(exam, R.id.btn_commit);
        Dialog score = dialogWith(R.id.tv_score);
        // Both chosen answers are expected to be correct, giving a score of 100. The text is
        // compared exactly, including the colon.
        waitUntil("score", () -> "考试分数为:100".equals(((TextView) score.findViewById(R.id.tv_score)).getText().toString()));
        tap(score, R.id.tv_sure);
        assertTrue(exam.isFinishing());
    }
    /** A live of the demo teacher, created on the backend as CreateLiveActivity would (category 公开课, class 1). */
    static void newLive(String title, boolean voice, String status) throws Exception {
        // teacher_token and user 10001 make the backend treat the demo teacher as the live's
        // owner. voice sets is_audio to 1 or 0, and status is passed through unchanged.
        CommunityJobsTest.post("live/createLive", "teacher_token", "10001", "title", title, "content", "<p>" + title + "</p>", "thumb", "live/101.jpg",
                "classfiy_id", "2", "allow_class_id", "1", "watch_type", "1", "is_audio", voice ? "1" : "0", "status", status);
    }

    static LivePushRoomActivity broadcast(String title) throws Exception {
        // Status "2" is the one these tests use for a live the teacher can start.
        newLive(title, false, "2");
        LivePushRoomActivity room = enterLive(startAppLoggedIn(), "公开课", title, LivePushRoomActivity.class);
        // Permissions are granted after the room opens but before play is tapped, so starting the
        // push does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The room's mLivePushBean field is read by reflection. Play is tapped only after it is
        // set, so the push starts with an address.
        waitUntil("push address", () -> ReflectionHelpers.getField(room, "mLivePushBean") != null);
        click(room, R.id.iv_play);
        waitForToast("开始直播");
        return room;
    }

    @Test public void L29_broadcastAVideoLive() throws Exception {
        LivePushRoomActivity room = broadcast("我的直播课29");
        assertEquals(View.VISIBLE, room.findViewById(R.id.txv_push_live).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.iv_play).getVisibility());
    }

    @Test public void L29_deniedCameraOffersSettingsAndAFailedUrlOffersARetry() {
        startAppLoggedIn();
        // Live 102 belongs to another teacher, so the room reports that the user is not its
        // teacher and offers a retry dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePushRoomActivity.class).putExtra("live_id", "102").putExtra("live_cover", "live/102.jpg");
        LivePushRoomActivity room = start(LivePushRoomActivity.class, intent);
        waitForToast("您不是该直播的老师");
        Dialog regain = dialogWith(R.id.tv_dialog_message);
        // The toast count is taken before the retry, so only toasts shown after it count toward
        // "failed again".
        int toasts = ShadowToast.shownToastCount();
        tap(regain, R.id.tv_confirm);
        waitUntil("retry failed again", () -> ShadowToast.shownToastCount() > toasts && regain.isShowing());
        click(room, R.id.iv_play);
        // Simulates the user denying both permissions with request code 0x101, which the room must
        // use for its push request. Denial should show a support-library AlertDialog that leads to
        // settings.
        room.onRequestPermissionsResult(0x101, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void L30_endAVideoLive() throws Exception {
        LivePushRoomActivity room = broadcast("我的直播课30");
        // Back while pushing asks for confirmation; cancelling must leave the room open.
        room.onBackPressed();
        tap(dialogWith(R.id.tv_dialog_message), R.id.tv_cancel);
        assertTrue(!room.isFinishing());
        // The off button asks the same question; confirming is expected to go back to
        // MainActivity.
        click(room, R.id.ib_off);
        tap(dialogWith(R.id.tv_dialog_message), R.id.tv_confirm);
        startFrom(MainActivity.class, room);
    }

    static VoiceLiveRoomActivity voiceRoom(String title, String status) throws Exception {
        newLive(title, true, status);
        VoiceLiveRoomActivity room = enterLive(startAppLoggedIn(), "公开课", title, VoiceLiveRoomActivity.class);
        // One layout pass so the teacher or listener input area is measured before tests read it.
        layout(room);
        return room;
    }

    static View chatRow(Activity room, String text) {
        // Searches only the teacher chat container, so the input field's own text is not matched.
        return waitForView(room, () -> findText(room.findViewById(R.id.fl_teacher_chat), text));
    }

    static void say(Activity room, String text) {
        View input = room.findViewById(R.id.teacher_input_layout);
        ((EditText) input.findViewById(R.id.et_msg)).setText(text);
        // Sends whatever is in et_msg; idle lets the send and its list update run.
        input.findViewById(R.id.btn_send).performClick();
        idle();
    }

    @Test public void L31_hostAVoiceLive() throws Exception {
        VoiceLiveRoomActivity room = voiceRoom("我的语音课31", "2");
        assertEquals(View.VISIBLE, room.findViewById(R.id.teacher_input_layout).getVisibility());
        say(room, "同学们好");
        chatRow(room, "同学们好");
        // The message must reach group cls1 under the logged-in teacher's account, not just show
        // up in the local list.
        TIMMessage heard = TIMManager.getInstance().getConversation(TIMConversationType.Group, "cls1").getLastMsgs(1).get(0);
        assertEquals("lt10001", heard.getSender());
    }

    @Test public void L32_openThenCloseAVoiceLive() throws Exception {
        // Status "4" is expected to give a room whose input area shows the not-started label.
        VoiceLiveRoomActivity room = voiceRoom("我的语音课32", "4");
        View input = room.findViewById(R.id.teacher_input_layout);
        assertEquals("直播未开始", ((TextView) input.findViewById(R.id.tv_live_end)).getText().toString());
        // The title bar's right icon opens a dialog whose iv_close label toggles between opening
        // and closing the live.
        room.findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        Dialog title = dialogWith(R.id.iv_close);
        assertEquals("开启", ((TextView) title.findViewById(R.id.iv_close)).getText().toString());
        tap(title, R.id.iv_close);
        // Opening the live shows the input root. The test waits for that before it checks the
        // label in the next dialog.
        waitUntil("input enabled", () -> input.findViewById(R.id.ll_input_root).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        Dialog close = dialogWith(R.id.iv_close);
        assertEquals("关闭", ((TextView) close.findViewById(R.id.iv_close)).getText().toString());
        tap(close, R.id.iv_close);
        // Closing asks for a second confirmation, and after it MainActivity is expected to start.
        tap(dialogWith(R.id.tv_dialog_message), R.id.tv_confirm);
        Intent i;
        while ((i = waitForStarted(room)).getComponent() == null) continue; // skips the permission request
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test public void L33_listenToAVoiceLive() throws Exception {
        VoiceLiveRoomActivity room = enterLive(startAppLoggedIn(), "公开课", "声音的力量", VoiceLiveRoomActivity.class);
        // The listener is not the live's teacher, so the input area stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.teacher_input_layout).getVisibility());
        TIMMessage picture = new TIMMessage();
        TIMImageElem image = new TIMImageElem();
        image.setPath("/sdcard/board.jpg");
        picture.addElement(image);
        // Another user sends an image into the live's group cls2, so it has to arrive as an
        // incoming message.
        TIMManager.getInstance().sendMessageAs("lt10002", TIMConversationType.Group, "cls2", picture);
        layout(room);
        final View[] content = new View[1];
        waitUntil("picture row", () -> {
            layout(room);
            // Looks up the first iv_content inside the chat container; this test sends no other
            // message first, so the image row is expected to provide it.
            return (content[0] = room.findViewById(R.id.fl_teacher_chat).findViewById(R.id.iv_content)) != null;
        });
        content[0].performClick();
        Intent viewer = waitForStarted(room);
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Only a non-empty path is checked, because the viewer may get a local or downloaded path.
        assertTrue(viewer.getStringExtra("image_path").length() > 0);

        File clip = new File(room.getCacheDir(), "clip.amr");
        // A 64-byte file that exists on disk gives the voice message a real path.
        Files.write(clip.toPath(), new byte[64]);
        TIMMessage voice = new TIMMessage();
        TIMSoundElem sound = new TIMSoundElem();
        sound.setPath(clip.getPath());
        sound.setDuration(5);
        voice.addElement(sound);
        TIMManager.getInstance().sendMessageAs("lt10002", TIMConversationType.Group, "cls2", voice);
        // ShadowMediaPlayer needs media info for a data source; this provider reports 5000 ms for
        // every source, matching the 5-second duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The row shows the length through text_voice_len formatted with "5".
        View len = chatRow(room, room.getString(R.string.text_voice_len, "5"));
        // The play icon is the iv_content sibling in the same row as the length text.
        ImageView play = ((View) len.getParent()).findViewById(R.id.iv_content);
        // A click is repeated only while not playing, since a click on a clip that is playing may
        // stop it again.
        waitUntil("voice plays", () -> { if (!VoicePlayerManager.isPlaying) play.performClick(); return VoicePlayerManager.isPlaying; });
        assertTrue(play.getDrawable() instanceof AnimationDrawable);
    }

    static PopupWindow longPress(Activity room, String text) {
        View v = chatRow(room, text);
        while (!v.performLongClick()) v = (View) v.getParent();
        idle();
        // The long click is expected to show the message action popup, which Center2JobsTest.popup
        // returns.
        return Center2JobsTest.popup();
    }

    @Test public void L34_actOnAVoiceRoomMessage() throws Exception {
        VoiceLiveRoomActivity room = voiceRoom("我的语音课34", "2");
        say(room, "第一条");
        say(room, "第二条");
        // Each action needs a fresh long press, because the popup is expected to close after an
        // action.
        longPress(room, "第一条").getContentView().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clip.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(room, "第一条").getContentView().findViewById(R.id.ll_transpond).performClick();
        TransportMessageActivity pick = startFrom(TransportMessageActivity.class, room);
        // Forwarding is done by picking a contact in the contact pager and confirming in the
        // latest dialog.
        CommunityJobsTest.row(pick, CommunityJobsTest.pager(pick, R.id.rlp_contact), R.id.tv_nickname, "李老师").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForToast("发送成功");
        // The forwarded copy must be the last C2C message to that contact and keep the original
        // text.
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "lt10002").getLastMsgs(1).get(0);
        assertEquals("第一条", ((TIMTextElem) sent.getElement(0)).getText());
        longPress(room, "第二条").getContentView().findViewById(R.id.ll_delete).performClick();
        waitUntil("deleted", () -> { layout(room); return findText(room.findViewById(R.id.fl_teacher_chat), "第二条") == null; });
        longPress(room, "第一条").getContentView().findViewById(R.id.ll_recall).performClick();
        waitUntil("recalled", () -> { layout(room); return findText(room.findViewById(R.id.fl_teacher_chat), "第一条") == null; });
        say(room, "三分钟前");
        // mList is read from the chat fragment by reflection, with an unchecked cast. The
        // message's time, in seconds, is moved back 180 s, beyond the two-minute recall limit.
        // Example: at 1,000,000 s it becomes 999,820.
        for (TIMMessage m : (List<TIMMessage>) ReflectionHelpers.getField(room.getSupportFragmentManager().findFragmentById(R.id.fl_teacher_chat), "mList"))
            if (m.getElement(0) instanceof TIMTextElem && "三分钟前".equals(((TIMTextElem) m.getElement(0)).getText()))
                ReflectionHelpers.setField(m, "time", System.currentTimeMillis() / 1000 - 180);
        longPress(room, "三分钟前").getContentView().findViewById(R.id.ll_recall).performClick();
        waitForToast("该消息已经超过两分钟不能撤回了");
        // After a refused recall, the message must still be in the chat.
        assertTrue(findText(room.findViewById(R.id.fl_teacher_chat), "三分钟前") != null);
    }
    static CreateLiveActivity createFromRoom() {
        LivePlayRoomActivity room = replayRoom();
        // The create button in the replay room opens CreateLiveActivity.
        click(room, R.id.btn_create_voice_live);
        CreateLiveActivity create = startFrom(CreateLiveActivity.class, room);
        // The community list must have loaded before any test checks the "choose communities"
        // step.
        waitUntil("classes", () -> ((RecyclerView) create.findViewById(R.id.rv_group)).getAdapter().getItemCount() > 0);
        return create;
    }

    /**
     * Clicks create and expects exactly the toast of the next missing field, so the tests walk the
     * form's checks in order.
     */
    static void create(Activity create, String expectedToast) {
        click(create, R.id.tv_create);
        waitForToast(expectedToast);
    }

    static void pick(Activity create, int id, String item) {
        click(create, id);
        // Reads each name through adapter.getView, because items off screen have no child view to
        // read. Every item with a matching name is clicked; if none match, nothing changes.
        ListView list = Center2JobsTest.popup().getContentView().findViewById(R.id.lv_course);
        for (int i = 0; i < list.getCount(); i++)
            if (item.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString()))
                list.performItemClick(null, i, i);
        idle();
    }

    @Test public void L26_createAVoiceLiveNow() throws Exception {
        CreateLiveActivity create = createFromRoom();
        // The cover is the first field checked, before the title.
        create(create, "请选择一张图片作为直播的封面");
        click(create, R.id.iv_add_photo);
        tap(dialogWith(R.id.tv_photo), R.id.tv_photo);
        Intent album = waitForStarted(create);
        File picked = new File(create.getCacheDir(), "cover.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> images = new ArrayList<>();
        images.add(picked.getPath());
        // The album result carries the picked paths under "images", and that is expected to
        // trigger a crop request.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        Intent crop = waitForStarted(create);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Copies the picked file to the crop's EXTRA_OUTPUT path, standing in for the crop result.
        // Files.copy throws if that file already exists.
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        create(create, "标题不能为空");
        type(create, R.id.et_live_title, "新建语音课26");
        create(create, "直播介绍不能为空");
        type(create, R.id.et_live_introduce, "一起聊聊成长");
        create(create, "请选择课程类型");
        pick(create, R.id.tv_select_course, "公开课");
        create(create, "请选择试题");
        pick(create, R.id.tv_select_test_pager, "老师资格考试");
        create(create, "请选择可观看的社群");
        // Selecting all communities fills the last required field.
        click(create, R.id.tv_select_all);
        create(create, "创建成功");
        // Success is expected to open the voice room for the teacher and close the create screen.
        VoiceLiveRoomActivity room = startFrom(VoiceLiveRoomActivity.class, create);
        assertTrue(create.isFinishing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.teacher_input_layout).getVisibility());
    }

    @Test public void L27_chooseWhoMayWatchANewLive() {
        CreateLiveActivity create = createFromRoom();
        click(create, R.id.tv_live_see_mode);
        Intent request = waitForStarted(create);
        LiveSeeModeActivity mode = start(LiveSeeModeActivity.class, request);
        // The paid option opens a price dialog; confirming with no price must be refused.
        click(mode, R.id.rb_3);
        Dialog price = dialogWith(R.id.et_price);
        tap(price, R.id.tv_confirm);
        waitForToast(mode.getString(R.string.text_see_price_can_not_empty));
        ((RadioButton) mode.findViewById(R.id.rb_1)).setChecked(true);
        click(mode, R.id.rb_2);
        Dialog psw = dialogWith(R.id.psw1);
        ((EditText) psw.findViewById(R.id.psw1)).setText("1234");
        ((EditText) psw.findViewById(R.id.psw2)).setText("4321");
        // A mismatched password repeat is refused with a toast and a new password dialog, which
        // the next lines fill in.
        tap(psw, R.id.tv_confirm);
        waitForToast(mode.getString(R.string.text_psw_inconformity));
        Dialog again = dialogWith(R.id.psw1);
        ((EditText) again.findViewById(R.id.psw1)).setText("1234");
        ((EditText) again.findViewById(R.id.psw2)).setText("1234");
        tap(again, R.id.tv_confirm);
        // The title bar's right text saves the choice and finishes the screen with a result.
        mode.findViewById(R.id.title_bar).findViewById(R.id.tv_right_text).performClick();
        assertTrue(mode.isFinishing());
        // The result is handed back by hand, as Robolectric does not deliver it; the create screen
        // then shows password viewing.
        shadowOf(create).receiveResult(request, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        assertEquals("密码观看", ((TextView) create.findViewById(R.id.tv_live_see_mode)).getText().toString());
    }
    /** L-28: nothing shows CreateLiveDialog; shown over a room, it opens the create screen. */
    @Test public void L28_quickCreateDialogOpensTheCreateScreen() {
        LivePlayRoomActivity room = replayRoom();
        // The dialog is built and shown directly over the room.
        CreateLiveDialog dialog = new CreateLiveDialog(room);
        dialog.show();
        tap(dialog, R.id.tv_send_live_video);
        Intent i = waitForStarted(room);
        assertEquals(CreateLiveActivity.class.getName(), i.getComponent().getClassName());
        // Its video option sends live_type 0; the default -1 makes a missing extra fail the check.
        assertEquals(0, i.getIntExtra("live_type", -1));
    }
}
