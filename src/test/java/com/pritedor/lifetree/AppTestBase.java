package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.SplashActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import com.pritedor.lifetree.wxapi.WXEntryActivity;
import com.tencent.TIMManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Job tests: the app as it starts, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    /** Not final: a test that takes the backend away starts a fresh one on the same port. */
    protected static BackendServer SERVER;

    static {
        try {
            SERVER = BackendServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("lifetree.api", SERVER.baseUrl());
        System.setProperty("lifetree.wechat", SERVER.weChatUrl());
    }

    private static int sPhones;
    private final List<Activity> mStarted = new ArrayList<>();

    /** The IM stand-in keeps its login in static state: each test starts logged out, with storage mounted (files stay
     * out of the work tree), and records its screens. */
    @Before public void imLoggedOutAndScreensRecorded() {
        TIMManager.getInstance().logout();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { mStarted.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Lets late replies reach this test's screens, then stops its timers and closes its windows, so nothing reaches the next test. */
    @After public void settle() {
        final long end = System.currentTimeMillis() + 300;
        waitUntil("late replies", () -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Schedulers.shutdown();
        Schedulers.start();
        for (Activity a : mStarted) {
            View decor = a.getWindow().getDecorView();
            if (decor.getParent() != null) a.getWindowManager().removeViewImmediate(decor);
        }
        idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown dialog holding a view with the id, waiting for it. */
    public static Dialog dialogWith(final int id) {
        final Dialog[] got = new Dialog[1];
        waitUntil("dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) got[0] = d;
            return got[0] != null;
        });
        return got[0];
    }

    /** The intent the activity started last, waiting for it (timers and replies start screens late). */
    public static Intent waitForStarted(final Activity from) {
        final Intent[] got = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c.get();
    }

    public static <T extends Activity> T startFrom(Class<T> type, Activity from) {
        Intent intent = waitForStarted(from);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return start(type, intent);
    }

    /** The app's start: SplashActivity, then MainActivity (guide already seen). */
    public static MainActivity startApp() {
        ProfileSpUtils.getInstance().saveGuideState(true);
        SplashActivity splash = start(SplashActivity.class, null);
        return startFrom(MainActivity.class, splash);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        idle();
    }

    /** Logs in on the real login screen with phone, SMS pin and password; returns MainActivity started after it. */
    public static MainActivity logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.cet_phone, phone);
        ShadowToast.reset(); // the toasts an earlier step left would pass the waits below
        click(login, R.id.btn_send_code);
        waitForToast("发送成功,请注意查收");
        type(login, R.id.et_code, SERVER.lastPin(phone));
        type(login, R.id.cet_password, password);
        click(login, R.id.btn_login);
        waitForToast("登陆成功");
        return startFrom(MainActivity.class, login);
    }

    /** Posts a form to the backend stand-in (test data set-up) and gives its reply. */
    public static String api(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2)
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) { os.write(form.toString().getBytes("UTF-8")); }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone number that nobody in this run has registered. */
    public static String freshPhone() {
        return "1397" + String.format("%07d", ++sPhones);
    }

    /** Registers the phone at the backend (SMS pin, then password 123456 and the extra fields) and gives the reply. */
    public static String registerAtBackend(String phone, String... extra) {
        api("pin", "phone", phone, "type", "1");
        List<String> kv = new ArrayList<>(Arrays.asList("phone", phone, "password", "123456", "rePassword", "123456",
                "pinCode", SERVER.lastPin(phone)));
        kv.addAll(Arrays.asList(extra));
        return api("register", kv.toArray(new String[0]));
    }

    /** A newly registered user (nothing of his own yet), logged in on the started app. */
    public static MainActivity freshUser() {
        String phone = freshPhone();
        registerAtBackend(phone);
        startApp();
        return logIn(phone, "123456");
    }

    /** A WeChat app on the device, signed with the certificate that WeChat's SDK checks, with its pay entry declared. */
    public static void installWeChat() {
        try {
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            PackageInfo wx = new PackageInfo();
            wx.packageName = "com.tencent.mm";
            wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
            wx.applicationInfo = new ApplicationInfo();
            wx.applicationInfo.packageName = wx.packageName;
            wx.applicationInfo.metaData = new Bundle();
            wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** WeChat's part: its SDK sends the response to the app's wxapi.WXEntryActivity. */
    public static void weChatAnswers(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.WEIXIN_APP_ID;
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        start(WXEntryActivity.class, intent);
    }

    /** Starts the app and logs in as the seeded demo user through the login screen. */
    public static MainActivity startAppLoggedIn() {
        startApp();
        return logIn(DEMO_PHONE, DEMO_PASSWORD);
    }
}
