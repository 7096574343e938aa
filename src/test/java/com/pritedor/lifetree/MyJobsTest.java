/*
 * Robolectric tests that drive the app's "my" tab and every screen it opens: profile summary,
 * balance and withdrawal, WeChat binding, points, promotion, profile edits, avatar, region and
 * orders. They run against a backend and check visible text, toasts, dialogs and the profile
 * stored through ProfileSpUtils. A typical test logs in, opens a screen by tapping, takes the
 * started Intent, and polls with waitUntil until the asynchronous reply is drawn. screen() forces
 * a layout pass before it collects text, because list rows exist only after layout. The helpers at
 * the top and bottom turn views into '|'-separated text and send real touch events into
 * RecyclerViews.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.my.activity.my_balance.BalanceDetialsActivity;
import com.pritedor.lifetree.main.my.activity.my_balance.BalanceWithdrawActivity;
import com.pritedor.lifetree.main.my.activity.my_balance.MyBalanceActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.PersonalProfileActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.main.my.activity.my_integral.IntegralDetailFragment;
import com.pritedor.lifetree.main.my.activity.my_integral.IntegrationRuleActivity;
import com.pritedor.lifetree.main.my.activity.my_integral.MyIntegralActivity;
import com.pritedor.lifetree.main.my.activity.my_twitter.MyTwitterActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.EditPasswordActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.EditPhoneNumberActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.EditProfileActivity;
import com.pritedor.lifetree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Y-01 to Y-23: the "my" tab, profile, balance, points, promotion, orders. */
public class MyJobsTest extends AppTestBase {
    private static int fresh = (int) (System.nanoTime() % 90000);


    // ---- helpers ----

