/*
 * Robolectric tests that drive the community tab and every screen reached from it: conversation
 * list, chat, contacts, friend requests, groups, classes and community messages. Each test first
 * seeds what it needs through the IM manager singletons, backend posts and temp files, then starts
 * the app and acts through real views, asserting on rows, started intents, dialogs, toasts, popups
 * and IM conversation state. The static helpers share one lookup pattern: layout() forces a
 * measure and layout pass, find() searches a view subtree, and row() or rowWith() poll a
 * RecyclerView until a direct child matches. Chat tests build on openChat() or chatWithNew(),
 * which reach ChatActivity the way a user would.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.community.view.activity.ChatActivity;
import com.pritedor.lifetree.main.community.view.activity.TodayHomeworkActivity;
import com.pritedor.lifetree.main.community.view.fragment.CheckMessageFragment;
import com.pritedor.lifetree.main.community.view.fragment.CommunityFragment;
import com.pritedor.lifetree.main.community.view.fragment.InviteMessageFragment;
import com.pritedor.lifetree.main.community.view.fragment.SystemMessageFragment;
import com.pritedor.lifetree.main.center.activity.center.langya_list.LangyaListActivity;
import com.tencent.TIMFriendshipManager;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.pritedor.imlibs.manager.VoiceDownloadHelper;
import com.pritedor.imlibs.manager.VoiceRecorderManager;
import com.pritedor.lifetree.main.community.view.fragment.ChatFragment;
import com.pritedor.lifetree.main.center.live.view.activity.GroupMemberActivity;
import com.pritedor.lifetree.main.community.view.activity.AddFriendActivity;
import com.pritedor.lifetree.main.community.view.activity.AllClassActivity;
import com.pritedor.lifetree.main.community.view.activity.ApplyClassActivity;
import com.pritedor.lifetree.main.community.view.activity.CommunityMessageActivity;
import com.pritedor.lifetree.main.community.view.activity.ContactsActivity;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.community.view.activity.GroupProfileActivity;
import com.pritedor.lifetree.main.community.view.activity.GroupSearchActivity;
import com.pritedor.lifetree.main.community.view.activity.ImagePreviewActivity;
import com.pritedor.lifetree.main.community.view.activity.NewFriendActivity;
import com.pritedor.lifetree.main.community.view.activity.SearchFriendActivity;
import com.pritedor.lifetree.main.community.view.activity.ImageViewerActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.widget.RLListPager;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** M-01 to M-25: community tab, chat, contacts, groups, messages. */
@Config(qualifiers = "w480dp-h2000dp")
public class CommunityJobsTest extends AppTestBase {
    /** Posts a form to the backend stand-in as the app would, returning its data. */
    static JsonObject post(String path, String... kv) {
        // Parses the raw text from api() into a Gson object; a reply that is not a JSON object
        // makes getAsJsonObject throw IllegalStateException, which fails the test.
        return new JsonParser().parse(api(path, kv)).getAsJsonObject();
    }

    /** A fresh user on the backend (the other side of a chat). */
    static JsonObject register() throws Exception {
        // Only the reply's data member is returned, so callers read id, im_identifier, phone and
        // nick_name straight from it.
        return new JsonParser().parse(registerAtBackend(freshPhone())).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * A message with a single text element; it serves as a peer's opening line or as seeded
     * history.
     */
    static TIMMessage text(String s) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        m.addElement(e);
        return m;
    }

