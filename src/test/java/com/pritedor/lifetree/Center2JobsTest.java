/*
 * Robolectric tests that drive the center tab's features end to end: paying for a friend,
 * promotion, small-class lessons, class activities, awakening tasks and homework. Most tests reach
 * a screen through grid, which clicks the center tab on a main screen and then the list tile with
 * the given title. They then follow each requested intent by starting the named activity, and hand
 * results back with receiveResult. View lookups lay the window out at 480x800 and search visible
 * TextViews by contained text, polling through waitUntil. Payment is checked through the logged
 * WeChat send request and a pay broadcast; Glide loaders are swapped for the image tests and
 * restored in finally blocks.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.AwakenCenterActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.NumberOffActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.NumberOffDetailActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.PrayTodayActivity;
import com.pritedor.lifetree.main.center.activity.center.awaken_center.PrayTodayDetailActivity;
import com.pritedor.lifetree.main.center.activity.center.today_work.TodayWorkActivity;
import android.Manifest;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import androidx.test.platform.app.InstrumentationRegistry;
import com.pritedor.lifetree.main.center.activity.center.association.AssociationActivity;
import com.pritedor.lifetree.main.center.activity.center.association.CampaignDetailActivity;
import com.pritedor.lifetree.main.center.activity.center.association.CreateActivity;
import com.pritedor.lifetree.main.center.activity.center.association.SignActivity;
import com.pritedor.lifetree.main.center.activity.center.class_info.ModificationActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.CreateCourseActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.LookWayActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.PasswordWayDialog;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.PayWayDialog;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.VIPWayDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.DevelopActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.ShareMaterialActivity;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.PayFriendActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.SmallCoachActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.BuyActivity;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.bumptech.glide.Glide;
import android.content.Context;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.file_descriptor.FileDescriptorUriLoader;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;

/** C-17 to C-32: pay for a friend, promotion, small classes, activities, awakening, homework. */
public class Center2JobsTest extends AppTestBase {

    // ---- helpers ----

    /** Runs what is still queued (late replies, countdown ticks, frames) while the app is alive, not in the next test's setup. */

    static void layOut(View v, int w, int h) {
        // Both specs are EXACTLY, so the view is forced to w by h whatever its layout params ask;
        // measure and layout are both needed because RecyclerView only creates its row views
        // during layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        idle();
    }

    /**
     * The same 480x800 size that AppTour draws at, applied to the whole window's decor view.
     */
    static void layOut(Activity a) {
        layOut(a.getWindow().getDecorView(), 480, 800);
    }

    /** The first view under root whose text contains text, waiting (and laying out root) until it shows. */
    static View text(final View root, final String text) {
        // A one-element array lets the lambda hand the found view out, since a lambda can only
        // capture effectively final locals.
        final View[] got = new View[1];
        waitUntil("text " + text, () -> {
            // Laid out again on every poll, because rows bound after a reply only exist as child
            // views once the list lays them out again.
            layOut(root, 480, 800);
            return (got[0] = find(root, text)) != null;
        });
        return got[0];
    }

    /**
     * Depth-first, children in index order. A view that is not VISIBLE is skipped with its whole
     * subtree, so text under a hidden parent is never found. Matching uses contains, so "0/10"
     * would also match a view showing "0/10人". Returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row (direct child of rcv) that shows the text. */
    static View row(RecyclerView rcv, String text) {
        View v = text(rcv, text);
        while (v.getParent() != rcv) v = (View) v.getParent();
        return v;
    }

