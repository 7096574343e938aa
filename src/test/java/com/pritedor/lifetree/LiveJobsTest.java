/*
 * Robolectric tests drive the app from the growth-centre tab into live-course intro screens, then
 * into the play, push and voice rooms. They check the entry rules (permission, password, payment,
 * sign-up, membership, network loss), the class chat, the squad pages and the squad challenge, all
 * against the shared backend server and IM test groups. Static helpers build the navigation path
 * in layers: openIntro reaches an intro screen, replayRoom or newUserInARoom enter a play room,
 * and myGroup, addGroup, groupTab and launcher reach the squad tab's pages, panels and dialogs.
 * Layout, fragment and text lookups are borrowed from Live2JobsTest, and demo groups and WeChat
 * checks from CommunityJobsTest and Center2JobsTest.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.GrowUpCenterFragment;
import com.pritedor.lifetree.main.center.live.view.activity.EnterLiveWebActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.center.live.view.activity.EditInfoActivity;
import com.pritedor.lifetree.main.center.live.view.activity.SquadMemberActivity;
import com.pritedor.lifetree.main.center.live.view.fragment.AddGroupFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.ClassFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.GroupFragment;
import com.pritedor.lifetree.main.center.live.view.fragment.MyGroupFragment;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;


import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** L-01 to L-17: entering a live from tab 1, the play room, its class and squad tabs (in name order: L-15 makes the challenge L-16 and L-17 use). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveJobsTest extends AppTestBase {

    /** Tab 1: the category page (0 微课, 1 公开课) > the row titled title > the intro screen. */
    static EnterLiveWebActivity openIntro(MainActivity main, int page, String title) {
        // The cast assumes the fragment tagged "center" is a GrowUpCenterFragment; if the tab has
        // not been added yet, center is null and the next line throws.
        GrowUpCenterFragment center = (GrowUpCenterFragment) main.getSupportFragmentManager().findFragmentByTag("center");
        ViewPager pager = center.getView().findViewById(R.id.viewpager);
        // Waiting for more than page items keeps setCurrentItem and instantiateItem in range, so
        // page 1 needs an adapter count of at least 2.
        waitUntil("categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > page);
        // Passing false skips the smooth-scroll animation so the page switch happens at once, and
        // idle() then runs whatever the switch posted.
        pager.setCurrentItem(page, false);
        idle();
        // The page's fragment is fetched through the adapter rather than by tag, so this works
        // whatever tag the pager gives its pages.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView rcv = f.getView().findViewById(R.id.rcv);
        // A one-slot array lets the polling lambda hand the found row back, because a captured
        // local must be effectively final.
        final View[] row = new View[1];
        // Each poll lays out the activity, scans only the rows the RecyclerView has bound, and
        // scrolls 300 px further when the title is missing, so rows below the fold come into view
        // on later polls.
        waitUntil("row " + title, () -> {
            Live2JobsTest.layout(main);
            for (int i = 0; i < rcv.getChildCount(); i++) {
                TextView t = rcv.getChildAt(i).findViewById(R.id.tv_title);
                // No break, so if two visible rows share the title, the last one scanned wins.
                if (t != null && title.equals(t.getText().toString())) row[0] = rcv.getChildAt(i);
            }
            if (row[0] == null) rcv.scrollBy(0, 300);
            return row[0] != null;
        });
        row[0].performClick();
        idle();
        // The click is expected to launch EnterLiveWebActivity from main, and startFrom hands back
        // that started intro screen.
        return startFrom(EnterLiveWebActivity.class, main);
    }

    /**
     * The dialog must contain a TextView with this id, or the cast or getText call throws.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // ---- L-01 ----

    @Test public void L01_enterAnOpenLiveAsViewerOpensThePlayRoom() {
        // Page 1 is the open-course category, and the default logged-in account can watch this
        // live, which is shown as a replay.
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "读书方法公开课");
        click(intro, R.id.btn_enter_live);
        LivePlayRoomActivity room = startFrom(LivePlayRoomActivity.class, intro);
        assertEquals("回放", ((TextView) room.findViewById(R.id.tv_live_status)).getText().toString());
    }

    /**
     * The same main activity is reused for both intros, so the second openIntro starts from the
     * tab state left by the first.
     */
    @Test public void L01_ownerGoesToThePushRoomAndAVoiceLiveToTheVoiceRoom() {
        MainActivity main = startAppLoggedIn();
        EnterLiveWebActivity intro = openIntro(main, 1, "成长第一课");
        click(intro, R.id.btn_enter_live);
        // The intent is only inspected, not started, so the push room is never created here; the
        // owner's live must carry live_id "101".
        Intent push = waitForStarted(intro);
        assertEquals(LivePushRoomActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("101", push.getStringExtra("live_id"));
        intro = openIntro(main, 1, "声音的力量");
        click(intro, R.id.btn_enter_live);
        startFrom(VoiceLiveRoomActivity.class, intro);
    }

    @Test public void L01_userWithoutPermissionGetsTheNoPermissionDialog() {
        EnterLiveWebActivity intro = openIntro(freshUser(), 1, "读书方法公开课");
        click(intro, R.id.btn_enter_live);
        // The no-permission dialog is found by its tv_back view, and tapping that view must
        // dismiss it.
        Dialog d = dialogWith(R.id.tv_back);
        assertEquals("您没有观看的权限", text(d, R.id.tv_msg));
        d.findViewById(R.id.tv_back).performClick();
        assertFalse(d.isShowing());
    }
    /**
     * The server is stopped before entering so the loading dialog has to close on a failed request
     * rather than a reply.
     */
    @Test public void L01_lostNetworkEndsTheLoadingDialog() {
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "读书方法公开课");
        // The port is read before stopping so the server can come back on the same address the app
        // is already using.
        int port = android.net.Uri.parse(SERVER.baseUrl()).getPort();
        SERVER.stop();
        try {
            click(intro, R.id.btn_enter_live);
            // The latest dialog right after the click is taken to be the loading dialog; the wait
            // only needs it to stop showing.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil("loading dialog closed", () -> !loading.isShowing());
        } finally {
            // Restarting in finally keeps the backend up for every later test even if the wait
            // above times out.
            SERVER = backend.BackendServer.start(port);
        }
    }
    // ---- L-02 to L-05 ----

    @Test public void L02_passwordLiveOpensAfterTheRightPassword() {
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "密码直播课");
        click(intro, R.id.btn_enter_live);
        Dialog d = dialogWith(R.id.et_password);
        // Confirming with an empty field must give the empty-password toast without leaving the
        // intro.
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("密码不能为空");
        ((EditText) d.findViewById(R.id.et_password)).setText("9999");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("密码错误");
        // After the wrong-password toast, the test taps enter again and looks up the password
        // dialog anew before typing the right one.
        click(intro, R.id.btn_enter_live);
        d = dialogWith(R.id.et_password);
        ((EditText) d.findViewById(R.id.et_password)).setText("1234");
        d.findViewById(R.id.tv_confirm).performClick();
        startFrom(LivePlayRoomActivity.class, intro);
    }

    @Test public void L03_paidLiveAsksToPayAndStartsWeChatPay() {
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "付费精品课");
        click(intro, R.id.btn_enter_live);
        Dialog pay = dialogWith(R.id.tv_pay_live_price);
        // The price shows with two decimals and a unit suffix, and the payment-choice dialog
        // repeats it as "¥9.90".
        assertEquals("9.90 元", text(pay, R.id.tv_pay_live_price));
        pay.findViewById(R.id.tv_confirm).performClick();
        Dialog select = dialogWith(R.id.rb_alipay);
        // Confirming the price dialog must both close it and open the payment-choice dialog.
        assertFalse(pay.isShowing());
        assertEquals("¥9.90", text(select, R.id.tv_pay_sum));
        // Confirming with Alipay selected must not raise a WeChat request; idle() lets any such
        // request run before the check.
        select.findViewById(R.id.rb_alipay).performClick();
        select.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(Center2JobsTest.weChatAsked());
        select.findViewById(R.id.rb_weichat).performClick();
        select.findViewById(R.id.tv_confirm).performClick();
        // Only after switching the radio to WeChat and confirming again should the WeChat pay
        // request appear.
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
    }

    @Test public void L04_tinyCourseSignUpThenEnter() {
        // Page 0 is the tiny-course category; entering before signing up gives a dialog whose
        // confirm button signs the user up.
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 0, "情绪管理微课");
        click(intro, R.id.btn_enter_live);
        Dialog d = dialogWith(R.id.tv_dialog_message);
        assertEquals("请先报名该微课", text(d, R.id.tv_dialog_message));
        assertEquals("去报名", text(d, R.id.tv_confirm));
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("报名成功");
        click(intro, R.id.btn_enter_live);
        // The second enter, after the sign-up toast, must go straight to the play room with no
        // dialog.
        startFrom(LivePlayRoomActivity.class, intro);
    }

    @Test public void L05_vipOnlyLiveOffersTheVipCentre() {
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "金卡会员课");
        click(intro, R.id.btn_enter_live);
        // The VIP dialog is found by tv_vip; tapping it starts the VIP centre while the dialog
        // stays up, so tv_back can still close it.
        Dialog d = dialogWith(R.id.tv_vip);
        assertEquals("会员才能观看", text(d, R.id.tv_msg));
        d.findViewById(R.id.tv_vip).performClick();
        assertEquals(VIPCenterActivity.class.getName(), waitForStarted(intro).getComponent().getClassName());
        d.findViewById(R.id.tv_back).performClick();
        assertFalse(d.isShowing());
    }
    // ---- the play room: L-07 to L-10 ----

    static LivePlayRoomActivity replayRoom(MainActivity main) {
        // Always the same open-course live, so every room built here is a replay room for
        // whichever account main is logged in as.
        EnterLiveWebActivity intro = openIntro(main, 1, "读书方法公开课");
        click(intro, R.id.btn_enter_live);
        LivePlayRoomActivity room = startFrom(LivePlayRoomActivity.class, intro);
        // Laying out the room makes the view pager and its fragments measurable before callers
        // look inside.
        Live2JobsTest.layout(room);
        return room;
    }

    @Test public void L07_watchAReplayAndStopIt() {
        CommunityJobsTest.demoGroups();
        // Adding another account to the class group "cls1" gives the class at least two members,
        // which the size check relies on.
        TIMGroupManager.getInstance().joinGroup("cls1", "lt10003");
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        TextView size = room.findViewById(R.id.tv_class_num);
        // The class size is shown in parentheses, so the wait ends only once it reads like "(2)".
        waitUntil("class size", () -> size.getText().toString().matches("\\(\\d+\\)"));
        // Stripping every non-digit turns "(2)" into "2", which must be at least 2 after the extra
        // join.
        assertTrue(Integer.parseInt(size.getText().toString().replaceAll("\\D", "")) >= 2);
        View play = room.findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        click(room, R.id.iv_play);
        // Playing hides both the play icon and the create-live button; both must be gone before
        // the status label is checked.
        waitUntil("playing", () -> play.getVisibility() == View.GONE && room.findViewById(R.id.btn_create_live).getVisibility() == View.GONE);
        assertEquals(View.GONE, room.findViewById(R.id.tv_live_status).getVisibility());
        // Tapping ib_off ends playback: the end toast appears, the play icon returns and the
        // status label reads replay again.
        click(room, R.id.ib_off);
        waitForToast("直播已结束");
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("回放", ((TextView) room.findViewById(R.id.tv_live_status)).getText().toString());
    }

    @Test public void L08_roomBannerOpensItsWebPage() {
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        ViewPager images = room.findViewById(R.id.arl_autorolllayout).findViewById(R.id.arl_arl_vp);
        // The banner is ready once its inner pager holds exactly two images.
        waitUntil("banner images", () -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        Live2JobsTest.layout(room);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_banner).getVisibility());
        // Clicking the first banner image must open GeneralizeWebActivity with a url extra
        // pointing at an article page.
        images.getChildAt(0).performClick();
        Intent web = waitForStarted(room);
        assertEquals(GeneralizeWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://life.example/Wx/art?id="));
        ((ViewPager) room.findViewById(R.id.vp_live_room)).setCurrentItem(2, false);
        assertEquals(View.GONE, room.findViewById(R.id.rl_banner).getVisibility());
        ((ViewPager) room.findViewById(R.id.vp_live_room)).setCurrentItem(3, false);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_banner).getVisibility());
        // The close button hides the banner outright, even on a page where it would otherwise
        // show.
        click(room, R.id.iv_close);
        assertEquals(View.GONE, room.findViewById(R.id.rl_banner).getVisibility());
    }

    @Test public void L09_chatWithMyClassInsideTheRoom() {
        CommunityJobsTest.demoGroups();
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        // Room page 0 holds the class chat, whose input row is shown to a viewer.
        View chat = Live2JobsTest.page(room, 0, ClassFragment.class).getView();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.inputLayout).getVisibility());
        EditText input = chat.findViewById(R.id.et_msg);
        input.setText("课上见");
        chat.findViewById(R.id.btn_send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        Live2JobsTest.waitForView(room, () -> Live2JobsTest.findText(list, "课上见"));
        // A message sent into "cls1" as another account must reach the same chat list as the
        // user's own message.
        TIMManager.getInstance().sendMessageAs("lt10003", TIMConversationType.Group, "cls1", CommunityJobsTest.text("大家好"));
        Live2JobsTest.waitForView(room, () -> Live2JobsTest.findText(list, "大家好"));
    }

    @Test public void L09_theVoiceRoomOwnerHasNoClassChatInput() {
        // The app is restarted so a different account, the owner of the voice live, can log in.
        startApp();
        EnterLiveWebActivity intro = openIntro(logIn("13800000001", "123456"), 1, "声音的力量");
        click(intro, R.id.btn_enter_live);
        VoiceLiveRoomActivity room = startFrom(VoiceLiveRoomActivity.class, intro);
        Live2JobsTest.layout(room);
        // The class chat is looked up in the activity's fragment manager, since the voice room is
        // not checked through page().
        ClassFragment chat = Live2JobsTest.fragment(room.getSupportFragmentManager(), ClassFragment.class);
        assertEquals(View.GONE, chat.getView().findViewById(R.id.inputLayout).getVisibility());
    }
    // ---- the squad tab: L-10 to L-17 ----

    /** A new user (no class, no squad) in the password live's play room. */
    static LivePlayRoomActivity newUserInARoom() {
        // freshUser has no class or squad; the password live is used because the password, not a
        // class, controls entry.
        EnterLiveWebActivity intro = openIntro(freshUser(), 1, "密码直播课");
        click(intro, R.id.btn_enter_live);
        Dialog d = dialogWith(R.id.et_password);
        ((EditText) d.findViewById(R.id.et_password)).setText("1234");
        d.findViewById(R.id.tv_confirm).performClick();
        LivePlayRoomActivity room = startFrom(LivePlayRoomActivity.class, intro);
        Live2JobsTest.layout(room);
        return room;
    }

    static MyGroupFragment myGroup(Activity room) {
        // Room page 1 is the squad tab; its own child fragment manager holds the my-squad page.
        GroupFragment group = Live2JobsTest.page(room, 1, GroupFragment.class);
        MyGroupFragment my = Live2JobsTest.fragment(group.getChildFragmentManager(), MyGroupFragment.class);
        // Squad info counts as loaded once either the squad chat or the empty view is visible, so
        // this serves users with and without a squad.
        waitUntil("squad info", () -> { Live2JobsTest.layout(room); return my.getView().findViewById(R.id.fl_squad_chat).getVisibility() == View.VISIBLE
                || my.getView().findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE; });
        return my;
    }

    static AddGroupFragment addGroup(LivePlayRoomActivity room) {
        GroupFragment group = Live2JobsTest.page(room, 1, GroupFragment.class);
        ((ViewPager) group.getView().findViewById(R.id.vp_group)).setCurrentItem(1, false);
        Live2JobsTest.layout(room);
        return Live2JobsTest.fragment(group.getChildFragmentManager(), AddGroupFragment.class);
    }

    /**
     * Same as the Dialog overload but searches under any view, such as a list row or a fragment
     * root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only rows already laid out are scanned, with no scrolling, so the squad must be visible on
     * screen; rows without tv_squad_name are skipped.
     */
    static View squadRow(LivePlayRoomActivity room, AddGroupFragment add, String name) {
        final View[] row = new View[1];
        waitUntil("squad " + name, () -> {
            Live2JobsTest.layout(room);
            ViewGroup list = add.getView().findViewById(R.id.elv_class_squad);
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i).findViewById(R.id.tv_squad_name) != null && name.equals(text(list.getChildAt(i), R.id.tv_squad_name))) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * The wait ends only when performItemClick reports the click as handled; an unhandled click on
     * a matching row keeps polling.
     */
    static void tapMember(SquadMemberActivity members, String nickname) {
        ListView list = members.findViewById(R.id.lv_group_member);
        waitUntil("member " + nickname, () -> {
            Live2JobsTest.layout(members);
            for (int i = 0; i < list.getChildCount(); i++)
                if (nickname.equals(text(list.getChildAt(i), R.id.tv_nickname))) return list.performItemClick(list.getChildAt(i), i, i);
            return false;
        });
    }

    @Test public void L10_mySquadCardAndSquadChat() {
        CommunityJobsTest.demoGroups();
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        View my = myGroup(room).getView();
        // A user who belongs to a squad sees the squad chat first, not the profile card.
        assertEquals(View.VISIBLE, my.findViewById(R.id.fl_squad_chat).getVisibility());
        RecyclerView list = my.findViewById(R.id.fl_squad_chat).findViewById(R.id.rv_chat);
        ((EditText) my.findViewById(R.id.fl_squad_chat).findViewById(R.id.et_msg)).setText("小组加油");
        my.findViewById(R.id.fl_squad_chat).findViewById(R.id.btn_send).performClick();
        Live2JobsTest.waitForView(room, () -> Live2JobsTest.findText(list, "小组加油"));
        // A message sent as another account into the squad group "sq1" must show in the same list
        // as the user's own.
        TIMManager.getInstance().sendMessageAs("lt10003", TIMConversationType.Group, "sq1", CommunityJobsTest.text("收到"));
        Live2JobsTest.waitForView(room, () -> Live2JobsTest.findText(list, "收到"));
        // The profile checkbox swaps the views both ways: checked shows the card and hides the
        // chat, and a second tap restores the chat.
        my.findViewById(R.id.cb_group_profile).performClick();
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_profile).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.fl_squad_chat).getVisibility());
        assertEquals("小组：向日葵小组", text(my, R.id.tv_group_name));
        assertEquals("组长：生命树体验用户", text(my, R.id.tv_group_leader_name));
        assertEquals("介绍：阳光向上", text(my, R.id.tv_intro));
        assertEquals("使命：互相帮助", text(my, R.id.tv_mission));
        assertTrue(text(my, R.id.tv_slogan).startsWith("口号："));
        // The member total must read "共 2 人", the same two members that L12 lists.
        assertEquals("共 2 人", text(my, R.id.tv_member_total));
        my.findViewById(R.id.cb_group_profile).performClick();
        assertEquals(View.VISIBLE, my.findViewById(R.id.fl_squad_chat).getVisibility());
    }

    @Test public void L10_theOwnerSeesTheSquadCardInThePushRoom() {
        EnterLiveWebActivity intro = openIntro(startAppLoggedIn(), 1, "成长第一课");
        click(intro, R.id.btn_enter_live);
        LivePushRoomActivity room = startFrom(LivePushRoomActivity.class, intro);
        // myGroup takes any Activity, so the same helper reaches the squad card inside the push
        // room.
        View my = myGroup(room).getView();
        my.findViewById(R.id.cb_group_profile).performClick();
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_profile).getVisibility());
        assertEquals("小组：向日葵小组", text(my, R.id.tv_group_name));
    }

    @Test public void L10_L13_aUserWithoutClassOrSquadSeesEmptyPages() {
        LivePlayRoomActivity room = newUserInARoom();
        View my = myGroup(room).getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_empty).getVisibility());
        assertTrue(Live2JobsTest.findText(my, "你还没有加入小组") != null);
        AddGroupFragment add = addGroup(room);
        // The join-squad page also shows its empty view, and the new-squad button stays hidden for
        // this user.
        waitUntil("no squads", () -> add.getView().findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, add.getView().findViewById(R.id.tv_new_group).getVisibility());
    }

    @Test public void L11_leaderEditsTheSquadSlogan() {
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        MyGroupFragment my = myGroup(room);
        my.getView().findViewById(R.id.cb_group_profile).performClick();
        my.getView().findViewById(R.id.iv_slogan).performClick();
        EditInfoActivity edit = startFrom(EditInfoActivity.class, room);
        // The editor's title is read from the window's decor view to confirm it is editing the
        // slogan.
        assertEquals("修改口号", text(edit.getWindow().getDecorView(), R.id.tv_title));
        click(edit, R.id.btn_save);
        waitForToast("口号不能为空");
        // nanoTime % 1000 appends 0 to 999, so a slogan left by an earlier run is unlikely to
        // satisfy the final wait.
        String slogan = "一起向前" + System.nanoTime() % 1000;
        type(edit, R.id.cet, slogan);
        click(edit, R.id.btn_save);
        waitForToast("修改成功");
        // A successful save must finish the editor.
        assertTrue(edit.isFinishing());
        // onResume is called directly so the fragment reloads its squad info after the edit.
        my.onResume();
        waitUntil("new slogan", () -> ("口号：" + slogan).equals(text(my.getView(), R.id.tv_slogan)));
    }

    @Test public void L12_listMySquadsMembersAndSearch() {
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        View my = myGroup(room).getView();
        my.findViewById(R.id.cb_group_profile).performClick();
        my.findViewById(R.id.ll_group).performClick();
        SquadMemberActivity members = startFrom(SquadMemberActivity.class, room);
        ListView list = members.findViewById(R.id.lv_group_member);
        // The wait needs exactly two members with the leader's role label on the first row before
        // the rows are checked.
        waitUntil("members", () -> { Live2JobsTest.layout(members); return list.getChildCount() == 2 && "组长".equals(text(list.getChildAt(0), R.id.tv_role)); });
        assertEquals("生命树体验用户", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_role).getVisibility());
        // Typing in the search box filters the list, and tapping the matching member opens their
        // friend profile with the IM id as the identify extra.
        type(members, R.id.et_seach, "Wang Fang");
        tapMember(members, "Wang Fang");
        Intent profile = waitForStarted(members);
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("lt10003", profile.getStringExtra("identify"));
    }

    @Test public void L13_applyToJoinASquad() {
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        AddGroupFragment add = addGroup(room);
        // Joining the user's own squad is refused with an already-a-member toast, while another
        // squad returns an application-pending toast.
        squadRow(room, add, "向日葵小组").findViewById(R.id.tv_join).performClick();
        waitForToast("您已经是该小组成员");
        squadRow(room, add, "梧桐小组").findViewById(R.id.tv_join).performClick();
        waitForToast("申请已提交，等待组长确认");
    }

    @Test public void L14_classTeacherCreatesASquad() {
        LivePlayRoomActivity room = replayRoom(startAppLoggedIn());
        AddGroupFragment add = addGroup(room);
        add.getView().findViewById(R.id.tv_new_group).performClick();
        Dialog d = dialogWith(R.id.et_squad_name);
        // Confirming before a leader is picked gives the choose-a-leader toast, so the leader
        // check comes first.
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("请选择一个成员当组长");
        d.findViewById(R.id.iv_select_squad_leader).performClick();
        // The picker intent is captured rather than launched, then SquadMemberActivity is started
        // by hand from it.
        Intent pick = waitForStarted(room);
        SquadMemberActivity members = start(SquadMemberActivity.class, pick);
        tapMember(members, "孙丽");
        // Tapping a member must finish the picker with a result.
        assertTrue(members.isFinishing());
        // The picker's result is fed back to the room by hand, so the dialog can show the chosen
        // leader.
        shadowOf(room).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        d = dialogWith(R.id.et_squad_name);
        assertEquals("孙丽", text(d, R.id.tv_select_squad_leader));
        d.findViewById(R.id.tv_confirm).performClick();
        // With a leader chosen, an empty name gives the empty-name toast; after naming and a
        // success toast the new squad must appear in the list.
        waitForToast("小组名称不能为空");
        ((EditText) d.findViewById(R.id.et_squad_name)).setText("星光小组");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("新建小组成功");
        squadRow(room, add, "星光小组");
    }
    static View groupTab(LivePlayRoomActivity room, int panel) {
        View g = Live2JobsTest.page(room, 1, GroupFragment.class).getView();
        // The visible panel shows the challenge state: ll_no_contest, ll_preparations or
        // ll_contesting, so callers pick the state they expect.
        waitUntil("contest panel", () -> g.findViewById(panel).getVisibility() == View.VISIBLE);
        return g;
    }

    /** tv_launcher_contest (once the class's squads are in), with the target squad switched to. */
    static Dialog launcher(View group, String target) {
        // The launcher button is tapped on every poll until a dialog with ts_group is showing,
        // because an early tap may open nothing.
        waitUntil("launcher", () -> {
            group.findViewById(R.id.tv_launcher_contest).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ts_group) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        // Each arrow tap moves to the next candidate squad; after 9 taps the dialog is returned
        // even if the target never showed.
        for (int i = 0; i < 9 && !target.equals(text(d, R.id.tv_content)); i++) d.findViewById(R.id.iv_arrow).performClick();
        return d;
    }

    @Test public void L15_aMemberWhoIsNotLeaderCannotLaunchAChallenge() {
        startApp();
        // The app is restarted so a squad member who is not its leader can log in.
        View g = groupTab(replayRoom(logIn("13800000002", "123456")), R.id.ll_no_contest);
        // Tapping repeats until the not-leader toast appears, since early taps may come before the
        // squad data is in.
        waitUntil("refused", () -> {
            g.findViewById(R.id.tv_launcher_contest).performClick();
            return "您不是组长,不能发起挑战".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test public void L15_leaderLaunchesASquadChallenge() {
        View g = groupTab(replayRoom(startAppLoggedIn()), R.id.ll_no_contest);
        // Confirming with the user's own squad as target gives the own-squad toast.
        launcher(g, "向日葵小组").findViewById(R.id.tv_confirm).performClick();
        waitForToast("挑战对象小组不能是自已的小组");
        // Each confirm below fills one more field and reopens the dialog through launcher first:
        // stake points, then declaration, then the leader's own contribution, until the success
        // toast.
        Dialog d = launcher(g, "梧桐小组");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("挑战积分不能为空");
        d = launcher(g, "梧桐小组");
        ((EditText) d.findViewById(R.id.et_integral)).setText("100");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("挑战宣言不能为空");
        d = launcher(g, "梧桐小组");
        ((EditText) d.findViewById(R.id.et_contest_declaration)).setText("一起比学习");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("自已贡献的积分不能为空");
        d = launcher(g, "梧桐小组");
        ((EditText) d.findViewById(R.id.et_contribution_integral)).setText("60");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("发起挑战成功");
    }

    @Test public void L16_bothSquadsAddPointsToTheChallenge() {
        View g = groupTab(replayRoom(startAppLoggedIn()), R.id.ll_preparations);
        g.findViewById(R.id.tv_preparations).performClick();
        Dialog d = dialogWith(R.id.tv_contest_integral);
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("参与积分不能为空");
        ((EditText) d.findViewById(R.id.et_my_integral)).setText("99999999999");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("参与积分格式不正确");
        ((EditText) d.findViewById(R.id.et_my_integral)).setText("50");
        d.findViewById(R.id.tv_confirm).performClick();
        // 50 is over the remaining allowance, and the toast states the cap of 40, which the next
        // entry then meets.
        waitForToast("您现在最多只能参与:40积分");
        ((EditText) d.findViewById(R.id.et_my_integral)).setText("40");
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("参与挑战成功");
        // Once our side has added points, tapping preparations again gives the
        // waiting-for-the-other-side toast.
        waitUntil("our side ready", () -> {
            g.findViewById(R.id.tv_preparations).performClick();
            return "我方已经筹备完成,等待对方筹备中...".equals(ShadowToast.getTextOfLatestToast());
        });
        // The app is restarted so the other squad's account can log in and answer the challenge.
        startApp();
        View other = groupTab(replayRoom(logIn("13800000003", "123456")), R.id.ll_preparations);
        other.findViewById(R.id.tv_preparations).performClick();
        Dialog reply = dialogWith(R.id.tv_declaration);
        // The reply dialog shows the declaration typed in L15_leaderLaunchesASquadChallenge.
        assertEquals("挑战宣言：一起比学习", text(reply, R.id.tv_declaration));
        ((EditText) reply.findViewById(R.id.et_my_integral)).setText("100");
        reply.findViewById(R.id.tv_confirm).performClick();
        waitForToast("参与挑战成功");
        // Once the second squad adds its points, the panel moves to ll_contesting.
        waitUntil("contest running", () -> other.findViewById(R.id.ll_contesting).getVisibility() == View.VISIBLE);
    }

    @Test public void L17_squadChallengeStatus() {
        View g = groupTab(replayRoom(startAppLoggedIn()), R.id.ll_contesting);
        assertEquals(View.GONE, g.findViewById(R.id.ll_no_contest).getVisibility());
        // The day count must read 6 or 7, so the test allows some leeway in when the challenge
        // started.
        assertTrue(text(g, R.id.tv_distance_end_day).matches("距离挑战结束还有 [67] 天"));
        assertEquals("向日葵小组：100 分", text(g, R.id.tv_squad_1_integral));
        assertEquals("梧桐小组：100 分", text(g, R.id.tv_squad_2_integral));
        // A fresh user with no squad sees the no-contest panel, and the running-contest panel
        // stays hidden.
        View none = groupTab(newUserInARoom(), R.id.ll_no_contest);
        assertEquals(View.GONE, none.findViewById(R.id.ll_contesting).getVisibility());
    }
}