    /** The demo user's class and squad groups on the IM server, with him in them. */
    static void demoGroups() {
        // The demo user lt10001 joins cls1 and sq1, which later tests open by nickname or id. m03
        // quits and rejoins sq1.
        TIMGroupManager.getInstance().createGroup("cls1", "Public", "生命树一班", "class/1.jpg");
        TIMGroupManager.getInstance().joinGroup("cls1", "lt10001");
        TIMGroupManager.getInstance().createGroup("sq1", "Public", "向日葵小组", "squad/1.jpg");
        TIMGroupManager.getInstance().joinGroup("sq1", "lt10001");
        // lt10003's nickname is what m13 expects in the squad's member row and what m18's search
        // for "Wang" must return.
        TIMFriendshipManager.getInstance().setProfile("lt10001", "生命树体验用户", "");
        TIMFriendshipManager.getInstance().setProfile("lt10003", "Wang Fang", "");
        // grp1 is created but lt10001 is never joined to it; m01 and m20 expect it as the header's
        // recommended group.
        TIMGroupManager.getInstance().createGroup("grp1", "Public", "生命树交流群", "group/1.jpg");
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // A decor view that has not been laid out yet reports 0, so a 480 by 800 size is used
        // instead. For example, a fresh activity reporting width 0 and height 0 is measured
        // EXACTLY at 480 by 800 and laid out from (0,0) to (480,800).
        int w = d.getWidth() > 0 ? d.getWidth() : 480, h = d.getHeight() > 0 ? d.getHeight() : 800;
        d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, w, h);
        // Runs idle() after the pass, so work queued by binding the new children is processed
        // before the caller looks at them.
        idle();
    }

    static CommunityFragment tab2(MainActivity main) {
        // The fragment is fetched by its tag after the tab click. If it is absent, the cast yields
        // null and the caller's first getView() throws.
        click(main, R.id.tv_community);
        CommunityFragment f = (CommunityFragment) main.getSupportFragmentManager().findFragmentByTag("community");
        // Laying out the main activity gives the fragment's list real children to search.
        layout(main);
        return f;
    }

    static RecyclerView list(CommunityFragment f) {
        // RLListPager wraps a RecyclerView, and the rows are children of that inner view.
        return ((com.pritedor.lifetree.widget.RLListPager) f.getView().findViewById(R.id.rlp_community)).getRecyclerView();
    }

    static String im(JsonObject u) {
        // The IM identifier names the peer's C2C conversation. It is a different value from the
        // backend id that id() returns for form posts.
        return u.get("im_identifier").getAsString();
    }

    /** A fresh user with a nickname, as his IM profile. */
    static JsonObject other(String nick) throws Exception {
        // A freshly registered user whose IM profile nickname is set, so conversation rows can be
        // found by that name.
        JsonObject u = register();
        TIMFriendshipManager.getInstance().setProfile(im(u), nick, "");
        return u;
    }

    /** The first view under root whose TextView id shows text (a row of a list). */
    static View find(View root, int id, String text) {
        // Depth-first and pre-order: the root is checked before its children, and the first match
        // wins. A match needs the same id, a TextView, and text equal to the given string exactly,
        // with no trimming. Returns null when nothing in the subtree matches.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The list row (direct child of rv) showing text in view id, waiting for it. */
    static View row(Activity a, RecyclerView rv, int id, String text) {
        // A one-slot array, because the lambda cannot assign a local variable; it carries the
        // found child out of the poll.
        View[] got = new View[1];
        try {
            waitUntil("row " + text, () -> {
                // Each poll lays the activity out again, so rows bound since the last poll become
                // children.
                layout(a);
                // Every direct child is checked. When several match, the last one in child order
                // is kept.
                for (int i = 0; i < rv.getChildCount(); i++) if (find(rv.getChildAt(i), id, text) != null) got[0] = rv.getChildAt(i);
                // When nothing matches and the list cannot scroll further down, it jumps back to
                // position 0. Otherwise it scrolls down 200 px. Repeated polls therefore sweep the
                // list from top to bottom and wrap around until the row is bound or waitUntil
                // gives up.
                if (got[0] == null && !rv.canScrollVertically(1)) rv.scrollToPosition(0);
                else if (got[0] == null) rv.scrollBy(0, 200);
                return got[0] != null;
            });
        } catch (AssertionError e) {
            // On timeout, the failure message is rebuilt to list each visible child's text in the
            // searched view, or "-" when a child lacks that view or it is not a TextView, so the
            // report shows which rows were present.
            StringBuilder b = new StringBuilder(e.getMessage() + " among");
            for (int i = 0; i < rv.getChildCount(); i++) { View t = rv.getChildAt(i).findViewById(id); b.append(" | ").append(t instanceof TextView ? ((TextView) t).getText() : "-"); }
            throw new AssertionError(b.toString());
        }
        return got[0];
    }

    static String title(Activity a) {
        // Reads tv_title inside the activity's title_bar, so it only works on screens that include
        // that bar.
        return ((TextView) a.findViewById(R.id.title_bar).findViewById(R.id.tv_title)).getText().toString();
    }

    static ChatActivity openChat(MainActivity main, String name) {
        // Granting these first keeps the permission flow out of ordinary chat tests.
        // m02PermissionDeniedOffersSettings opens a chat without this grant and answers the
        // request itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CommunityFragment f = tab2(main);
        row(main, list(f), R.id.tv_nickname, name).performClick();
        ChatActivity chat = startFrom(ChatActivity.class, main);
        // The chat is laid out before it is returned, so chatList() already has bound message
        // rows.
        layout(chat);
        return chat;
    }

    static RecyclerView chatList(Activity chat) {
        // The message list of an open chat. Each row holds tv_content for text or cards,
        // tv_voice_len for voice, or iv_content for pictures.
        return (RecyclerView) chat.findViewById(R.id.rv_chat);
    }

    @Test public void m01CommunityHomeShowsOwnClassFirstAndTheHeader() throws Exception {
        demoGroups();
        JsonObject other = other("王同学");
        // 100 messages, numbered 0 to 99, give an unread count above 99 and a last message ending
        // in 99, which the unread badge and the preview below are checked against.
        for (int i = 0; i < 100; i++) TIMManager.getInstance().sendMessageAs(im(other), TIMConversationType.C2C, "lt10001", text("你好" + i));
        MainActivity main = startAppLoggedIn();
        CommunityFragment f = tab2(main);
        RecyclerView rv = list(f);
        View c2c = row(main, rv, R.id.tv_nickname, "王同学");
        View cls = row(main, rv, R.id.tv_nickname, "生命树一班");
        // Position 0 is the header, so the class group must come first among conversations and the
        // C2C chat second, even though the C2C chat holds the only messages.
        assertEquals(1, rv.getChildAdapterPosition(cls));
        assertEquals(View.VISIBLE, cls.findViewById(R.id.iv_bg_green).getVisibility());
        assertEquals(View.VISIBLE, row(main, rv, R.id.tv_nickname, "向日葵小组").findViewById(R.id.iv_bg_yellow).getVisibility());
        assertEquals(2, rv.getChildAdapterPosition(c2c));
        assertEquals("99+", ((TextView) c2c.findViewById(R.id.tv_unRead_message)).getText().toString());
        assertEquals("你好99", ((TextView) c2c.findViewById(R.id.tv_last_message)).getText().toString());
        View head = rv.getChildAt(0);
        // head is the child at position 0. The member count text only matches the digits pattern
        // once the recommended group's data has arrived, so the poll waits for that before reading
        // the title.
        waitUntil("recommended group", () -> { layout(main); return ((TextView) head.findViewById(R.id.tv_count)).getText().toString().matches("成员数量\\d+人"); });
        assertEquals("生命树交流群", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_class_list).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_community_message).getVisibility());
        // banner tap opens its page
        ViewGroup pager = (ViewGroup) head.findViewById(R.id.arl_arl_vp);
        // The banner pager has no pages until its data arrives, so the poll waits for at least one
        // child before tapping the first.
        waitUntil("banner", () -> { layout(main); return pager.getChildCount() > 0; });
        pager.getChildAt(0).performClick();
        Intent web = waitForStarted(main);
        assertEquals(GeneralizeWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://life.example/Wx/art?id="));
        // Closing the recommendation hides its whole block, not only the close icon.
        head.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, head.findViewById(R.id.rl_recommend_group).getVisibility());
    }

    @Test public void m01ImLoggedOutShowsTheLoginPanel() throws Exception {
        demoGroups();
        MainActivity main = startAppLoggedIn();
        CommunityFragment f = tab2(main);
        // Waiting for the class row confirms the list loaded while online, before the IM side is
        // forced offline.
        row(main, list(f), R.id.tv_nickname, "生命树一班");
        TIMManager.getInstance().forceOffline();
        idle();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_no_login).getVisibility());
        // While logged out of IM, the search button is expected to answer with a toast rather than
        // open a screen.
        f.getView().findViewById(R.id.ib_search).performClick();
        waitForToast("请先登录");
    }

    @Test public void m02m03OpenAChatReadItAndSendText() throws Exception {
        JsonObject other = other("李同学");
        TIMManager.getInstance().sendMessageAs(im(other), TIMConversationType.C2C, "lt10001", text("在吗"));
        MainActivity main = startAppLoggedIn();
        ChatActivity chat = openChat(main, "李同学");
        assertEquals("李同学", title(chat));
        row(chat, chatList(chat), R.id.tv_content, "在吗");
        // Opening the chat must clear the peer conversation's unread count.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, im(other)).getUnreadMessageNum());
        type(chat, R.id.et_msg, "你好[微笑]");
        click(chat, R.id.btn_send);
        View mine = row(chat, chatList(chat), R.id.tv_content, "你好[微笑]");
        // tv_resend stays hidden on a message that was sent successfully.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_resend).getVisibility());
    }

    @Test public void m03SendFailureShowsResend() throws Exception {
        demoGroups();
        MainActivity main = startAppLoggedIn();
        ChatActivity chat = openChat(main, "向日葵小组");
        // The user leaves the squad after the chat is open, so the next send to sq1 is expected to
        // fail and show the resend marker.
        TIMGroupManager.getInstance().quitGroup("sq1", "lt10001");
        type(chat, R.id.et_msg, "发不出去");
        click(chat, R.id.btn_send);
        View mine = row(chat, chatList(chat), R.id.tv_content, "发不出去");
        waitUntil("resend", () -> { layout(chat); return mine.findViewById(R.id.tv_resend).getVisibility() == View.VISIBLE; });
        // Rejoining before tapping resend lets the second attempt succeed.
        TIMGroupManager.getInstance().joinGroup("sq1", "lt10001");
        mine.findViewById(R.id.tv_resend).performClick();
        // The row is looked up again on every poll, because the message may be rebound into a
        // different child after the resend.
        waitUntil("sent", () -> { layout(chat); View v = row(chat, chatList(chat), R.id.tv_content, "发不出去"); return v.findViewById(R.id.tv_resend).getVisibility() != View.VISIBLE; });
    }

    @Test public void m02PermissionDeniedOffersSettings() throws Exception {
        demoGroups();
        MainActivity main = startAppLoggedIn();
        CommunityFragment f = tab2(main);
        // Unlike openChat(), nothing is granted here, so the chat's permission request stays
        // pending for the test to answer.
        row(main, list(f), R.id.tv_nickname, "向日葵小组").performClick();
        ChatActivity chat = startFrom(ChatActivity.class, main);
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        // One result per requested permission, each set to PERMISSION_DENIED, sent back with the
        // request's own code.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, asked, denied);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // android.R.id.message is the alert dialog's standard message view.
        assertEquals("缺少必要的权限，请在设置中打开", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    @Test public void m12OwnClassRowOpensTheDefaultLive() throws Exception {
        demoGroups();
        MainActivity main = startAppLoggedIn();
        CommunityFragment f = tab2(main);
        row(main, list(f), R.id.tv_nickname, "生命树一班").performClick();
        LivePlayRoomActivity room = startFrom(LivePlayRoomActivity.class, main);
        // Tapping the own-class row opens a live room whose LiveBean id is 101.
        assertEquals("101", ((LiveBean) room.getIntent().getSerializableExtra("liveData")).getId());
    }

    @Test public void m20JoinTheRecommendedGroup() throws Exception {
        demoGroups();
        MainActivity main = startAppLoggedIn();
        CommunityFragment f = tab2(main);
        // tv_title "生命树交流群" is found only inside the header, so this returns the header row.
        View head = row(main, list(f), R.id.tv_title, "生命树交流群");
        head.findViewById(R.id.rl_recommend_group).performClick();
        ChatActivity chat = startFrom(ChatActivity.class, main);
        // The chat targets the group by its IM id, grp1.
        assertEquals("grp1", chat.getIntent().getStringExtra("indentify"));
        idle(); // the IM's answer to the title's profile request
        assertEquals("生命树交流群", title(chat));
    }

    /**
     * Writes the bytes into the app's cache directory, overwriting any file with that name.
     * try-with-resources closes the stream even when the write throws.
     */
    static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(bytes); }
        return f;
    }

    static File png(String name) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // A 40 by 30 ARGB bitmap encoded as PNG; PNG is lossless, so the quality argument 100 does
        // not change the output.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, b);
        return file(name, b.toByteArray());
    }

    /** The last row of the list holding a view with this id. */
    static View rowWith(Activity a, RecyclerView rv, int id) {
        // Works like row(), but matches any child that contains a view with this id, whatever its
        // text.
        View[] got = new View[1];
        waitUntil("a row with " + a.getResources().getResourceEntryName(id), () -> {
            layout(a);
            // Reset on every poll, so a child found earlier that is no longer attached is not
            // returned.
            got[0] = null;
            for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).findViewById(id) != null) got[0] = rv.getChildAt(i);
            return got[0] != null;
        });
        return got[0];
    }

    static void touch(View v, int action, float y) {
        // Coordinates are relative to the view, with x fixed at 10. A negative y places the
        // pointer above the view, which m04 uses to release outside the button. The down time is 0
        // and the event time is now.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        idle();
    }

    static View popup(int id) {
        // The content view of the popup window shown most recently in the app. findViewById
        // returns null when that popup has no such entry.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static TIMMessage custom(String json) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        // The JSON text becomes the element's payload; m11 and m23 pass msg_type, title, content
        // and sometimes key_id.
        e.setData(json.getBytes());
        m.addElement(e);
        return m;
    }

    /** A chat with a fresh user who wrote first. */
    static ChatActivity chatWithNew(String nick, TIMMessage first) throws Exception {
        JsonObject o = other(nick);
        // The peer's message is sent before the app starts, so the conversation already exists
        // when the community list loads and openChat() can find it by nickname.
        TIMManager.getInstance().sendMessageAs(im(o), TIMConversationType.C2C, "lt10001", first);
        return openChat(startAppLoggedIn(), nick);
    }

    static VoiceRecorderManager recorder(ChatActivity chat) throws Exception {
        // Reads ChatFragment's private recorder through reflection. It assumes the chat's first
        // fragment is that ChatFragment; the cast throws otherwise.
        Field f = ChatFragment.class.getDeclaredField("mVoiceRecorderManager");
        f.setAccessible(true);
        return (VoiceRecorderManager) f.get(chat.getSupportFragmentManager().getFragments().get(0));
    }

    @Test public void m04SendAVoiceMessage() throws Exception {
        ChatActivity chat = chatWithNew("周同学", text("说句话"));
        // Switches the input bar to voice mode, which shows btn_speak.
        click(chat, R.id.btn_voice);
        View speak = chat.findViewById(R.id.btn_speak);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.volumeView).getVisibility());
        // the microphone's output (the shadowed recorder writes no file)
        file("mic.amr", new byte[]{1, 2, 3}).renameTo(new File(recorder(chat).getVoiceFilePath()));
        // Advances the main looper by 3 s while the button is held, so the recorded length shown
        // on the bubble is 3″.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(speak, MotionEvent.ACTION_UP, 10);
        row(chat, chatList(chat), R.id.tv_voice_len, "3″");
        // released too soon, or above the button: nothing is sent
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        // Down and up with no time between them is expected to be rejected as too short.
        touch(speak, MotionEvent.ACTION_UP, 10);
        waitForToast("录音时间太短");
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Held for 2 s but released at y = -40, above the button, so this take is discarded.
        touch(speak, MotionEvent.ACTION_UP, -40);
        assertEquals(TIMElemType.Sound, TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(1).get(0).getElement(0).getType());
        // Two messages in all: the peer's text plus the one 3-second voice message. Neither the
        // too-short take nor the cancelled take added a message.
        assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(5).size());
    }

    @Test public void m06PlayAVoiceMessage() throws Exception {
        TIMSoundElem e = new TIMSoundElem();
        e.setPath(file("peer.amr", new byte[]{5, 6, 7}).getAbsolutePath());
        // A duration of 2 makes the bubble show 2″, which is how the row is found below.
        e.setDuration(2);
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        ChatActivity chat = chatWithNew("吴同学", m);
        View bubble = row(chat, chatList(chat), R.id.tv_voice_len, "2″");
        // tv_read is visible on a voice message that has not been played yet.
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.tv_read).getVisibility());
        TIMMessage mine = TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(1).get(0);
        // Polls until the download helper has a local file for the message, whose path
        // ShadowMediaPlayer needs below.
        waitUntil("download", () -> VoiceDownloadHelper.getInstance().getVoiceFile(mine) != null);
        // ShadowMediaPlayer only plays data sources that are registered with it. This one gets a
        // 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VoiceDownloadHelper.getInstance().getVoiceFile(mine).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        bubble.findViewById(R.id.iv_content).performClick();
        ImageView iv = (ImageView) bubble.findViewById(R.id.iv_content);
        // The first tap starts playback, shown by the running animation, and clears the unread
        // marker.
        assertTrue(((AnimationDrawable) iv.getDrawable()).isRunning());
        assertEquals(View.GONE, bubble.findViewById(R.id.tv_read).getVisibility());
        iv.performClick();
        // The second tap stops playback: the drawable is either replaced or its animation is no
        // longer running.
        assertTrue(!(iv.getDrawable() instanceof AnimationDrawable) || !((AnimationDrawable) iv.getDrawable()).isRunning());
    }

    @Test public void m05m07SendAPictureFromTheGalleryAndViewIt() throws Exception {
        ChatActivity chat = chatWithNew("郑同学", text("发张图"));
        click(chat, R.id.btn_add);
        GridView grid = (GridView) chat.findViewById(R.id.gv_function);
        // Grid position 0 is expected to start an ACTION_PICK request for a result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked result is a file URI to a real PNG in the cache directory. The chat answers
        // by starting ImagePreviewActivity for a result.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png"))));
        ShadowActivity.IntentForResult pre = shadowOf(chat).getNextStartedActivityForResult();
        // The test starts the preview itself from the intent the chat asked for, then passes its
        // result back by hand.
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, pre.intent);
        preview.findViewById(R.id.title_bar).findViewById(R.id.tv_right_text).performClick();
        // The preview finishes only after its confirm action is done, so isFinishing marks the
        // point where its result is ready.
        waitUntil("compressed", preview::isFinishing);
        shadowOf(chat).receiveResult(pre.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        View bubble = rowWith(chat, chatList(chat), R.id.iv_content);
        // Waits until the newest message in the conversation reports SendSucc before reading the
        // image element's path.
        waitUntil("sent", () -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(1).get(0).status() == TIMMessageStatus.SendSucc);
        String path = ((TIMImageElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(1).get(0).getElement(0)).getPath();
        // M-07: tap the picture
        rowWith(chat, chatList(chat), R.id.iv_content).findViewById(R.id.iv_content).performClick();
        ImageViewerActivity viewer = startFrom(ImageViewerActivity.class, chat);
        // The viewer receives the sent image element's path under image_path.
        assertEquals(path, viewer.getIntent().getStringExtra("image_path"));
        // long-press a picture: no copy
        rowWith(chat, chatList(chat), R.id.iv_content).findViewById(R.id.iv_content).performLongClick();
        // The long-press popup for a picture hides the copy entry.
        assertEquals(View.GONE, popup(R.id.ll_copy).getVisibility());
    }

    @Test public void m05PictureFromTheCameraAndItsErrors() throws Exception {
        ChatActivity chat = chatWithNew("冯同学", text("拍一张"));
        click(chat, R.id.btn_add);
        ((GridView) chat.findViewById(R.id.gv_function)).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult cam = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), cam.intent.getComponent().getClassName());
        String shot = png("shot.png").getAbsolutePath();
        // The result carries the same path twice, as the FILE extra and as the single entry of the
        // images list.
        shadowOf(chat).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("FILE", shot).putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(shot))));
        rowWith(chat, chatList(chat), R.id.iv_content);
        // a gallery pick whose file is gone
        ((GridView) chat.findViewById(R.id.gv_function)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // A URI to a file that does not exist, which leads to the missing-image toast once the
        // preview's result returns.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nowhere/y.png"))));
        ShadowActivity.IntentForResult pre = shadowOf(chat).getNextStartedActivityForResult();
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, pre.intent);
        ((CheckBox) preview.findViewById(R.id.cb)).setChecked(true);
        preview.findViewById(R.id.title_bar).findViewById(R.id.tv_right_text).performClick();
        shadowOf(chat).receiveResult(pre.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitForToast(chat.getString(R.string.text_image_is_inexistence));
    }

    @Test public void m08CopyAndDeleteAMessage() throws Exception {
        ChatActivity chat = chatWithNew("陈同学", text("请复制我"));
        row(chat, chatList(chat), R.id.tv_content, "请复制我").findViewById(R.id.tv_content).performLongClick();
        // Copy must put the exact message text on the clipboard as the first item of the primary
        // clip.
        popup(R.id.ll_copy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请复制我", cm.getPrimaryClip().getItemAt(0).getText().toString());
        row(chat, chatList(chat), R.id.tv_content, "请复制我").findViewById(R.id.tv_content).performLongClick();
        popup(R.id.ll_delete).performClick();
        // Polls the whole list with find(), so the test passes only once no row shows the deleted
        // text.
        waitUntil("gone", () -> { layout(chat); return find(chatList(chat), R.id.tv_content, "请复制我") == null; });
    }

    @Test public void m09RecallMyMessage() throws Exception {
        ChatActivity chat = chatWithNew("褚同学", text("嗨"));
        type(chat, R.id.et_msg, "说错了");
        click(chat, R.id.btn_send);
        row(chat, chatList(chat), R.id.tv_content, "说错了").findViewById(R.id.tv_content).performLongClick();
        popup(R.id.ll_recall).performClick();
        // A message recalled in time is replaced by a tips row.
        row(chat, chatList(chat), R.id.tv_tips, "你撤回了一条消息");
        // older than two minutes
        type(chat, R.id.et_msg, "很久以前");
        click(chat, R.id.btn_send);
        TIMMessage old = TIMManager.getInstance().getConversation(TIMConversationType.C2C, chat.getIntent().getStringExtra("indentify")).getLastMsgs(1).get(0);
        Field time = TIMMessage.class.getDeclaredField("time");
        time.setAccessible(true);
        // TIMMessage's time field holds seconds. Setting it to now minus 200 s makes the message 3
        // min 20 s old, past the two-minute recall limit, so the recall is refused with a toast.
        time.setLong(old, System.currentTimeMillis() / 1000 - 200);
        row(chat, chatList(chat), R.id.tv_content, "很久以前").findViewById(R.id.tv_content).performLongClick();
        popup(R.id.ll_recall).performClick();
        waitForToast("该消息已经超过两分钟不能撤回了");
    }

    @Test public void m10ForwardAMessageToAFriend() throws Exception {
        ChatActivity chat = chatWithNew("卫同学", text("值得转发"));
        row(chat, chatList(chat), R.id.tv_content, "值得转发").findViewById(R.id.tv_content).performLongClick();
        popup(R.id.ll_transpond).performClick();
        TransportMessageActivity pick = startFrom(TransportMessageActivity.class, chat);
        RecyclerView rv = ((RLListPager) pick.findViewById(R.id.rlp_contact)).getRecyclerView();
        // The contact picked by nickname is expected to be lt10002, whose conversation is checked
        // below.
        row(pick, rv, R.id.tv_nickname, "李老师").performClick();
        // Forwarding asks for confirmation in a dialog before it sends.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForToast("发送成功");
        assertTrue(pick.isFinishing());
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "lt10002").getLastMsgs(1).get(0);
        // The forwarded copy keeps the original text as its first element.
        assertEquals("值得转发", ((TIMTextElem) sent.getElement(0)).getText());
    }

    @Test public void m11OpenALiveSharedInChat() throws Exception {
        // A card with key_id 102 is expected to open a live room whose LiveBean id is 102.
        ChatActivity chat = chatWithNew("蒋同学", custom("{\"msg_type\":\"21\",\"key_id\":\"102\",\"title\":\"读书方法公开课\",\"content\":\"来看直播\"}"));
        row(chat, chatList(chat), R.id.tv_content, "读书方法公开课").performClick();
        LivePlayRoomActivity room = startFrom(LivePlayRoomActivity.class, chat);
        assertEquals("102", ((LiveBean) room.getIntent().getSerializableExtra("liveData")).getId());
        // A second card is sent without key_id. Tapping it must show a toast instead of opening a
        // room.
        TIMManager.getInstance().sendMessageAs(chat.getIntent().getStringExtra("indentify"), TIMConversationType.C2C, "lt10001",
                custom("{\"msg_type\":\"18\",\"title\":\"没有编号的直播\",\"content\":\"看\"}"));
        row(chat, chatList(chat), R.id.tv_content, "没有编号的直播").performClick();
        waitForToast("直播不存在");
    }

    static String id(JsonObject u) {
        // The backend user id, used as a form value in post(). It differs from the IM identifier
        // that im() returns.
        return u.get("id").getAsString();
    }

    static RecyclerView pager(Activity a, int id) {
        // The RecyclerView inside the RLListPager with this id on any activity.
        return ((RLListPager) a.findViewById(id)).getRecyclerView();
    }

    /** tab 2 > title more icon > one of its entries. */
    static void more(MainActivity main, int entry) {
        // Opens the menu behind the title bar's right icon on the community tab, then taps one
        // entry of that dialog.
        tab2(main).getView().findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
    }

    @Test public void m13GroupProfileAndMembers() throws Exception {
        demoGroups();
        ChatActivity chat = openChat(startAppLoggedIn(), "向日葵小组");
        // In a group chat, the title bar's right icon opens the group's profile.
        chat.findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        GroupProfileActivity profile = startFrom(GroupProfileActivity.class, chat);
        // Polls until the squad's mission text has loaded, then checks the slogan from the same
        // load.
        waitUntil("squad info", () -> ((TextView) profile.findViewById(R.id.tv_mission)).getText().toString().contains("互相帮助"));
        assertTrue(((TextView) profile.findViewById(R.id.tv_slogan)).getText().toString().contains("向阳而生"));
        // The member row must include lt10003's nickname, set in demoGroups().
        row(profile, (RecyclerView) profile.findViewById(R.id.rv_member), R.id.tv_nickname, "Wang Fang");
        click(profile, R.id.tv_all_member);
        GroupMemberActivity members = startFrom(GroupMemberActivity.class, profile);
        // The "all members" screen receives the member list as a parcelable extra. The test
        // expects two entries.
        assertEquals(2, members.getIntent().getParcelableArrayListExtra("GROUPMEMBER").size());
        assertEquals(2, members.getIntent().getIntExtra("GROUPMEMBER_TYPE", 0));
    }

    @Test public void m14UserProfileAndAddFriend() throws Exception {
        JsonObject o = other("孔同学");
        TIMManager.getInstance().sendMessageAs(im(o), TIMConversationType.C2C, "lt10001", text("加我"));
        ChatActivity chat = openChat(startAppLoggedIn(), "孔同学");
        row(chat, chatList(chat), R.id.tv_content, "加我").findViewById(R.id.iv_avatar).performClick();
        FriendProfileActivity profile = startFrom(FriendProfileActivity.class, chat);
        // Polls until the profile shows the nickname the backend returned at registration.
        waitUntil("profile", () -> o.get("nick_name").getAsString().equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
        click(profile, R.id.tv_add_friend);
        waitForToast(profile.getString(R.string.text_request_send));
        click(profile, R.id.tv_send_message);
        // Send message opens a chat whose indentify extra is the peer's IM identifier.
        assertEquals(im(o), startFrom(ChatActivity.class, profile).getIntent().getStringExtra("indentify"));
        // own profile: no buttons
        FriendProfileActivity mine = start(FriendProfileActivity.class, new Intent().putExtra("identify", "lt10001"));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_add_friend).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_send_message).getVisibility());
    }

    @Test public void m15SearchAndJoinAGroup() throws Exception {
        MainActivity main = startAppLoggedIn();
        tab2(main).getView().findViewById(R.id.et_search).performClick();
        GroupSearchActivity search = startFrom(GroupSearchActivity.class, main);
        type(search, R.id.et_search, "读书");
        click(search, R.id.ib_search);
        ExpandableListView elv = (ExpandableListView) search.findViewById(R.id.elv_search);
        // Group 1 of the expandable result list is expected to hold the matching groups. The poll
        // waits until it has a child.
        waitUntil("groups", () -> elv.getExpandableListAdapter().getChildrenCount(1) > 0);
        layout(search);
        // Converts (group 1, child 0) to a flat list position. Passing getChildAt(flat) assumes
        // the list is scrolled to the top, so child index and flat position agree.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        elv.performItemClick(elv.getChildAt(flat), flat, 0);
        ChatActivity chat = startFrom(ChatActivity.class, search);
        // The first matching group is expected to be grp2.
        assertEquals("grp2", chat.getIntent().getStringExtra("indentify"));
    }

    @Test public void m16m17ContactsAndFriendRequests() throws Exception {
        JsonObject a = other("钱朋友"), b = other("孙朋友"), c = other("吴朋友");
        // Friend a is made a friend on the IM side. Users b and c only post friend requests to
        // user 10001 through the backend, so they appear as requests.
        TIMFriendshipManager.getInstance().requestFriend(im(a), "lt10001");
        TIMFriendshipManager.getInstance().respondFriend("lt10001", im(a), true);
        post("addFriend", "user_id", id(b), "object_id", "10001");
        post("addFriend", "user_id", id(c), "object_id", "10001");
        MainActivity main = startAppLoggedIn();
        more(main, R.id.tv_contacts);
        ContactsActivity contacts = startFrom(ContactsActivity.class, main);
        ListView lv = (ListView) contacts.findViewById(R.id.lv_contact);
        waitUntil("contacts", () -> { layout(contacts); return find(lv, R.id.tv_nickname, "钱朋友") != null; });
        View friend = find(lv, R.id.tv_nickname, "钱朋友");
        while (friend.getParent() != lv) friend = (View) friend.getParent();
        // The adapter position is the child index plus the first visible position.
        lv.performItemClick(friend, lv.indexOfChild(friend) + lv.getFirstVisiblePosition(), 0);
        assertEquals(im(a), startFrom(ChatActivity.class, contacts).getIntent().getStringExtra("indentify"));
        // The first list item is expected to open the new-friend requests screen.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        NewFriendActivity requests = startFrom(NewFriendActivity.class, contacts);
        View req = row(requests, pager(requests, R.id.rlp_new_friend), R.id.tv_nickname, b.get("nick_name").getAsString());
        req.findViewById(R.id.tv_apply).performClick();
        // Accepting b's request changes that row's status text.
        row(requests, pager(requests, R.id.rlp_new_friend), R.id.tv_status, "已添加");
        // a search by the button, then an empty field: the full list again, each request once
        RecyclerView rv = pager(requests, R.id.rlp_new_friend);
        // Counts the full request list before filtering, so clearing the search can be compared
        // against it.
        int all = rv.getAdapter().getItemCount();
        type(requests, R.id.et_search, b.get("nick_name").getAsString());
        click(requests, R.id.ib_search);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A search started by the button must not leave the pager in its refreshing state.
        assertFalse(((RLListPager) requests.findViewById(R.id.rlp_new_friend)).isRefresh());
        type(requests, R.id.et_search, "");
        assertEquals(all, rv.getAdapter().getItemCount());
        // c's request, not shown by the b-only filter, must be back after clearing.
        row(requests, rv, R.id.tv_nickname, c.get("nick_name").getAsString());
    }

    @Test public void m18FindPeopleToAdd() throws Exception {
        MainActivity main = startAppLoggedIn();
        more(main, R.id.tv_add_friend);
        AddFriendActivity add = startFrom(AddFriendActivity.class, main);
        click(add, R.id.tv_seach);
        SearchFriendActivity search = startFrom(SearchFriendActivity.class, add);
        type(search, R.id.et_search, "Wang");
        click(search, R.id.ll_search);
        row(search, pager(search, R.id.rlp_search_friend), R.id.tv_nickname, "Wang Fang").performClick();
        // Tapping the found user opens his profile with identify lt10003.
        assertEquals("lt10003", startFrom(FriendProfileActivity.class, search).getIntent().getStringExtra("identify"));
        type(search, R.id.et_search, "没有这个人");
        click(search, R.id.ll_search);
        waitUntil("none found", () -> search.findViewById(R.id.ll_no_friend).getVisibility() == View.VISIBLE);
        layout(search);
        RecyclerView rows = pager(search, R.id.rlp_search_friend);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // With no match, the placeholder is shown and no row of the list carries a nickname
            // view.
            assertEquals(null, rows.getChildAt(i).findViewById(R.id.tv_nickname));
        }
    }

    @Test public void m19ApplyToJoinAClass() throws Exception {
        MainActivity main = startAppLoggedIn();
        more(main, R.id.tv_apply_group);
        ApplyClassActivity apply = startFrom(ApplyClassActivity.class, main);
        Spinner classes = (Spinner) apply.findViewById(R.id.spinner_select_class);
        // Polls until the spinner holds two classes; the second is selected.
        waitUntil("classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        classes.setSelection(1);
        // Submitting empty fields reports them one at a time, in order: name, then phone, then
        // reason. Each field is filled only after its toast appears.
        click(apply, R.id.tv_apply);
        waitForToast(apply.getString(R.string.text_name_can_not_empty));
        type(apply, R.id.et_name, "体验用户");
        click(apply, R.id.tv_apply);
        waitForToast(apply.getString(R.string.text_phone_can_not_empty));
        type(apply, R.id.et_phone, DEMO_PHONE);
        click(apply, R.id.tv_apply);
        waitForToast(apply.getString(R.string.text_join_class_reason_can_not_empty));
        type(apply, R.id.et_reason, "想一起学习");
        click(apply, R.id.tv_apply);
        waitForToast("申请请求已发送");
        // A successful application closes the screen.
        assertTrue(apply.isFinishing());
    }

    @Test public void m21HandleCommunityMessages() throws Exception {
        JsonObject u = register();
        // A fresh user applies to class 1 through the backend. The applicant name embeds his id,
        // so it is unique per run.
        post("class/addApplyJoinClass", "user_token", id(u), "name", "申请人" + id(u), "phone", "13912345678", "reason", "想加入", "class_id", "1");
        MainActivity main = startAppLoggedIn();
        View head = list(tab2(main)).getChildAt(0);
        head.findViewById(R.id.rl_community_message).performClick();
        CommunityMessageActivity msgs = startFrom(CommunityMessageActivity.class, main);
        ((ViewPager) msgs.findViewById(R.id.vp_community_message)).setCurrentItem(2);
        idle();
        RecyclerView[] rv = new RecyclerView[1];
        // The page showing the applicant is found by searching every attached fragment's view. Its
        // rcv list is kept for later lookups.
        waitUntil("review list", () -> { layout(msgs); for (Fragment f : msgs.getSupportFragmentManager().getFragments()) if (f.getView() != null && find(f.getView(), R.id.tv_nickname, "申请人" + id(u)) != null) rv[0] = (RecyclerView) f.getView().findViewById(R.id.rcv); return rv[0] != null; });
        row(msgs, rv[0], R.id.tv_nickname, "申请人" + id(u)).findViewById(R.id.tv_accept).performClick();
        waitUntil("accepted", () -> { layout(msgs); View r = find(rv[0], R.id.tv_nickname, "申请人" + id(u));
            while (r != null && r.getParent() != rv[0]) r = (View) r.getParent();
            return r != null && "已通过".equals(((TextView) r.findViewById(R.id.tv_status)).getText().toString()); });
        // The title bar's right action is expected to clear the messages. The poll then checks
        // that no fragment shows the applicant.
        msgs.findViewById(R.id.title_bar).findViewById(R.id.tv_right_text).performClick();
        waitUntil("cleared", () -> { layout(msgs); for (Fragment f : msgs.getSupportFragmentManager().getFragments()) if (f.getView() != null && find(f.getView(), R.id.tv_nickname, "申请人" + id(u)) != null) return false; return true; });
    }

    @Test public void m22BrowseAllClasses() throws Exception {
        MainActivity main = startAppLoggedIn();
        // The header's class list entry opens the screen listing all classes.
        list(tab2(main)).getChildAt(0).findViewById(R.id.rl_class_list).performClick();
        AllClassActivity all = startFrom(AllClassActivity.class, main);
        row(all, pager(all, R.id.rlp_all_class), R.id.tv_nickname, "生命树二班").performClick();
        ChatActivity chat = startFrom(ChatActivity.class, all);
        assertEquals("cls2", chat.getIntent().getStringExtra("indentify"));
        // A class row opens a group chat with the class's IM id cls2 and type Group.
        assertEquals(TIMConversationType.Group, chat.getIntent().getSerializableExtra("type"));
    }

    @Test public void m23SendAShareCardToAFriend() throws Exception {
        ChatActivity chat = chatWithNew("杨同学", custom("{\"msg_type\":\"16\",\"title\":\"琅琊榜排名\",\"content\":\"来看榜单\"}"));
        row(chat, chatList(chat), R.id.tv_content, "琅琊榜排名").performClick();
        LangyaListActivity ranking = startFrom(LangyaListActivity.class, chat);
        ranking.findViewById(R.id.title_bar).findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        TransportMessageActivity pick = startFrom(TransportMessageActivity.class, ranking);
        // Sharing to a friend starts the picker with TYPE 4.
        assertEquals(4, pick.getIntent().getIntExtra("TYPE", 0));
        // The picker is expected to list groups as well as contacts, so the class row must appear
        // before the contact is chosen.
        row(pick, pager(pick, R.id.rlp_contact), R.id.tv_nickname, "生命树一班");
        row(pick, pager(pick, R.id.rlp_contact), R.id.tv_nickname, "李老师").performClick();
        waitForToast("分享成功");
        assertTrue(pick.isFinishing());
    }

    /** M-24 (not reachable: the message pager always builds TreeCommunityFragment): the old pages, hosted as they were. */
    @Test public void m24OldMessagePagesLoadWhenHosted() throws Exception {
        startAppLoggedIn();
        CommunityMessageActivity host = start(CommunityMessageActivity.class, null);
        InviteMessageFragment invite = new InviteMessageFragment();
        SystemMessageFragment system = new SystemMessageFragment();
        CheckMessageFragment check = new CheckMessageFragment();
        // All three fragments are added to android.R.id.content of one host activity, and
        // commitNow creates their views before the checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invite).add(android.R.id.content, system)
                .add(android.R.id.content, check).commitNow();
        idle();
        assertTrue(pager(host, R.id.rlp_invite).getAdapter() != null);
        assertTrue(system.getView().findViewById(R.id.rlp_system_message) instanceof RLListPager);
        assertTrue(check.getView() != null);
    }

    /** M-25 (not reachable: nothing starts it): started with no extras, as its code reads none. */
    @Test public void m25TodayHomeworkShowsItsTitle() {
        startAppLoggedIn();
        TodayHomeworkActivity page = start(TodayHomeworkActivity.class, null);
        // The screen's title bar shows the text_today_homework string.
        assertEquals(page.getString(R.string.text_today_homework), title(page));
    }

    @Test public void m14m16NoContactsAndAnUnknownUser() throws Exception {
        JsonObject u = register();
        startApp();
        // A freshly registered user logs in instead of the demo user, so he has no contacts and no
        // conversations.
        MainActivity main = logIn(u.get("phone").getAsString(), "123456");
        more(main, R.id.tv_contacts);
        startFrom(ContactsActivity.class, main);
        // With no contacts, the contacts screen answers with a toast.
        waitForToast("暂无联系人");
        FriendProfileActivity nobody = start(FriendProfileActivity.class, new Intent().putExtra("identify", "lt-nobody"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Polls until the loading dialog closes, which marks the end of the failed profile lookup
        // for an unknown identifier.
        waitUntil("profile load ended", () -> !loading.isShowing());
        click(nobody, R.id.tv_add_friend);
        // Add friend on a profile that failed to load shows an error toast instead of sending a
        // request.
        waitForToast(nobody.getString(R.string.text_get_user_info_failed_can_not_add_friend));
    }
}
