/*
 * Drives the account screens end to end under Robolectric. Tests open screens, type into fields,
 * click, and wait for the toasts and started activities that the backend's replies cause. SMS pins
 * are read back from SERVER, and WeChat login is played by installing a fake WeChat package and
 * sending its response into WXEntryActivity. Validation tests click submit once per missing field,
 * so each click must fail on the next check in the screen's order.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.FindPasswordActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.RegisterActivity;
import com.pritedor.lifetree.main.my.activity.personal_profile.PersonalProfileActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** S-06 to S-09: log in, WeChat login, register, reset password. */
public class AccountJobsTest extends AppTestBase {
    private static int sFresh;

    /** S-06: tab 5 item while logged out > login with pin and password; "remember" refills the fields. */
    @Test public void logInWithPhoneSmsCodeAndPassword() {
        LoginActivity login = openLogin();
        type(login, R.id.cet_phone, DEMO_PHONE);
        click(login, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        Button send = (Button) login.findViewById(R.id.btn_send_code);
        // The send button must be disabled and show a countdown label, so a second send is blocked
        // while the countdown runs.
        waitUntil("countdown", () -> !send.isEnabled() && send.getText().toString().endsWith("s)获取验证码"));
        // lastPin reads the pin the backend issued for this phone.
        type(login, R.id.et_code, SERVER.lastPin(DEMO_PHONE));
        type(login, R.id.cet_password, DEMO_PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_save)).setChecked(true);
        click(login, R.id.btn_login);
        waitForToast("登陆成功");
        startFrom(MainActivity.class, login);
        assertTrue(ProfileSpUtils.getInstance().isLogin());
        assertEquals(DEMO_PHONE, ProfileSpUtils.getInstance().getUserProfie().getPhone());
        // A new login screen started with no intent shows the saved phone and password only
        // because the box was ticked.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(DEMO_PHONE, text(again, R.id.cet_phone));
        assertEquals(DEMO_PASSWORD, text(again, R.id.cet_password));
    }

    /** S-06 checks: phone for the pin and the login, 4-digit code, the server's answer. */
    @Test public void loginChecksPhoneCodeAndPassword() {
        LoginActivity login = openLogin();
        // Seven digits fail the phone check, both for sending a pin and for logging in.
        type(login, R.id.cet_phone, "1380000");
        click(login, R.id.btn_send_code);
        waitForToast("请输入正确的手机号码");
        // Without the reset, the earlier toast with the same text would satisfy the next wait
        // before the login click had shown anything.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitForToast("请输入正确的手机号码");
        type(login, R.id.cet_phone, DEMO_PHONE);
        type(login, R.id.et_code, "123");
        click(login, R.id.btn_login);
        waitForToast("请输入正确的验证码");
        click(login, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        type(login, R.id.et_code, SERVER.lastPin(DEMO_PHONE));
        // A real pin with a wrong password gets past the screen's checks, so the error comes from
        // the server's answer.
        type(login, R.id.cet_password, "wrong");
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        assertFalse(ProfileSpUtils.getInstance().isLogin());
    }

    /** S-07: login screen > 微信登录 > WeChat asks for consent and answers with a code > logged in. */
    @Test public void logInWithWeChat() throws Exception {
        LoginActivity login = openLogin();
        // Installs WeChat and clears the static emitter, so the wait below passes only on a
        // subscription made by this click.
        installWeChatForLogin();
        click(login, R.id.tv_wechat_login);
        Intent toWeChat = waitForStarted(login);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras to read the scope the app asked for.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);
        // An answer sent before the login model has subscribed on its IO thread would find no
        // emitter to receive the result.
        waitForLoginSubscription();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-" + System.nanoTime();
        weChatAnswers(resp);
        waitForToast("登陆成功");
        startFrom(MainActivity.class, login);
        assertTrue(ProfileSpUtils.getInstance().isLogin());
        assertTrue(ProfileSpUtils.getInstance().getUserProfie().getNick_name().startsWith("微信"));
    }

    /** S-07 errors: no WeChat app; the user cancels in WeChat; WeChat denies the login. */
    @Test public void weChatLoginWithoutTheAppOrCancelled() throws Exception {
        LoginActivity login = openLogin();
        // WeChat is not installed yet, so this click must end in the app's not-installed toast.
        click(login, R.id.tv_wechat_login);
        waitForToast("未安装微信");
        installWeChatForLogin();
        click(login, R.id.tv_wechat_login);
        // Waits for the subscription this click made before WeChat answers.
        waitForLoginSubscription();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A cancel and then a denial each give their own toast, and neither one logs in.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(resp);
        waitForToast("取消登陆");
        click(login, R.id.tv_wechat_login);
        waitForLoginSubscription();
        resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        weChatAnswers(resp);
        waitForToast("登陆失败");
        assertFalse(ProfileSpUtils.getInstance().isLogin());
    }

    /** S-08: login screen > 注册新账号 > register with pin > MainActivity then the profile screen. */
    @Test public void registerWithSmsCode() {
        // register() already waits for the success toast and for both started screens, so only the
        // stored login is checked here.
        String phone = register();
        assertTrue(ProfileSpUtils.getInstance().isLogin());
        assertEquals(phone, ProfileSpUtils.getInstance().getUserProfie().getPhone());
    }