    static String textOf(Activity a, int id) {
        // Throws ClassCastException if id is not a TextView and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logged-in main screen > tab 1 header button > grid tile. */
    static <T extends Activity> T grid(MainActivity main, String tile, Class<T> screen) {
        // Switches the bottom bar to the center tab first so its content is showing; the layout
        // then builds the grid rows before row searches them.
        click(main, R.id.tv_center);
        layOut(main);
        row((RecyclerView) main.findViewById(R.id.fl_center).findViewById(R.id.rcv), tile).performClick();
        return startFrom(screen, main);
    }

    static <T extends Activity> T grid(String tile, Class<T> screen) {
        // Each call starts a new logged-in main screen through startAppLoggedIn.
        return grid(startAppLoggedIn(), tile, screen);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        // Robolectric keeps only the most recently shown popup, so callers read it right after the
        // click that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The WeChat SDK was asked to pay (it logs the request; WeChat itself is not installed). */
    static boolean weChatAsked() {
        // Scans every log line captured during the test, so a request logged earlier in the same
        // test also counts; c17PayVipPlanForAFriend checks it is still false before paying.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.msg != null && l.msg.contains("sendReq")) return true;
        return false;
    }

    /** What WeChat's pay callback sends when the user paid. */
    static void paid() {
        Intent i = new Intent("com.pritedor.BroadcastReceiver");
        // payCode 0 is the value these tests send for a paid order; the intent goes out as an
        // app-wide broadcast, so whichever open screen registered for this action reacts once idle
        // lets it run.
        i.putExtra("payCode", 0);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        idle();
    }

    // ---- C-18, C-19 promotion ----

    @Test public void c18PickShareMaterialsThenShareToAFriend() {
        GeneralizeActivity gen = grid("推广中心", GeneralizeActivity.class);
        click(gen, R.id.layout_generalize);
        // The share-materials screen is opened for a result; asked is kept so that result can be
        // handed back to gen later.
        Intent asked = waitForStarted(gen);
        ShareMaterialActivity mat = start(ShareMaterialActivity.class, asked);
        RecyclerView rcv = mat.findViewById(R.id.recycler);
        // Clicking a row's ll_LinearLayout opens its web page, while its img_check (used below)
        // selects it for sharing.
        row(rcv, "生命树图文介绍").findViewById(R.id.ll_LinearLayout).performClick();
        assertEquals("生命树图文介绍", startFrom(GeneralizeWebActivity.class, mat).getIntent().getStringExtra("title"));
        click(mat, R.id.bt_share);
        // Sharing with nothing checked is refused with a toast and the screen stays open.
        waitForToast("请选择你要分享的内容 ");
        row(rcv, "生命树语音介绍").findViewById(R.id.img_check).performClick();
        click(mat, R.id.bt_share);
        waitUntil("materials shared and screen closed", mat::isFinishing);
        // The finished screen's result code is delivered to gen by hand, and that delivery is what
        // makes gen show its share sheet.
        shadowOf(gen).receiveResult(asked, shadowOf(mat).getResultCode(), null);
        Dialog sheet = latestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.tv_share_friend).performClick();
        Intent friend = waitForStarted(gen);
        assertEquals(TransportMessageActivity.class.getName(), friend.getComponent().getClassName());
        // TYPE 1 is the value the friend-share path passes; getIntExtra would give the default 0
        // if the extra were missing.
        assertEquals(1, friend.getIntExtra("TYPE", 0));
    }

    /** Glide answers every image URL with a PNG, as the image host would, and records the URL it was asked for;
     *  the caller puts back Glide's own loader (imageHostBack) when done. */
    static void imageHostServesPng(final String[] fetched) {
        // Registering a factory for GlideUrl to InputStream replaces Glide's network loader for
        // the whole app, which is why imageHostBack must run afterwards, as the finally blocks do.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory f) {
                return (url, w, h) -> new DataFetcher<InputStream>() {
                    // Every fetch answers with the same 64x36 blue PNG and overwrites fetched[0],
                    // so it holds the last URL asked for.
                    public InputStream loadData(Priority p) { fetched[0] = url.toStringUrl(); return new ByteArrayInputStream(png()); }
                    public void cleanup() { }
                    // The URL's cache key serves as the fetcher id, so different URLs are cached
                    // separately.
                    public String getId() { return url.getCacheKey(); }
                    public void cancel() { }
                };
            }
            public void teardown() { }
        });
    }

    static void imageHostBack() {
        // HttpUrlGlideUrlLoader.Factory is Glide's default loader for GlideUrl streams, so
        // registering it again undoes imageHostServesPng.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
    }

    /** C-19: the QR code the server names is fetched from its image host (played here through Glide's URL loader),
     *  shown, and saved from the long-press popup. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore.insertImage decodes the saved file with ImageDecoder
    @Test public void c19ShowMyPromotionQrCode() {
        final String[] fetched = new String[1];
        imageHostServesPng(fetched);
        try {
            GeneralizeActivity gen = grid("推广中心", GeneralizeActivity.class);
            click(gen, R.id.bt_two_dimension);
            DevelopActivity qr = startFrom(DevelopActivity.class, gen);
            ImageView img = qr.findViewById(R.id.img_two);
            // The wait ends only once Glide has decoded the PNG into a BitmapDrawable on the view.
            waitUntil("QR code shown", () -> img.getDrawable() instanceof BitmapDrawable);
            // Checks that the fetched URL has the server's QR-code path form, ending in a
            // word-character file name with .png.
            assertTrue(fetched[0].matches("http://app-server\\.example/qrcode/\\w+\\.png"));
            // Saving writes to shared storage, so both storage permissions are granted before the
            // long press.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // performLongClick returns whether the press was consumed; this screen returns false
            // while still opening its save popup.
            assertFalse(img.performLongClick());
            PopupWindow pop = popup();
            pop.getContentView().findViewById(R.id.tv_save).performClick();
            waitForToast("保存成功");
            // A successful save also dismisses the popup.
            assertFalse(pop.isShowing());
        } finally {
            imageHostBack();
        }
    }

    // ---- C-20 to C-24 small-class coaching ----

    @Test public void c20ListSmallClassLessons() {
        SmallCoachActivity coach = grid("小班辅导", SmallCoachActivity.class);
        View lesson = row((RecyclerView) coach.findViewById(R.id.recycler), "小班辅导：演讲");
        // The row's texts show the lesson has begun, its count as joined/capacity (0 of 10), and a
        // sign-up button; the initiator button is visible for this user.
        assertEquals("已经开始", ((TextView) lesson.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("0/10人", ((TextView) lesson.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("报名", ((TextView) lesson.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals(View.VISIBLE, coach.findViewById(R.id.bt_initiator).getVisibility());
    }

    @Test public void c21JoinFreeAndPaidLessons() {
        // freshUser gives a main screen for a user who has joined nothing, so both lessons still
        // offer signing up.
        SmallCoachActivity coach = grid(freshUser(), "小班辅导", SmallCoachActivity.class);
        RecyclerView rcv = coach.findViewById(R.id.recycler);
        row(rcv, "小班辅导：写作").findViewById(R.id.tv_sign).performClick();
        // The free lesson goes straight to the play room with no pay dialogs.
        assertEquals(LivePlayRoomActivity.class.getName(), waitForStarted(coach).getComponent().getClassName());
        View paid = row(rcv, "小班辅导：演讲");
        paid.findViewById(R.id.tv_sign).performClick();
        // The price dialog and then the pay-method dialog are each found by a view only that
        // dialog holds.
        Dialog price = dialogWith(R.id.tv_pay_live_price);
        text(price.getWindow().getDecorView(), "19.00");
        price.findViewById(R.id.tv_confirm).performClick();
        // WeChat is confirmed without clicking its radio button, so it is the option chosen by
        // default.
        dialogWith(R.id.rb_weichat).findViewById(R.id.tv_confirm).performClick();
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
        paid();
        // After the pay broadcast the same row view is updated in place: the button reads 已报名 and
        // the count moves from 0/10人 to 1/10人.
        assertEquals("已报名", ((TextView) paid.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("1/10人", ((TextView) paid.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test public void c21AlipayOnlyToasts() {
        SmallCoachActivity coach = grid(freshUser(), "小班辅导", SmallCoachActivity.class);
        row((RecyclerView) coach.findViewById(R.id.recycler), "小班辅导：演讲").findViewById(R.id.tv_sign).performClick();
        dialogWith(R.id.tv_pay_live_price).findViewById(R.id.tv_confirm).performClick();
        Dialog payWith = dialogWith(R.id.rb_alipay);
        // Choosing Alipay only shows a toast; no WeChat request is logged and nothing is paid.
        payWith.findViewById(R.id.rb_alipay).performClick();
        payWith.findViewById(R.id.tv_confirm).performClick();
        waitForToast("支付宝支付");
        assertFalse(weChatAsked());
    }

    @Test public void c22StartMyOwnLesson() {
        startApp();
        // startApp runs first so logIn can sign in as the lesson's creator; for the creator the
        // row's button reads 开始 and opens the push room instead of the play room.
        SmallCoachActivity coach = grid(logIn("13800000001", "123456"), "小班辅导", SmallCoachActivity.class);
        TextView start = row((RecyclerView) coach.findViewById(R.id.recycler), "小班辅导：写作").findViewById(R.id.tv_sign);
        assertEquals("开始", start.getText().toString());
        start.performClick();
        Intent push = waitForStarted(coach);
        assertEquals(LivePushRoomActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("108", push.getStringExtra("live_id"));
    }

    /** Confirms the date picker stand-in, one year ahead when later is set (it starts at now). */
    static void pickDate(boolean later) {
        Dialog d = latestDialog();
        if (later) {
            // The first NumberPicker found in the dialog is taken as the year column.
            NumberPicker year = (NumberPicker) firstOf(d.getWindow().getDecorView(), NumberPicker.class);
            year.setValue(year.getValue() + 1);
            // setValue does not call the change listener, so it is invoked by hand with the old
            // value one less than the new one, letting the dialog record the later year.
            shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        }
        // With later false the date stays at now, which the course form rejects as a wrong time
        // (c23 expects 选择的时间有误).
        text(d.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    /** A small PNG, as a photo or an image host would give it. */
    static byte[] png() {
        // 64x36 ARGB_8888 filled with solid blue; PNG is lossless, so the quality of 100 is
        // ignored.
        Bitmap bmp = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Grants camera and storage, taps the picture view, picks 从相册选择 and hands back a PNG file as the album would;
     *  waits until the view shows it. Glide's file-descriptor fallback is off meanwhile: closing a descriptor under
     *  Robolectric needs --add-opens java.base/java.io. */
    static void pickPicture(Activity a, int id) throws Exception {
        // Permissions are granted before the tap so the screen's checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView view = a.findViewById(id);
        // The current drawable's ConstantState is kept so the wait can tell a new image from the
        // old one by identity.
        Drawable.ConstantState before = view.getDrawable().getConstantState();
        click(a, id);
        ((android.support.v7.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        Intent asked = waitForStarted(a);
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File file = new File(a.getCacheDir(), "picked.png");
        // The album result points at a real file in the cache dir holding the 64x36 PNG.
        Files.write(file.toPath(), png());
        Glide.get(a).register(Uri.class, ParcelFileDescriptor.class, new ModelLoaderFactory<Uri, ParcelFileDescriptor>() {
            public ModelLoader<Uri, ParcelFileDescriptor> build(Context c, GenericLoaderFactory f) { return (uri, w, h) -> null; }
            public void teardown() { }
        });
        try {
            // Laid out before the result so the ImageView has a size; Glide waits for a view
            // target's size before loading.
            layOut(a);
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            waitUntil("picked picture shown", () -> {
                layOut(a);
                // Compared by reference: any drawable with a different ConstantState counts as the
                // picked picture.
                return view.getDrawable() != null && view.getDrawable().getConstantState() != before;
            });
        } finally {
            // Restores Glide's FileDescriptorUriLoader even when the wait fails.
            Glide.get(a).register(Uri.class, ParcelFileDescriptor.class, new FileDescriptorUriLoader.Factory());
        }
    }

    /**
     * Depth-first like find, but matches by class and, unlike find, does not skip hidden views;
     * the root itself is tested first.
     */
    static View firstOf(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Writes the text on the edit screen a row opens and hands its result back. */
    static void edit(Activity from, int row, String value) {
        click(from, row);
        Intent asked = waitForStarted(from);
        ModificationActivity mod = start(ModificationActivity.class, asked);
        type(mod, R.id.et_content, value);
        click(mod, R.id.tv_commit);
        // The edit screen's result code and intent are handed back by hand so the row on from
        // shows the new text.
        shadowOf(from).receiveResult(asked, shadowOf(mod).getResultCode(), shadowOf(mod).getResultIntent());
    }

    /** C-23: the form's rules, then a picked cover and the course is created. */
    @Test public void c23CreateCourseFormRules() throws Exception {
        SmallCoachActivity coach = grid("小班辅导", SmallCoachActivity.class);
        click(coach, R.id.bt_initiator);
        CreateCourseActivity create = startFrom(CreateCourseActivity.class, coach);
        click(create, R.id.bt_create);
        // Creating with no cover is refused before any other field is checked.
        waitForToast("选择一个绚丽的封面吧!");
        edit(create, R.id.layout_live_title, "周末写作课");
        assertEquals("周末写作课", textOf(create, R.id.tv_live_title));
        edit(create, R.id.layout_live_introduce, "一起练习写作");
        assertEquals("一起练习写作", textOf(create, R.id.tv_live_introduce));
        click(create, R.id.layout_live_date);
        pickDate(false);
        waitForToast("选择的时间有误");
        // The rejected date leaves the placeholder text in place.
        assertEquals("选择直播时间", textOf(create, R.id.tv_live_date));
        click(create, R.id.layout_live_date);
        pickDate(true);
        // The accepted date is shown as yyyy-MM-dd HH:mm.
        assertTrue(textOf(create, R.id.tv_live_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        click(create, R.id.layout_look_way);
        Dialog price = dialogWith(R.id.et_input);
        ((EditText) price.findViewById(R.id.et_input)).setText("9.9");
        price.findViewById(R.id.bt_sure).performClick();
        // The price is shown as typed, 9.9 rather than 9.90.
        assertEquals("付费观看￥9.9", textOf(create, R.id.tv_look_way));
        pickPicture(create, R.id.img_head);
        // Once a cover is picked the tile hint is hidden.
        assertEquals(View.GONE, create.findViewById(R.id.tv_tile).getVisibility());
        click(create, R.id.bt_create);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());
    }

    @Test public void c24ViewingModeOpensItsDialog() {
        startAppLoggedIn();
        // LookWayActivity is started directly with a null intent, after logging in.
        LookWayActivity way = start(LookWayActivity.class, null);
        // Each mode is selected first, then the right title text opens that mode's dialog, and the
        // latest dialog is checked after each pair.
        click(way, R.id.tv_vip);
        click(way, R.id.tv_right_text);
        assertTrue(latestDialog() instanceof VIPWayDialog && latestDialog().isShowing());
        click(way, R.id.tv_pay);
        click(way, R.id.tv_right_text);
        assertTrue(latestDialog() instanceof PayWayDialog && latestDialog().isShowing());
        click(way, R.id.tv_password);
        click(way, R.id.tv_right_text);
        assertTrue(latestDialog() instanceof PasswordWayDialog && latestDialog().isShowing());
    }

    // ---- C-25 to C-29 class activities ----

    @Test public void c25BrowseClassActivities() {
        AssociationActivity list = grid("群活动", AssociationActivity.class);
        View act = row((RecyclerView) list.findViewById(R.id.recycler), "读书分享会");
        // Province, city and district are joined by tabs.
        assertEquals("北京市\t北京市\t东城区", ((TextView) act.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("马上报名", ((TextView) act.findViewById(R.id.tv_sign)).getText().toString());
        // 21 more activities: the end of the first page loads the next, where the oldest stands
        for (int i = 0; i < 21; i++)
            api("class/createClassActivity", "user_token", "10001", "title", "翻页活动" + i, "content", "x", "limit_type", "1",
                    "start_time", "1893427200", "address", "x", "name", "x", "phone", "13912345678");
        RecyclerView rcv = list.findViewById(R.id.recycler);
        try {
            // A pull-to-refresh reloads the first page so the 21 new activities are listed.
            MyJobsTest.pull((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.contentView));
            // 翻页活动20 is the newest created, so it appears on the first page.
            waitUntil("first page", () -> { layOut(list); return find(rcv, "翻页活动20") != null; });
            rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
            // After scrolling to the last row, the main looper is advanced 3 seconds so the smooth
            // scroll finishes and the load-more trigger can fire.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // With 读书分享会 plus the 21 new ones there are at least 22 activities, so a count above
            // 20 shows the next page was appended.
            waitUntil("next page", () -> rcv.getAdapter().getItemCount() > 20);
        } finally {
            // Runs even on failure: fetches up to 100 activities in one page and deletes every one
            // whose title starts with 翻页活动, so later tests see the list as before.
            for (com.google.gson.JsonElement a : com.google.gson.JsonParser.parseString(api("class/getActivityList", "user_token", "10001",
                    "page", "1", "pageNum", "100")).getAsJsonObject().getAsJsonArray("data"))
                if (a.getAsJsonObject().get("title").getAsString().startsWith("翻页活动"))
                    api("class/delActivity", "user_token", "10001", "class_activity_id", a.getAsJsonObject().get("id").getAsString());
        }
    }

    @Test public void c26ViewAnActivityAndCallItsOrganiser() {
        AssociationActivity list = grid("群活动", AssociationActivity.class);
        row((RecyclerView) list.findViewById(R.id.recycler), "读书分享会").performClick();
        CampaignDetailActivity detail = startFrom(CampaignDetailActivity.class, list);
        RecyclerView rcv = detail.findViewById(R.id.recycler);
        text(rcv, "一起分享最近读过的好书");
        // ACTION_CALL needs CALL_PHONE; granting it lets the screen start the call rather than
        // being refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        text(rcv, "13800000001").performClick();
        Intent call = waitForStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test public void c27SignUpForAnActivity() {
        AssociationActivity list = grid(freshUser(), "群活动", AssociationActivity.class);
        // The same sign TextView is kept so it can be checked after the form's result comes back.
        TextView sign = row((RecyclerView) list.findViewById(R.id.recycler), "读书分享会").findViewById(R.id.tv_sign);
        sign.performClick();
        Intent asked = waitForStarted(list);
        SignActivity form = start(SignActivity.class, asked);
        // Each click checks one field in order: name, phone given, phone format, company,
        // position; each step fills only the field the previous toast asked for.
        click(form, R.id.bt_sign);
        waitForToast("请输入姓名");
        type(form, R.id.et_name, "张三");
        click(form, R.id.bt_sign);
        waitForToast("请输入电话号码");
        // Seven digits pass the presence check but fail the format check.
        type(form, R.id.et_phone, "1380000");
        click(form, R.id.bt_sign);
        waitForToast("输入的电话号码格式有误");
        type(form, R.id.et_phone, "13912345678");
        click(form, R.id.bt_sign);
        waitForToast("请输入公司名");
        type(form, R.id.et_company, "生命树");
        click(form, R.id.bt_sign);
        waitForToast("请输入职位");
        type(form, R.id.et_position, "编辑");
        click(form, R.id.bt_sign);
        waitForToast("报名成功");
        assertTrue(form.isFinishing());
        // Handing back the result updates the kept button to 已报名.
        shadowOf(list).receiveResult(asked, shadowOf(form).getResultCode(), null);
        assertEquals("已报名", sign.getText().toString());
    }

    @Test public void c28PublishAnActivity() {
        AssociationActivity list = grid("群活动", AssociationActivity.class);
        click(list, R.id.tv_right_text);
        Intent asked = waitForStarted(list);
        CreateActivity create = start(CreateActivity.class, asked);
        // Same order rule: title, content, start time, place, contact name, then contact phone
        // format.
        click(create, R.id.bt_issue);
        waitForToast("请输入标题");
        type(create, R.id.et_title, "春季徒步");
        click(create, R.id.bt_issue);
        waitForToast("请输入活动内容");
        type(create, R.id.et_content, "周六上午集合");
        click(create, R.id.bt_issue);
        waitForToast("请选择活动开始时间");
        click(create, R.id.tv_date);
        pickDate(true);
        click(create, R.id.bt_issue);
        waitForToast("请选择活动地点");
        click(create, R.id.tv_address);
        Dialog region = dialogWith(R.id.lv_address);
        ListView places = region.findViewById(R.id.lv_address);
        // The region dialog walks its province, city and county tabs; on each, once the tab is
        // visible and its list loaded, the first entry is picked.
        for (int tab : new int[]{R.id.tv_tab_province, R.id.tv_tab_city, R.id.tv_tab_county}) {
            waitUntil("region list", () -> region.findViewById(tab).getVisibility() == View.VISIBLE && places.getAdapter().getCount() > 0);
            places.performItemClick(null, 0, 0);
        }
        // The address text leaves its placeholder once all three levels are chosen.
        waitUntil("address picked", () -> !"选择活动所在地".equals(textOf(create, R.id.tv_address)));
        click(create, R.id.bt_issue);
        waitForToast("请输入联系人姓名");
        type(create, R.id.tv_user_name, "王老师");
        type(create, R.id.tv_user_phone, "12345");
        click(create, R.id.bt_issue);
        waitForToast("输入的电话号码有误");
        type(create, R.id.tv_user_phone, "13912345678");
        click(create, R.id.bt_issue);
        waitForToast("发布成功");
        assertTrue(create.isFinishing());
        shadowOf(list).receiveResult(asked, shadowOf(create).getResultCode(), null);
        // onResume is driven directly, as when returning from the create screen, before looking
        // for the new row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        row((RecyclerView) list.findViewById(R.id.recycler), "春季徒步");
    }

    @Test public void c29DeleteAnActivity() {
        // Created through the api before the list opens, so the first load already contains it.
        api("class/createClassActivity", "user_token", "10001", "title", "待删除", "content", "x", "limit_type", "2",
                "start_time", "1893427200", "address", "x", "name", "x", "phone", "13912345678");
        AssociationActivity list = grid("群活动", AssociationActivity.class);
        RecyclerView rcv = list.findViewById(R.id.recycler);
        row(rcv, "待删除").findViewById(R.id.tv_delete).performClick();
        // android.R.id.button1 is the positive button of an AlertDialog, so the wait ends on the
        // confirm dialog.
        Dialog sure = dialogWith(android.R.id.button1);
        text(sure.getWindow().getDecorView(), "确认删除么");
        sure.findViewById(android.R.id.button1).performClick();
        waitForToast("删除成功");
        // Laid out again so the removed row is gone from the view tree; find then returns null.
        layOut(list);
        assertEquals(null, find(rcv, "待删除"));
    }

    // ---- C-30 to C-32 awakening and homework ----

    static int stateIcon(View row) {
        // Reads the resource id the state drawable was created from through Robolectric's drawable
        // shadow; this only works for drawables loaded from a resource.
        return shadowOf(((ImageView) row.findViewById(R.id.img_state)).getDrawable()).getCreatedFromResId();
    }

    /** Fresh user > grid 觉醒中心 > entry > list row > detail; the row is done once the detail is completed. */
    static void completeAwakening(int entry, Class<? extends Activity> list, String title, Class<? extends Activity> detail,
                                  String count, String done) {
        AwakenCenterActivity center = grid(freshUser(), "觉醒中心", AwakenCenterActivity.class);
        // entry is the item's container; its view_item is the part that takes the click.
        center.findViewById(entry).findViewById(R.id.view_item).performClick();
        Activity rows = startFrom(list, center);
        View row = row((RecyclerView) rows.findViewById(R.id.recycler), title);
        // For a fresh user each task starts out unfinished.
        assertEquals(R.mipmap.icon_unfinished, stateIcon(row));
        row.performClick();
        Intent asked = waitForStarted(rows);
        Activity open = start(detail, asked);
        // When count is null the detail completes with no count; otherwise an empty count and an
        // 11-digit count both get the same 请输入次数 prompt before the real count is typed.
        if (count != null) {
            click(open, R.id.bt_complete);
            waitForToast("请输入次数");
            type(open, R.id.et_count, "99999999999");
            click(open, R.id.bt_complete);
            waitForToast("请输入次数");
            type(open, R.id.et_count, count);
        }
        click(open, R.id.bt_complete);
        waitForToast(done);
        assertTrue(open.isFinishing());
        shadowOf(rows).receiveResult(asked, shadowOf(open).getResultCode(), null);
        layOut(rows);
        // The row is looked up anew after layout, since the list may have rebound its rows when
        // the result came back.
        assertEquals(R.mipmap.icon_complete, stateIcon(row((RecyclerView) rows.findViewById(R.id.recycler), title)));
    }

    @Test public void c30DoTheDailyPrayer() {
        completeAwakening(R.id.item_pray_today, PrayTodayActivity.class, "晨间祈祷", PrayTodayDetailActivity.class, null, "祈祷完成");
    }

    @Test public void c31ReportADailyCount() {
        // Daily count task: a count of 3 is accepted and completes the row.
        completeAwakening(R.id.item_number_off, NumberOffActivity.class, "感恩报数", NumberOffDetailActivity.class, "3", "报数完成");
    }

    /** C-32: the form's rules in order, then a picked picture and the homework is submitted. */
    @Test public void c32TodaysHomeworkFormRules() throws Exception {
        TodayWorkActivity work = grid("今日作业", TodayWorkActivity.class);
        click(work, R.id.bt_sign);
        // The order enforced is title, then share text, then picture.
        waitForToast("请选择标题");
        layOut(work);
        click(work, R.id.tv_name);
        // The title is picked from the popup list the tv_name click opens.
        text(popup().getContentView(), "成长第一课").performClick();
        assertEquals("成长第一课", textOf(work, R.id.tv_name));
        click(work, R.id.bt_sign);
        waitForToast("请输入分享内容");
        type(work, R.id.et_share, "今天学会了感恩");
        click(work, R.id.bt_sign);
        waitForToast("请选择分享图片");
        pickPicture(work, R.id.img_add);
        click(work, R.id.bt_sign);
        waitForToast("提交成功");
        assertTrue(work.isFinishing());
    }

    // ---- C-17 pay for a friend ----

    @Test public void c17PayVipPlanForAFriend() {
        PayFriendActivity pay = grid("为朋友买单", PayFriendActivity.class);
        layOut(pay);
        type(pay, R.id.et_name, "王芳");
        type(pay, R.id.et_phone, "13800000002");
        type(pay, R.id.et_remark, "生日快乐");
        click(pay, R.id.tv_content);
        text(popup().getContentView(), "银卡会员 季卡").performClick();
        // Picking the plan sets the price line: 银卡会员 季卡 gives 99.00 with two decimals, carried to
        // the buy screen as ¥99.00.
        assertEquals("价格:99.00元", textOf(pay, R.id.tv_price));
        click(pay, R.id.bt_pay_friends);
        BuyActivity buy = startFrom(BuyActivity.class, pay);
        assertEquals("¥99.00", textOf(buy, R.id.tv_price));
        // No WeChat request is logged yet, so the later wait shows the bt_just_pay click is what
        // sent it.
        assertFalse(weChatAsked());
        click(buy, R.id.bt_just_pay);
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
        paid();
        assertTrue(buy.isFinishing());
        // BuyActivity's own intent is used as the request and result code 1 is handed back, after
        // which the friend-pay screen finishes too.
        shadowOf(pay).receiveResult(buy.getIntent(), 1, null);
        assertTrue(pay.isFinishing());
    }

    @Test public void c17FormChecksAndUnknownPhone() {
        PayFriendActivity pay = grid("为朋友买单", PayFriendActivity.class);
        // Each click checks one field in order: name, phone given, phone format, remark, then
        // chosen content.
        click(pay, R.id.bt_pay_friends);
        waitForToast("请输入朋友姓名");
        type(pay, R.id.et_name, "王芳");
        click(pay, R.id.bt_pay_friends);
        waitForToast("请输入朋友手机号");
        type(pay, R.id.et_phone, "12345");
        click(pay, R.id.bt_pay_friends);
        // Five digits fail the phone format check.
        waitForToast("您输入的手机号格式有误");
        type(pay, R.id.et_phone, "13911112222");
        click(pay, R.id.bt_pay_friends);
        waitForToast("请输入备注");
        type(pay, R.id.et_remark, "礼物");
        click(pay, R.id.bt_pay_friends);
        waitForToast("请选择赠送内容");
        // a course for a phone nobody registered: confirm, then the course order goes to WeChat
        click(pay, R.id.bt_course);
        layOut(pay);
        click(pay, R.id.tv_content);
        text(popup().getContentView(), "付费精品课").performClick();
        // The course price is shown as 9.90 with two decimals, carried to the buy screen as ¥9.90.
        assertEquals("价格:9.90元", textOf(pay, R.id.tv_price));
        click(pay, R.id.bt_pay_friends);
        // the phone check shows 加载中... first (a dialog with a hidden button1 too): wait for the question itself
        Dialog[] sure = new Dialog[1];
        waitUntil("purchase question", () -> {
            // Every shown dialog is scanned rather than the latest, keeping the one that is
            // showing and holds the question text.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && find(d.getWindow().getDecorView(), "确定为13911112222购买么?") != null) sure[0] = d;
            return sure[0] != null;
        });
        // Confirming the purchase for the unregistered phone opens the buy screen.
        sure[0].findViewById(android.R.id.button1).performClick();
        BuyActivity buy = startFrom(BuyActivity.class, pay);
        assertEquals("¥9.90", textOf(buy, R.id.tv_price));
        click(buy, R.id.bt_just_pay);
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
    }
}