    static View myTab(MainActivity main) {
        // Opening the tab by its bar button comes before the lookup, so the fragment tagged "my"
        // exists. The returned root view is the one that later refreshes update, so callers can
        // hold it and read it again, as y16 does after onResume.
        click(main, R.id.tv_my);
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    static void tapItem(View tab, int itemId) {
        // Each entry is an included layout whose inner R.id.view_item carries the click, so the
        // click goes to that inner view. idle() then runs the work the click queued before the
        // caller asserts.
        tab.findViewById(itemId).findViewById(R.id.view_item).performClick();
        idle();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names something other than a TextView, and
        // NullPointerException if it is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole decor view, so ids in any part of the window's content are found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** All text on screen after a layout pass (RecyclerView rows need one). */
    static String screen(Activity a) {
        View d = a.getWindow().getDecorView();
        // Robolectric lays nothing out on its own, and RecyclerView binds rows only during layout.
        // Without an exact 480x800 measure and layout, list rows would be missing from the
        // collected text.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
        idle();
        StringBuilder sb = new StringBuilder();
        // Depth-first, so the text comes out in view-tree order with each piece followed by '|'.
        // For example, two TextViews "金额 29.90" and "佣金 2.99" give "金额 29.90|佣金 2.99|", and tests
        // match on those separators.
        collect(d, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An INVISIBLE or GONE view is pruned together with its whole subtree, so text inside
        // hidden containers never reaches the result.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their labels and contents appear in the text
        // as well.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Registers a new user at the backend and returns its phone (password 123456). */
    static String registeredPhone() {
        String phone = freshPhone();
        registerAtBackend(phone);
        return phone;
    }

    static MainActivity startAppAs(String phone) {
        // Logs in with the same fixed password that registeredPhone's accounts use, and returns
        // the MainActivity that logIn yields.
        startApp();
        return logIn(phone, "123456");
    }

    /** What the WeChat app does after the user's consent: it starts WXEntryActivity with a SendAuth.Resp. */
    static void weChatAnswers(int errCode, String code) {
        // Builds the reply a WeChat consent would produce; a null code is allowed, as in the
        // cancel case. The state string is passed as it stands to the overload that delivers it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test_neng";
        weChatAnswers(resp);
    }

    /** A pull-to-refresh: the spinner shows and the layout's refresh listener runs. */
    static void pull(android.support.v4.widget.SwipeRefreshLayout swipe) {
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // is read from SwipeRefreshLayout's private field mListener by reflection and invoked by
        // hand, so this breaks if the library renames that field.
        swipe.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idle();
    }

    static boolean progressShowing() {
        // Looks through every dialog Robolectric recorded as shown, and counts only a
        // ProgressDialog that is still showing; dismissed ones do not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        return false;
    }

    static Intent weChatRequest(Activity from) {
        // Takes the next Intent started from the activity. The component check throws
        // NullPointerException for an implicit Intent and fails unless its package is the WeChat
        // app's.
        Intent i = waitForStarted(from);
        assertEquals("com.tencent.mm", i.getComponent().getPackageName());
        return i;
    }

    // ---- profile summary ----

    @Test public void y01_myTabShowsTheProfileSummary() {
        View tab = myTab(startAppLoggedIn());
        // The profile arrives asynchronously, so the test waits on the role text first; the
        // remaining fields are checked only once it has appeared.
        waitUntil("profile", () -> text(tab, R.id.tv_role).contains("老师"));
        assertEquals("生命树体验用户", text(tab, R.id.tv_nickname));
        assertEquals(DEMO_PHONE, text(tab, R.id.tv_phone));
        assertEquals("生命树", text(tab, R.id.tv_company));
        assertEquals("班主任", text(tab, R.id.tv_post));
        // The message argument is the actual role text, so a failure shows what was drawn.
        assertTrue(text(tab, R.id.tv_role), text(tab, R.id.tv_role).endsWith("(老师,班主任,小组组长)"));
        assertTrue(text(tab, R.id.tv_role).startsWith("群期限"));
        // The expected expiry date is formatted with the test JVM's default time zone rather than
        // written as a literal, so the expected string follows the zone the test runs in.
        assertEquals("1(到期时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1893427200000L)) + ")", text(tab, R.id.tv_vip_info));
        assertEquals("续费", text(tab, R.id.vip_status));
    }

    @Test public void y01_loggedOutTheTabIsBlankAndEntriesOpenLogin() {
        MainActivity main = startApp();
        View tab = myTab(main);
        // With no login, the summary fields are empty strings rather than stale data.
        assertEquals("", text(tab, R.id.tv_nickname));
        assertEquals("", text(tab, R.id.tv_role));
        tapItem(tab, R.id.item_my_balance);
        // Tapping a balance entry while logged out is expected to start LoginActivity instead of
        // the balance screen.
        startFrom(com.pritedor.lifetree.main.activity.LoginActivity.class, main);
    }

    @Test public void y01_pullToRefreshRedrawsAFreshUser() {
        String phone = registeredPhone();
        View tab = myTab(startAppAs(phone));
        waitUntil("profile", () -> phone.equals(text(tab, R.id.tv_phone)));
        // A newly registered user has the plain-user role and is offered 购买, unlike the demo
        // account's 续费.
        assertEquals("(普通用户)", text(tab, R.id.tv_role));
        assertEquals("购买", text(tab, R.id.vip_status));
        // Changes the nickname directly at the backend, using the stored profile id, so only a
        // reload can show it.
        api("user/edit", "id", ProfileSpUtils.getInstance().getUserProfie().getId(), "nick_name", "改过的昵称");
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) tab.findViewById(R.id.SwipeRefreshLayout);
        pull(swipe);
        // Waiting also for the spinner to stop confirms that the refresh completed, not just that
        // the text changed.
        waitUntil("refreshed", () -> "改过的昵称".equals(text(tab, R.id.tv_nickname)) && !swipe.isRefreshing());
    }

    // ---- balance ----

    @Test public void y03_balanceShowsTotalsAndTheBindPrompt() {
        MainActivity main = startAppLoggedIn();
        tapItem(myTab(main), R.id.item_my_balance);
        MyBalanceActivity bal = startFrom(MyBalanceActivity.class, main);
        // Waits on the total because the amounts fill in only after the reply; the other amounts
        // are checked once it is there.
        waitUntil("balance", () -> "120.00".equals(text(bal, R.id.commision_amt_total)));
        assertEquals("0.00", text(bal, R.id.already_withdraw_amt));
        assertEquals("100.00", text(bal, R.id.useful_amt));
        assertEquals("绑定微信账号可提现余额", text(bal, R.id.tv_type));
        assertEquals("立即绑定", text(bal, R.id.tv_weChat));
        click(bal, R.id.btn_withdraw);
        // With WeChat not bound, withdrawing only shows a toast and starts no screen.
        assertEquals("请先绑定微信账号", ShadowToast.getTextOfLatestToast());
    }

    @Test public void y04_withdrawalLogListsDatedSignedRows() {
        MainActivity main = startAppLoggedIn();
        tapItem(myTab(main), R.id.item_my_balance);
        MyBalanceActivity bal = startFrom(MyBalanceActivity.class, main);
        click(bal, R.id.btn_details);
        BalanceDetialsActivity log = startFrom(BalanceDetialsActivity.class, bal);
        // Each poll lays the list out again through screen(), so rows bound after the reply are
        // seen. The signed "+ ¥ 20.00" amount marks a loaded row.
        waitUntil("rows", () -> screen(log).contains("+ ¥ 20.00"));
        assertTrue(screen(log).contains("推广佣金|"));
        // Only a date prefix is matched, so the exact day of the row does not matter.
        assertTrue(screen(log).contains("2023-11-1"));
    }

    @Test public void y05_withdrawToWeChatFromTheBalance() {
        // This existing account is expected to have WeChat bound, because the texts checked next
        // are the bound ones.
        MainActivity main = startAppAs("13800000005");
        tapItem(myTab(main), R.id.item_my_balance);
        MyBalanceActivity bal = startFrom(MyBalanceActivity.class, main);
        // Before the reply the usable amount can be empty or "0", so the test waits past both
        // before it reads it.
        waitUntil("balance", () -> !text(bal, R.id.useful_amt).isEmpty() && !"0".equals(text(bal, R.id.useful_amt)));
        assertEquals("钱包余额可提现到微信：", text(bal, R.id.tv_type));
        assertEquals("微信钱包", text(bal, R.id.tv_weChat));
        String usable = text(bal, R.id.useful_amt);
        click(bal, R.id.btn_withdraw);
        BalanceWithdrawActivity w = startFrom(BalanceWithdrawActivity.class, bal);
        View sure = w.findViewById(R.id.btn_sure);
        // An amount far above the balance, and zero, must both leave the confirm button disabled.
        type(w, R.id.et_WithdrawalMoney, "100000");
        assertFalse(sure.isEnabled());
        type(w, R.id.et_WithdrawalMoney, "0");
        assertFalse(sure.isEnabled());
        click(w, R.id.tv_AllWithdrawals);
        // 全部提现 must copy the usable amount from the balance screen exactly into the field.
        assertEquals(usable, text(w, R.id.et_WithdrawalMoney));
        type(w, R.id.et_WithdrawalMoney, "1.5");
        assertTrue(sure.isEnabled());
        click(w, R.id.btn_sure);
        waitForToast("提现申请已提交");
        // After the submission toast, the withdraw screen finishes itself.
        assertTrue(w.isFinishing());
    }

    // ---- personal profile ----

    @Test public void y10_personalProfileShowsTheStoredProfile() {
        MainActivity main = startAppLoggedIn();
        myTab(main).findViewById(R.id.view_personal_profile).performClick();
        PersonalProfileActivity p = startFrom(PersonalProfileActivity.class, main);
        String all = screen(p);
        // Each label-and-value pair is checked as a substring of the whole screen text, and the
        // message shows that text on failure.
        for (String s : new String[]{"姓名：生命树体验用户", "学号：S10001", "手机号：" + DEMO_PHONE, "班级：生命树一班", "公司：生命树", "职位：班主任", "北京市", "东城区"})
            assertTrue(s + " in " + all, all.contains(s));
        // With the login flag cleared, a freshly started profile screen must finish itself at
        // once.
        ProfileSpUtils.getInstance().saveLoginSatus(false);
        assertTrue(start(PersonalProfileActivity.class, new Intent(main, PersonalProfileActivity.class)).isFinishing());
    }

    // ---- WeChat binding ----

    @Test public void y02_bindWeChatFromTheMyTab() {
        String phone = registeredPhone();
        installWeChat();
        MainActivity main = startAppAs(phone);
        View tab = myTab(main);
        tapItem(tab, R.id.item_attact_wechat);
        weChatRequest(main);
        // The code is built from the phone number, so every registered user sends a different
        // code.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "code" + phone);
        // The stored is_bind_wechat flag goes to "2" once the bind succeeds; y02_noWeChat shows it
        // stays "1" otherwise.
        waitUntil("bound", () -> "2".equals(ProfileSpUtils.getInstance().getUserProfie().getIs_bind_wechat()));
        // The progress dialog shown during binding must be dismissed after success.
        assertFalse(progressShowing());
        // A second tap on the entry when already bound only shows a toast.
        tapItem(tab, R.id.item_attact_wechat);
        assertEquals("已绑定微信账号", ShadowToast.getTextOfLatestToast());
    }

    @Test public void y02_bindWeChatFromTheBalanceScreen() {
        String phone = registeredPhone();
        installWeChat();
        MainActivity main = startAppAs(phone);
        tapItem(myTab(main), R.id.item_my_balance);
        MyBalanceActivity bal = startFrom(MyBalanceActivity.class, main);
        // The 立即绑定 text on the balance screen starts the same WeChat request as the tab entry.
        click(bal, R.id.tv_weChat);
        weChatRequest(bal);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "balance" + phone);
        waitForToast("绑定成功");
    }

    @Test public void y02_noWeChatOrACancelledConsentBindsNothing() {
        MainActivity main = freshUser();
        View tab = myTab(main);
        tapItem(tab, R.id.item_attact_wechat);
        // Without WeChat installed, the entry shows a toast and starts no WeChat screen.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        tapItem(tab, R.id.item_attact_wechat);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        waitForToast("取消登陆");
        // A cancelled consent leaves the stored flag at its unbound value "1".
        assertEquals("1", ProfileSpUtils.getInstance().getUserProfie().getIs_bind_wechat());
    }

    // ---- points ----

    @Test public void y06_pointsShowTheTotalAndTheHistory() {
        MainActivity main = freshUser();
        tapItem(myTab(main), R.id.item_my_integral);
        // The activity is built by hand and taken only through create and start, so the first
        // reply can land before its window is attached.
        org.robolectric.android.controller.ActivityController<MyIntegralActivity> open =
                org.robolectric.Robolectric.buildActivity(MyIntegralActivity.class, waitForStarted(main)).create().start();
        IntegralDetailFragment list = (IntegralDetailFragment) open.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Waits until the list's presenter is no longer loading, which means the first reply was
        // handled while the activity was only started.
        waitUntil("first reply, before the window is attached", () -> !list.getPresenter().isLoading());
        // Resuming and showing the activity afterwards must still draw the data that arrived
        // earlier.
        MyIntegralActivity pts = open.resume().visible().get();
        waitUntil("total", () -> "100".equals(text(pts, R.id.useful_amt)));
        // The pattern requires the reward title, then exactly one non-empty field (the date), then
        // a "+100" field. matches() needs the whole string, hence the leading and trailing .*.
        waitUntil("history", () -> screen(pts).matches(".*注册送积分\\|[^|]+\\|\\+100\\|.*"));
    }

    @Test public void y07_pointsRulesAreNumbered() {
        MainActivity main = startAppLoggedIn();
        tapItem(myTab(main), R.id.item_my_integral);
        MyIntegralActivity pts = startFrom(MyIntegralActivity.class, main);
        click(pts, R.id.tv_integration_rule);
        IntegrationRuleActivity rules = startFrom(IntegrationRuleActivity.class, pts);
        // Each rule row starts with its number field, then the title and the description.
        waitUntil("rules", () -> screen(rules).contains("1|注册送积分|新用户注册送100积分|"));
        assertTrue(screen(rules).contains("3|祈祷积分|"));
    }

    @Test public void y08_givePointsToAFriend() {
        MainActivity main = startAppLoggedIn();
        tapItem(myTab(main), R.id.item_my_integral);
        MyIntegralActivity pts = startFrom(MyIntegralActivity.class, main);
        // Prefixing "0" makes an empty label parse as 0 instead of throwing, so polling can begin
        // before the reply: "" gives "0", which is 0, and "100" gives "0100", which is 100.
        waitUntil("total", () -> Integer.parseInt("0" + text(pts, R.id.useful_amt)) > 0);
        int before = Integer.parseInt(text(pts, R.id.useful_amt));
        click(pts, R.id.tv_presentEXP);
        Intent pick = waitForStarted(pts);
        // The contact picker is opened with TYPE 0; the same Intent is then used to start it and
        // to return its result.
        assertEquals(0, pick.getIntExtra("TYPE", -1));
        TransportMessageActivity contacts = start(TransportMessageActivity.class, pick);
        waitUntil("contacts", () -> screen(contacts).contains("李老师"));
        android.support.v7.widget.RecyclerView rv = findRecycler(contacts.getWindow().getDecorView());
        // A real touch is sent because row clicks in this list must go through the RecyclerView.
        tapRow(rv, 0);
        Dialog give = ShadowDialog.getLatestDialog();
        give.findViewById(R.id.tv_ptn_present).performClick();
        // Submitting with no amount is refused with a toast, and the dialog stays.
        assertEquals("请输入积分", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) give.findViewById(R.id.et_num)).setText("5");
        give.findViewById(R.id.tv_ptn_present).performClick();
        waitUntil("success dialog", () -> ShadowDialog.getLatestDialog() instanceof com.pritedor.lifetree.main.community.dialog.PresentExpSuccessDialog);
        // Answering the pick request with RESULT_CANCELED makes the points screen reload its
        // total. With 100 points before, the expected text is "95".
        shadowOf(pts).receiveResult(pick, Activity.RESULT_CANCELED, null);
        waitUntil("total reloads", () -> String.valueOf(before - 5).equals(text(pts, R.id.useful_amt)));
    }

    // ---- promotion ----

    @Test public void y09_promotionShowsTotalsOrdersAndMembers() {
        // Registers a user referred by S10001, the demo account's student number seen in y10. The
        // regex keeps only the digits of the reply's "id"; (?s) lets .* span line breaks.
        String id = registerAtBackend(freshPhone(), "recommend_id", "S10001")
                .replaceFirst("(?s).*\"id\":\"(\\d+)\".*", "$1");
        // The extracted id is sent as user_token to create one order of one item for the referred
        // user.
        api("goods/createOrder", "user_token", id, "goods_type", "1", "goods_param", "[{\"goods_id\":\"1\",\"key\":\"1,3\",\"goods_count\":1}]");
        MainActivity main = startAppLoggedIn();
        tapItem(myTab(main), R.id.item_my_twitter);
        MyTwitterActivity tw = startFrom(MyTwitterActivity.class, main);
        waitUntil("totals", () -> !text(tw, R.id.tv_order_total).isEmpty());
        // The checks use at-least bounds because the backend keeps the users and orders made by
        // earlier runs.
        assertTrue(Integer.parseInt(text(tw, R.id.tv_order_total)) >= 1);
        assertTrue(Integer.parseInt(text(tw, R.id.tv_member_total)) >= 2);
        // Page 0 is pulled so its list loads; the row shows amount, commission and income, which
        // are equal for this 29.90 order apart from the amount.
        pull(page(tw, 0));
        waitUntil("orders", () -> screen(tw).contains("金额 29.90|佣金 2.99|收入 2.99|"));
        ((android.support.v4.view.ViewPager) tw.findViewById(R.id.viewPager)).setCurrentItem(1);
        pull(page(tw, 1));
        waitUntil("members", () -> screen(tw).contains("Wang Fang|"));
        click(tw, R.id.tv_goWithdraw);
        // Withdrawing from promotion is blocked in the same way as from the balance screen while
        // WeChat is unbound.
        assertEquals("请先绑定微信账号", ShadowToast.getTextOfLatestToast());
    }

    static android.support.v4.widget.SwipeRefreshLayout page(MyTwitterActivity tw, int i) {
        // screen() first lays out the ViewPager so its page fragments are created.
        // FragmentPagerAdapter tags them "android:switcher:<pager id>:<position>", and that tag
        // finds page i.
        screen(tw);
        return (android.support.v4.widget.SwipeRefreshLayout) tw.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView().findViewById(R.id.contentView);
    }

    // ---- profile edits, phone, password, log out ----

    static PersonalProfileActivity openProfile(MainActivity main) {
        myTab(main).findViewById(R.id.view_personal_profile).performClick();
        return startFrom(PersonalProfileActivity.class, main);
    }

    @Test public void y13_editAProfileField() {
        MainActivity main = freshUser();
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.tv_job);
        EditProfileActivity edit = startFrom(EditProfileActivity.class, p);
        type(edit, R.id.cet, "");
        click(edit, R.id.btn_save);
        // Saving an empty field is refused with a toast, and the edit screen stays open.
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.cet, "新公司");
        click(edit, R.id.btn_save);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // onResume is called on the profile screen by hand to redraw it as on returning to it; the
        // new company must then appear.
        new android.app.Instrumentation().callActivityOnResume(p);
        assertEquals("公司：新公司", text(p, R.id.tv_job));
    }

    @Test public void y14_changeMyPhoneNumber() {
        MainActivity main = freshUser();
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.tv_phone);
        EditPhoneNumberActivity e = startFrom(EditPhoneNumberActivity.class, p);
        type(e, R.id.cet_phone, "123");
        click(e, R.id.btn_send_code);
        // A malformed number is refused before any code is sent.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String phone = freshPhone();
        type(e, R.id.cet_phone, phone);
        click(e, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        type(e, R.id.cet_code, "12");
        click(e, R.id.btn_sure);
        // A code that is too short is refused locally with a toast.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // SERVER.lastPin gives the code the backend sent to this number, so the real confirmation
        // can be entered.
        type(e, R.id.cet_code, SERVER.lastPin(phone));
        click(e, R.id.btn_sure);
        startFrom(LoginActivity.class, e);
        // The edit screen is destroyed by hand before the check; the test expects the login flag
        // to be cleared at that point.
        new android.app.Instrumentation().callActivityOnDestroy(e);
        assertFalse(ProfileSpUtils.getInstance().isLogin());
        // Logging in with the new number and the unchanged password proves the number was changed
        // at the backend.
        logIn(phone, "123456");
    }

    @Test public void y15_changeMyPassword() {
        String phone = registeredPhone();
        MainActivity main = startAppAs(phone);
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.tv_edit_pw);
        EditPasswordActivity e = startFrom(EditPasswordActivity.class, p);
        // Checks each validation toast in turn: old password, new password, confirmation, then a
        // mismatch. Each stage is reached only after the previous field is filled.
        click(e, R.id.btn_sure);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.cet_old_password, "123456");
        click(e, R.id.btn_sure);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.cet_new_password, "654321");
        click(e, R.id.btn_sure);
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        type(e, R.id.cet_re_password, "654320");
        click(e, R.id.btn_sure);
        assertEquals("两次输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(e, R.id.cet_re_password, "654321");
        click(e, R.id.btn_sure);
        waitForToast("密码修改成功,请重新登录");
        startFrom(LoginActivity.class, e);
        // Logging in with the new password proves the change took effect.
        logIn(phone, "654321");
    }

    @Test public void y16_logOutAfterConfirming() {
        MainActivity main = freshUser();
        // The tab's view is taken before the profile opens, so it can be read again after logout.
        View tab = myTab(main);
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.btn_logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave both the screen and the login untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(p.isFinishing());
        assertTrue(ProfileSpUtils.getInstance().isLogin());
        click(p, R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(p.isFinishing());
        assertFalse(ProfileSpUtils.getInstance().isLogin());
        // The fragment's onResume is called by hand so the tab redraws after logout, and the
        // nickname must then be blank.
        main.getSupportFragmentManager().findFragmentByTag("my").onResume();
        assertEquals("", text(tab, R.id.tv_nickname));
    }


    // ---- avatar and region ----

    @Test public void y11_changeMyAvatarFromTheAlbumWithCrop() throws Exception {
        MainActivity main = freshUser();
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.view_avatar);
        String[] perms = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping the avatar asks for camera and storage permissions with request code 4.
        assertEquals(4, shadowOf(p).getLastRequestedPermission().requestCode);
        // Setting the rationale flag for each permission sends the denial down the path that
        // explains why the permission is needed.
        for (String perm : perms) shadowOf(RuntimeEnvironment.application.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        // Here -1 is PackageManager.PERMISSION_DENIED, so all three permissions come back refused.
        p.onRequestPermissionsResult(4, perms, new int[]{-1, -1, -1});
        idle();
        assertTrue(screenOf(ShadowDialog.getLatestDialog()).contains("拒绝给予权限会导致修改头像功能不可用"));
        shadowOf(RuntimeEnvironment.application).grantPermissions(perms);
        click(p, R.id.view_avatar);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the album choice, which starts an ACTION_PICK request.
        shadowOf(choose.getListView()).performItemClick(1);
        idle();
        Intent pick = waitForStarted(p);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File photo = new java.io.File(p.getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 40x40 JPEG is written, so the image can be decoded and uploaded.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = waitForStarted(p);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs, so the photo is copied to the crop request's EXTRA_OUTPUT path to act
        // as the cropped file. Files.copy throws if that file already exists.
        java.nio.file.Files.copy(photo.toPath(), new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("成功");
        // The stored head image's origin must now be a backend upload path.
        assertTrue(ProfileSpUtils.getInstance().getHeadImage().getOrigin().startsWith("uploads/"));
    }

    static String screenOf(Dialog d) {
        StringBuilder sb = new StringBuilder();
        // Collects without a layout pass, which is enough for dialog texts that need no list rows.
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void pickInList(Dialog d, String name) {
        android.widget.ListView lv = (android.widget.ListView) d.findViewById(R.id.lv_address);
        // Province, city and district lists load asynchronously, so the test waits until an item
        // whose String.valueOf equals the name appears; if it never does, waitUntil fails.
        waitUntil(name + " in the list", () -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) if (name.equals(String.valueOf(lv.getAdapter().getItem(i)))) return true;
            return false;
        });
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(lv.getAdapter().getItem(i)))) { lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i); break; }
        idle();
    }

    @Test public void y12_changeMyRegion() {
        MainActivity main = freshUser();
        PersonalProfileActivity p = openProfile(main);
        click(p, R.id.view_select_address);
        Dialog d = ShadowDialog.getLatestDialog();
        // All three levels are chosen in the same dialog, one after another, and the region is
        // saved only after the district.
        pickInList(d, "广东省");
        pickInList(d, "深圳市");
        pickInList(d, "南山区");
        waitForToast("修改地址成功");
        assertEquals("广东省", text(p, R.id.tv_province));
        assertEquals("深圳市", text(p, R.id.tv_city));
        assertEquals("南山区", text(p, R.id.tv_county));
        // The stored profile must hold the new district too, not just the labels.
        assertEquals("南山区", ProfileSpUtils.getInstance().getUserProfie().getDistrict());
    }

    // ---- orders ----

    static String pendingOrder(String phone) {
        // The order is created for whoever is logged in, using the stored token, so a login must
        // come first. Two of goods 1 at 29.90 each (the price seen in y09) give the 59.80 total
        // that later tests expect. The raw JSON reply is returned.
        String id = ProfileSpUtils.getInstance().getUserProfie().getUser_token();
        return api("goods/createOrder", "user_token", id, "goods_type", "1", "goods_param", "[{\"goods_id\":\"1\",\"key\":\"1,3\",\"goods_count\":2}]");
    }

    /** Opens my orders through the order bar button; returns the list fragment's view of the tab shown. */
    static View orders(MainActivity main, int barButton, int tab) {
        myTab(main).findViewById(barButton).performClick();
        com.pritedor.lifetree.main.my.my_orders.activity.MyOrdersActivity o =
                startFrom(com.pritedor.lifetree.main.my.my_orders.activity.MyOrdersActivity.class, main);
        // Laying out the orders screen creates the pager fragments, so tab can be looked up by its
        // FragmentPagerAdapter tag.
        screen(o);
        return o.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_orders + ":" + tab).getView();
    }

    static void tapInRow(View list, int position, int id) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.rcv);
        // Each poll lays the whole screen out again until the row at position has a view, so taps
        // wait for asynchronous rows.
        waitUntil("row " + position, () -> { screen((Activity) rv.getContext()); return rv.getLayoutManager().findViewByPosition(position) != null; });
        tap(rv, rv.getLayoutManager().findViewByPosition(position).findViewById(id));
    }

    static String listText(View list) {
        // Lays out the whole activity but collects only the given list's subtree, so text from
        // other tabs is left out.
        screen((Activity) list.getContext());
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
    }

    @Test public void y17_ordersByStatusShowTotalsOrTheEmptyImage() {
        String phone = registeredPhone();
        MainActivity main = startAppAs(phone);
        pendingOrder(phone);
        View pay = orders(main, R.id.view_WaitingForPayment, 1);
        waitUntil("row", () -> listText(pay).contains("共2件商品 合计：¥59.80"));
        // A second start gives a new MainActivity for the same user, from which the
        // wait-for-delivery tab is opened.
        MainActivity again = startAppAs(phone);
        View send = orders(again, R.id.view_WaitForTheDelivery, 2);
        waitUntil("empty", () -> {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) send.findViewById(R.id.rcv);
            listText(send);
            // A fresh user's list holds exactly one item with no total, the empty-state entry
            // rather than an order.
            return rv.getAdapter().getItemCount() == 1 && !listText(send).contains("合计");
        });
    }

    @Test public void y18_payAPendingOrderGoesToWeChatPay() {
        installWeChat();
        String phone = registeredPhone();
        MainActivity main = startAppAs(phone);
        pendingOrder(phone);
        // A default address is added, so the confirm screen shows a recipient and the order can be
        // committed.
        api("goods/addAddress", "user_token", ProfileSpUtils.getInstance().getUserProfie().getUser_token(), "province_id", "110000", "city_id", "110100",
                "district_id", "110101", "name", "收货人", "phone", phone, "address", "一号", "is_default", "1", "colour", "1");
        View pay = orders(main, R.id.view_WaitingForPayment, 1);
        tapInRow(pay, 0, R.id.btn_order_right);
        Activity ordersScreen = (Activity) pay.getContext();
        Intent confirm = waitForStarted(ordersScreen);
        // The right-hand button of a pending order starts the confirm screen with tag 3.
        assertEquals(3, confirm.getIntExtra("tag", 0));
        com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity c = start(com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity.class, confirm);
        waitUntil("address", () -> screen(c).contains("收货人"));
        screen(c);
        // WeChat Pay is chosen before committing, so the commit starts a WeChat request.
        c.findViewById(R.id.rl_wechatPay_btn).performClick();
        c.findViewById(R.id.tv_commit).performClick();
        idle();
        weChatRequest(c);
    }

    @Test public void y19_remindTheSellerToShip() {
        View send = orders(startAppLoggedIn(), R.id.view_WaitForTheDelivery, 2);
        // The demo account's wait-for-delivery tab is expected to hold a 19.90 order.
        waitUntil("row", () -> listText(send).contains("合计：¥19.90"));
        tapInRow(send, 0, R.id.btn_order_right);
        assertEquals("已提醒卖家尽快发货", ShadowToast.getTextOfLatestToast());
    }

    @Test public void y20_confirmReceipt() {
        View receive = orders(startAppLoggedIn(), R.id.view_WaitingForTheGoods, 3);
        waitUntil("row", () -> listText(receive).contains("合计：¥29.90"));
        tapInRow(receive, 0, R.id.btn_order_right);
        // This confirmation is a framework android.app.AlertDialog, unlike the support AlertDialog
        // used for logout.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenOf(ask).contains("是否确认收货?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已确认收货");
        // After confirming, the list reloads and the received order must leave this tab.
        waitUntil("reloaded", () -> !listText(receive).contains("合计：¥29.90"));
    }

    @Test public void y21_cancelAnOrder() {
        String phone = registeredPhone();
        MainActivity main = startAppAs(phone);
        pendingOrder(phone);
        View pay = orders(main, R.id.view_WaitingForPayment, 1);
        waitUntil("row", () -> listText(pay).contains("合计：¥59.80"));
        tapInRow(pay, 0, R.id.btn_cancel_order);
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenOf(ask).contains("确定取消该订单?"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("订单已取消");
        // After cancelling, the list reloads without the 59.80 order.
        waitUntil("reloaded", () -> !listText(pay).contains("合计：¥59.80"));
    }

    /** Adds pictures to the first goods the way the album screen answers: "+" cell, 相册, result 2000 with "images". */
    static void addPictures(com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity e, String... paths) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) e.findViewById(R.id.evaluate_order_recyclerView);
        screen(e);
        // Works on the picture grid of the first goods row; the row must already be laid out,
        // which the screen() call before ensures.
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_dynamic_image);
        tap(rv, grid);
        // The last cell of the grid is the "+" cell that opens the photo-source dialog.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent album = waitForStarted(e);
        // The album request allows up to 3 pictures.
        assertEquals(3, album.getIntExtra("limit", 0));
        // The chosen paths are delivered under "images" with RESULT_OK.
        shadowOf(e).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new java.util.ArrayList<>(java.util.Arrays.asList(paths))));
        idle();
    }

    /** Removes the first goods' pictures the way the viewer answers: tap a picture, result with the remaining "images". */
    static void removePictures(com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity e) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) e.findViewById(R.id.evaluate_order_recyclerView);
        screen(e);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_dynamic_image);
        tap(rv, grid);
        // Tapping the first picture opens the viewer, and its reply with an empty "images" list
        // leaves no pictures.
        grid.getChildAt(0).performClick();
        shadowOf(e).receiveResult(waitForStarted(e), Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new java.util.ArrayList<String>()));
        idle();
    }

    @Test public void y22_reviewAnOrdersGoodsWithTextAndAPicture() throws Exception {
        View eval = orders(startAppLoggedIn(), R.id.view_WaitingForTheEvaluation, 4);
        waitUntil("row", () -> listText(eval).contains("合计："));
        tapInRow(eval, 0, R.id.btn_order_right);
        com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity e =
                startFrom(com.pritedor.lifetree.main.my.my_orders.activity.EvaluateOrdersActivity.class, (Activity) eval.getContext());
        screen(e);
        click(e, R.id.tv_commit);
        // Submitting with no text is refused before any upload.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        java.io.File empty = new java.io.File(e.getCacheDir(), "empty.jpg");
        // A zero-byte file acts as a picture whose upload must fail.
        assertTrue(empty.createNewFile());
        addPictures(e, empty.getPath());
        click(e, R.id.tv_commit);
        // String.valueOf turns a missing toast into "null", so polling does not throw before any
        // toast is shown.
        waitUntil("upload failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发生未知错误"));
        // After the failed upload the review screen stays open.
        assertFalse(e.isFinishing());
        removePictures(e);
        java.io.File photo = new java.io.File(e.getCacheDir(), "goods.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) e.findViewById(R.id.evaluate_order_recyclerView);
        addPictures(e, photo.getPath());
        screen(e);
        View row = rv.getLayoutManager().findViewByPosition(0);
        // The text field is touched first and then filled, as a user would do.
        tap(rv, row.findViewById(R.id.et_share));
        ((android.widget.EditText) row.findViewById(R.id.et_share)).setText("很好用");
        click(e, R.id.tv_commit);
        waitForToast("评价成功");
        assertTrue(e.isFinishing());
    }

    @Test public void y23_payPageShowsThePriceAndGoesToWeChatPay() {
        installWeChat();
        String phone = registeredPhone();
        startAppAs(phone);
        String json = pendingOrder(phone);
        // The "data" member of the create-order reply is turned into the order bean with Gson. The
        // cast to Serializable throws ClassCastException if the bean is not Serializable.
        Object order = new com.google.gson.Gson().fromJson(com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("data"),
                com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean.class);
        Intent i = new Intent(RuntimeEnvironment.application, com.pritedor.lifetree.main.my.my_orders.activity.GoToPayActivity.class)
                .putExtra("MyOrderBean", (java.io.Serializable) order);
        Activity pay = start(com.pritedor.lifetree.main.my.my_orders.activity.GoToPayActivity.class, i);
        // The price on the pay page is the 59.80 total of the two-item order.
        assertEquals("¥59.80", text(pay, R.id.tv_pay_price));
        click(pay, R.id.payBtn);
        // Paying with no payment method selected only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.rl_wechatPay_btn);
        click(pay, R.id.payBtn);
        weChatRequest(pay);
    }

    // ---- list taps ----

    static android.support.v7.widget.RecyclerView findRecycler(View v) {
        // Depth-first, and the first shown RecyclerView wins, an outer list before any nested one.
        // isShown also requires every ancestor to be visible. Returns null when there is none.
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown()) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static void tapRow(android.support.v7.widget.RecyclerView rv, int position) {
        // findViewByPosition is null for a row that is not laid out, which makes tap throw
        // NullPointerException.
        tap(rv, rv.getLayoutManager().findViewByPosition(position));
    }

    /** A real tap (down, up) on the RecyclerView at the centre of one of its row's views. */
    static void tap(android.support.v7.widget.RecyclerView rv, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] rvAt = new int[2];
        rv.getLocationInWindow(rvAt);
        // Both points come from window locations, so the centre is relative to the RecyclerView.
        // For example, a row at window (0,300) that is 480x120, in a list at (0,100), gives x=240
        // and y=260.
        float x = at[0] - rvAt[0] + row.getWidth() / 2f, y = at[1] - rvAt[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Events are sent through dispatchTouchEvent, so item touch listeners see them, which
        // performClick would skip. Up follows down 50 ms later at the same point, so the pair
        // reads as a tap.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