    /** S-08 checks, in the presenter's order. */
    @Test public void registerChecksItsFields() {
        // clickRegister returns the login screen, so startFrom can read the intent that screen
        // started.
        RegisterActivity reg = startFrom(RegisterActivity.class, clickRegister(openLogin()));
        click(reg, R.id.btn_register);
        waitForToast("请输入正确的手机号码");
        // A fresh phone passes the phone check without clashing with an existing account.
        type(reg, R.id.cet_phone, freshPhone());
        click(reg, R.id.btn_register);
        waitForToast("请输入密码");
        type(reg, R.id.cet_password, "abc123");
        click(reg, R.id.btn_register);
        waitForToast("请确认密码");
        type(reg, R.id.cet_sure_password, "abc124");
        click(reg, R.id.btn_register);
        waitForToast("两次密码不一致,请重新输入");
        type(reg, R.id.cet_sure_password, "abc123");
        click(reg, R.id.btn_register);
        waitForToast("请输入正确的验证码");
        // The seeded demo phone is already registered, so the server refuses to send it a pin.
        type(reg, R.id.cet_phone, DEMO_PHONE);
        click(reg, R.id.btn_send_code);
        waitForToast("该手机号已注册");
    }

    /** S-09: login screen > 忘记密码? > new password with a pin > login screen; the new password logs in. */
    @Test public void resetForgottenPassword() {
        // Uses a fresh account, so changing its password leaves the demo user's password alone for
        // the other tests.
        String phone = register();
        ProfileSpUtils.getInstance().saveLoginSatus(false); // logged out, as the app's logout leaves it
        LoginActivity login = openLogin();
        // clickView hands back the login screen, from which startFrom takes the started intent and
        // checks that it is FindPasswordActivity.
        FindPasswordActivity find = startFrom(FindPasswordActivity.class, clickView(login, R.id.tv_forget_pw));
        type(find, R.id.cet_phone, phone);
        click(find, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        Button send = (Button) find.findViewById(R.id.btn_send_code);
        // This screen's countdown label ends differently from the login screen's.
        waitUntil("countdown", () -> !send.isEnabled() && send.getText().toString().endsWith("s)发送验证码"));
        type(find, R.id.cet_password, "newpw1");
        type(find, R.id.cet_sure_password, "newpw1");
        type(find, R.id.cet_code, SERVER.lastPin(phone));
        click(find, R.id.btn_sure);
        // Confirming with a valid pin must start the login screen again.
        startFrom(LoginActivity.class, find);
        // logIn needs the success toast, so only the new password can pass here.
        logIn(phone, "newpw1");
        assertEquals(phone, ProfileSpUtils.getInstance().getUserProfie().getPhone());
    }

    /** S-09 checks. */
    @Test public void resetChecksItsFields() {
        FindPasswordActivity find = startFrom(FindPasswordActivity.class, clickView(openLogin(), R.id.tv_forget_pw));
        click(find, R.id.btn_send_code);
        waitForToast("请输入正确的手机号码");
        type(find, R.id.cet_phone, DEMO_PHONE);
        // A valid phone moves the failure on to the missing password.
        click(find, R.id.btn_sure);
        waitForToast("请输入密码");
        type(find, R.id.cet_password, "abc123");
        type(find, R.id.cet_sure_password, "abc124");
        click(find, R.id.btn_sure);
        waitForToast("两次密码不一致,请核对");
        type(find, R.id.cet_sure_password, "abc123");
        click(find, R.id.btn_sure);
        waitForToast("请输入正确的验证码");
    }

    /** The app's start, tab 5, a "my" item while logged out: the login screen. */
    private static LoginActivity openLogin() {
        MainActivity main = startApp();
        main.findViewById(R.id.bottom_bar).findViewById(R.id.tv_my).performClick();
        // Runs the main looper, so the work posted by the tab click is done before the item is
        // looked up.
        idle();
        main.findViewById(R.id.item_my_integral).findViewById(R.id.view_item).performClick();
        return startFrom(LoginActivity.class, main);
    }

    /**
     * Clicks and returns the same activity, so a click can feed startFrom in one expression.
     */
    private static Activity clickView(Activity a, int id) {
        click(a, id);
        return a;
    }

    private static Activity clickRegister(LoginActivity login) {
        return clickView(login, R.id.tv_register);
    }

    /** Registers a fresh user through the login screen's link; returns its phone. */
    private static String register() {
        LoginActivity login = openLogin();
        RegisterActivity reg = startFrom(RegisterActivity.class, clickRegister(login));
        // Each call gives a new number, so repeated registrations in one run do not collide.
        String phone = freshPhone();
        type(reg, R.id.cet_phone, phone);
        click(reg, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        type(reg, R.id.et_code, SERVER.lastPin(phone));
        type(reg, R.id.cet_password, "abc123");
        type(reg, R.id.cet_sure_password, "abc123");
        click(reg, R.id.btn_register);
        waitForToast("注册成功");
        // Both the profile screen and MainActivity must have been started from the register
        // screen, one for each wait.
        assertEquals(PersonalProfileActivity.class.getName(), waitForStarted(reg).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), waitForStarted(reg).getComponent().getClassName());
        return phone;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** WeChat on the device; no login waiting yet. */
    private static void installWeChatForLogin() throws Exception {
        installWeChat();
        // Setting the private static field to null drops any subscription left from before.
        loginEmitter().set(null, null);
    }

    /** The login model subscribes to WXEntryActivity's result on an IO thread. */
    private static void waitForLoginSubscription() throws Exception {
        Field emitter = loginEmitter();
        waitUntil("WeChat login subscription", () -> emitter.get(null) != null);
    }

    private static Field loginEmitter() throws Exception {
        // The field is looked up by name, so renaming loginEmitter in WXEntryActivity breaks these
        // tests with NoSuchFieldException.
        Field emitter = WXEntryActivity.class.getDeclaredField("loginEmitter");
        emitter.setAccessible(true);
        return emitter;
    }
}
