/*
 * Robolectric tests for the Discover tab and the friend circle: posts and comments are seeded
 * through the local backend's API, then the screens are opened and their rows, likes, comments,
 * deletion, picture viewer and publishing are checked. Helpers lay each window out on a 480x4000
 * surface so that list rows get view holders. They also gather the visible texts of a view tree
 * into one pipe-separated string for contains checks, and send real touch events where a row
 * reacts only to touches. Posts are found by their text, so each test seeds content that no other
 * test uses.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.CreateDynamicActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.DynamicDetailActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.FriendCircleActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.ImageViewerAndDeleteActivity;
import com.pritedor.lifetree.main.discover.mall.view.MallActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** F-01 to F-08: the Discover tab and the friend circle. */
public class CircleJobsTest extends AppTestBase {

    // ---- helpers shared with MallJobsTest ----

    /** Runs what the screens left queued (frames, animations) while this test's environment is up. */

    static void settleLooper() {
        // Moves the main looper one second forward in fake time, running every message due within
        // it, for example a pager's scroll.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Measures and lays the activity out on a tall screen so list rows exist. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Exact specs of 480 wide and 4000 tall let a long list bind many rows at once; idle then
        // runs what the layout posted.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 4000);
        idle();
    }

    /** The row view at an adapter position, after a layout. */
    static View row(Activity a, RecyclerView rv, int position) {
        layout(a);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A position still unbound after the tall layout, or one out of range, fails with its
        // number rather than a NullPointerException.
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    /** A finger tap at the centre of a view, sent through its window (list rows report clicks only from touches). */
    static void touch(View target) {
        View root = target.getRootView();
        int[] p = new int[2];
        target.getLocationInWindow(p);
        // The centre comes from the view's window position plus half its size; e.g. a 100x40 view
        // at (10, 200) gets x = 60, y = 220.
        float x = p[0] + target.getWidth() / 2f, y = p[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending through the root view lets the normal touch dispatch find the target; the UP
        // follows 50 ms after the DOWN, making it a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Appends '|' after each visible TextView's text in depth-first order; e.g. a row showing a
     * name and a body yields "name|body|".
     */
    static String text(View root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // never match a contains check.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Tab 4 of the started app. */
    static MainActivity discover(MainActivity main) {
        // Selecting the Discover tab leaves the same activity in front, so it is returned for
        // chaining.
        click(main, R.id.tv_discover);
        return main;
    }

    // ---- friend circle ----

    private static String newPost(String userId, String content) {
        String reply = api("moments/new", "user_id", userId, "content", content);
        // (?s) lets .* span line breaks; because the leading .* is greedy, the id captured is the
        // last "rcd_id":"digits" in the reply, and with no such field the whole reply comes back
        // unchanged.
        return reply.replaceFirst("(?s).*\"rcd_id\":\"(\\d+)\".*", "$1");
    }

    private FriendCircleActivity openCircle() {
        MainActivity main = discover(startAppLoggedIn());
        click(main, R.id.div_circle);
        FriendCircleActivity circle = startFrom(FriendCircleActivity.class, main);
        // Waits until the circle's list counts more than one item.
        waitUntil("posts", () -> list(circle).getAdapter().getItemCount() > 1);
        return circle;
    }

    private static RecyclerView list(Activity a) {
        return find(a.findViewById(R.id.rlp_friend_circle));
    }

    static RecyclerView find(View v) {
        // Depth-first, pre-order search that returns the first RecyclerView found, or null when
        // the tree holds none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The adapter position of the post showing a text. */
    private static View postRow(Activity a, String content) {
        RecyclerView rv = list(a);
        layout(a);
        // Scans every adapter position after a layout and skips those still unbound; returns null
        // when no row shows the text, which f06 uses to detect removal.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && text(h.itemView).contains(content)) return h.itemView;
        }
        return null;
    }

    @Test public void f01DiscoverTabOpensCircleMallAndCart() {
        MainActivity main = discover(startAppLoggedIn());
        click(main, R.id.div_circle);
        startFrom(FriendCircleActivity.class, main);
        click(main, R.id.div_mall);
        startFrom(MallActivity.class, main);
        click(main, R.id.div_shopping_cart);
        startFrom(ShoppingCartActivity.class, main);
    }

    @Test public void f02BrowseFriendsPosts() {
        newPost("10003", "同学的动态F02");
        FriendCircleActivity circle = openCircle();
        // Position 0 shows the logged-in user's name, with the seeded posts below it.
        assertTrue(text(row(circle, list(circle), 0)).contains("生命树体验用户"));
        View post = postRow(circle, "同学的动态F02");
        assertNotNull(post);
        assertTrue(text(post).contains("Wang Fang"));
        // A post by another user has its delete button GONE.
        assertEquals(View.GONE, post.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test public void f02LoggedOutIsSentToLogin() {
        MainActivity main = discover(startApp());
        click(main, R.id.div_circle);
        FriendCircleActivity circle = startFrom(FriendCircleActivity.class, main);
        // Logged out, the circle shows the log-in toast, starts LoginActivity and finishes itself.
        assertTrue(ShadowToast.showedToast("您还未登陆，请先去登陆"));
        assertEquals(LoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(circle.isFinishing());
    }

    @Test public void f03LikeThenUnlikeAPost() {
        newPost("10003", "点赞的动态F03");
        FriendCircleActivity circle = openCircle();
        postRow(circle, "点赞的动态F03").findViewById(R.id.tv_star).performClick();
        // The row is looked up again on each poll because the list rebinds after the like; liking
        // adds the user's name to the row and unliking removes it.
        waitUntil("liked", () -> text(postRow(circle, "点赞的动态F03")).contains("生命树体验用户"));
        postRow(circle, "点赞的动态F03").findViewById(R.id.tv_star).performClick();
        waitUntil("unliked", () -> !text(postRow(circle, "点赞的动态F03")).contains("生命树体验用户"));
    }

    @Test public void f04CommentAndReplyOnAPost() {
        String id = newPost("10003", "评论的动态F04");
        // reply_user_id "0" seeds a top-level comment, which later becomes the reply target.
        api("moments/comment", "user_id", "10003", "rcd_id", id, "reply_user_id", "0", "content", "第一条评论");
        FriendCircleActivity circle = openCircle();
        postRow(circle, "评论的动态F04").findViewById(R.id.tv_comment).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.layout_comment).getVisibility());
        // Confirming with an empty box just hides the comment bar.
        click(circle, R.id.tv_sure);
        assertEquals(View.GONE, circle.findViewById(R.id.layout_comment).getVisibility());
        postRow(circle, "评论的动态F04").findViewById(R.id.tv_comment).performClick();
        type(circle, R.id.et_comment, "好棒");
        click(circle, R.id.tv_sure);
        waitUntil("comment shown", () -> text(postRow(circle, "评论的动态F04")).contains("生命树体验用户: 好棒"));
        // reply: tap a comment line
        ViewGroup comments = postRow(circle, "评论的动态F04").findViewById(R.id.comment_list_view);
        // Tapping an existing comment line turns the input into a reply, whose hint names that
        // comment's author.
        comments.getChildAt(0).performClick();
        assertEquals("回复Wang Fang:", ((TextView) circle.findViewById(R.id.et_comment)).getHint().toString());
        type(circle, R.id.et_comment, "谢谢");
        click(circle, R.id.tv_sure);
        waitUntil("reply shown", () -> text(postRow(circle, "评论的动态F04")).contains("Wang Fang: 谢谢"));
    }

    @Test public void f05ReadAPostWithItsComments() {
        String id = newPost("10003", "详情的动态F05");
        // Seeds a comment with reply_user_id 10001, so the detail view shows a reply line.
        api("moments/comment", "user_id", "10003", "rcd_id", id, "reply_user_id", "10001", "content", "回复你");
        FriendCircleActivity circle = openCircle();
        // A real touch, not performClick, because the row reports clicks only from touches.
        touch(postRow(circle, "详情的动态F05"));
        DynamicDetailActivity detail = startFrom(DynamicDetailActivity.class, circle);
        layout(detail);
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("详情的动态F05") && shown.contains("回复"));
        type(detail, R.id.et_comment, "详情评论");
        click(detail, R.id.tv_sure);
        // A cleared input marks a finished send, and the backend listing then holds the new
        // comment.
        waitUntil("input cleared", () -> ((TextView) detail.findViewById(R.id.et_comment)).getText().length() == 0);
        assertTrue(api("moments/list", "user_id", "10001").contains("详情评论"));
        layout(detail);
        assertTrue(text(detail.getWindow().getDecorView()).contains("详情评论"));
    }

    @Test public void f06DeleteMyPost() {
        newPost("10001", "我的动态F06");
        FriendCircleActivity circle = openCircle();
        View post = postRow(circle, "我的动态F06");
        // Only the user's own post shows its delete button; confirming the dialog removes the row
        // and the backend copy.
        assertEquals(View.VISIBLE, post.findViewById(R.id.tv_delete).getVisibility());
        post.findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("row removed", () -> postRow(circle, "我的动态F06") == null);
        assertFalse(api("moments/list", "user_id", "10001").contains("我的动态F06"));
    }

    @Test public void f07ViewAPostsPicturesFullScreen() throws Exception {
        String id = newPost("10003", "有图的动态F07");
        // Each part fills the template with a field name, an optional filename attribute and a
        // value; two img[] parts with 1-byte bodies attach two pictures to the post.
        String boundary = "b0undary", part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"%s\"%s\r\n\r\n%s\r\n";
        String body = String.format(part, "user_id", "", "10003") + String.format(part, "rcd_id", "", id)
                + String.format(part, "img[]", "; filename=\"a.jpg\"", "x") + String.format(part, "img[]", "; filename=\"b.jpg\"", "y") + "--" + boundary + "--\r\n";
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "moments/pic/file").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes("UTF-8")); }
        // The upload reply is read whole (\A delimiter) and has to mention an "uploads/" path.
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("uploads/"));
        FriendCircleActivity circle = openCircle();
        ViewGroup grid = postRow(circle, "有图的动态F07").findViewById(R.id.ngl_dynamic_img);
        assertEquals(2, grid.getChildCount());
        touch(grid.getChildAt(1));
        ImageViewerAndDeleteActivity viewer = startFrom(ImageViewerAndDeleteActivity.class, circle);
        // Tapping the second thumbnail opens the viewer at 2/2; paging to item 0 and settling
        // gives 1/2.
        assertTrue(text(viewer.findViewById(R.id.title_bar)).contains("2/2"));
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_preview)).setCurrentItem(0);
        settleLooper();
        assertTrue(text(viewer.findViewById(R.id.title_bar)).contains("1/2"));
        layout(viewer);
        ViewGroup pager = viewer.findViewById(R.id.vp_preview);
        // ViewPager children need not be in page order, so the shown page is the child whose left
        // edge equals the scroll offset.
        View photo = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + photo.getWidth() / 2f, at[1] + photo.getHeight() / 2f, 0);
        photo.getRootView().dispatchTouchEvent(down);
        // Only a DOWN is sent and the clock moves 800 ms, past the default 500 ms long-press
        // timeout, so the long press opens the save dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        // The image host is switched to serve a PNG while saving and switched back in finally,
        // even if the save fails.
        Center2JobsTest.imageHostServesPng(new String[1]);
        try {
            save.findViewById(R.id.tv_confirm).performClick();
            assertFalse(save.isShowing());
            waitForToast("保存成功");
        } finally {
            Center2JobsTest.imageHostBack();
        }
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "LifeTree/img").listFiles();
        // Exactly one non-empty file has to land in LifeTree/img on external storage.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test public void f08PublishAPostWithAPicture() throws Exception {
        FriendCircleActivity circle = openCircle();
        click(circle, R.id.iv_right);
        CreateDynamicActivity create = startFrom(CreateDynamicActivity.class, circle);
        // Publishing with no text shows the "say something" toast.
        click(create, R.id.tv_right_text);
        waitForToast("说点什么吧");
        RecyclerView pics = create.findViewById(R.id.rv_dynamic_image);
        // Row 0 is tapped while the list holds no pictures; it opens the photo source dialog, and
        // its tv_photo starts the album picker for a result.
        row(create, pics, 0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_photo).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        File dir = java.nio.file.Files.createTempDirectory("album").toFile();
        for (String name : new String[]{"p1.jpg", "p2.png", "p3.gif"}) {
            File img = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(img)) { out.write(new byte[]{1, 2, 3}); }
            paths.add(img.getPath());
        }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", paths).putExtra("FILE", paths.get(0)));
        // Three picked paths give four adapter items, one more than the pictures.
        assertEquals(4, pics.getAdapter().getItemCount());
        // remove the first picture in the viewer
        row(create, pics, 0).performClick();
        Intent view = shadowOf(create).getNextStartedActivityForResult().intent;
        android.os.Parcel parcel = android.os.Parcel.obtain();
        view.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading, or createFromParcel would start
        // reading at its end.
        parcel.setDataPosition(0);
        // delivered as the system does: a parcelled copy, not the screen's own list
        ImageViewerAndDeleteActivity viewer = start(ImageViewerAndDeleteActivity.class, Intent.CREATOR.createFromParcel(parcel));
        click(viewer, R.id.iv_right);
        // Deleting in the viewer and pressing back sets the result that is then forwarded to the
        // create screen, leaving three items.
        viewer.onBackPressed();
        shadowOf(create).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(3, pics.getAdapter().getItemCount());
        type(create, R.id.et_dynamic_text, "新发布的动态F08");
        click(create, R.id.tv_right_text);
        waitUntil("published", create::isFinishing);
        // The create screen finishes with result code 2, which is handed to the circle so that it
        // reloads and shows the new post.
        assertEquals(2, shadowOf(create).getResultCode());
        shadowOf(circle).receiveResult(new Intent(circle, CreateDynamicActivity.class), 2, null);
        waitUntil("new post shown", () -> postRow(circle, "新发布的动态F08") != null);
        StringBuilder stored = new StringBuilder();
        for (com.google.gson.JsonElement p : com.google.gson.JsonParser.parseString(api("moments/list", "user_id", "10001")).getAsJsonObject().getAsJsonArray("data"))
            if (p.getAsJsonObject().get("content").getAsString().equals("新发布的动态F08"))
                for (com.google.gson.JsonElement img : p.getAsJsonObject().getAsJsonArray("img_list")) {
                    String path = img.getAsJsonObject().get("origin_img").getAsString();
                    // Keeps only the extension after the last dot; e.g. "uploads/x.png" gives
                    // ".png", so the joined string shows which pictures were stored and in what
                    // order.
                    stored.append(path.substring(path.lastIndexOf('.')));
                }
        assertEquals(".png.gif", stored.toString()); // the pictures left, in the order picked
    }
}
