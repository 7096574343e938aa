/*
 * Checks MainActivity's start-up and navigation in Robolectric. It covers the splash and guide
 * path on first launch, the five bottom tabs and the community badge, and double back to leave the
 * app. It also covers jumps sent in the ACTION extra and the dialog shown when the IM server
 * forces the user offline. tab and assertShownTab both turn a tab number into an index of TABS and
 * TAGS. receive makes unread messages arrive through TIMManager as another user. New intents are
 * handed to the running activity with callActivityOnNewIntent instead of starting it again.
 */
package com.pritedor.lifetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pritedor.lifetree.main.activity.GuideActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.SplashActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S-01 to S-05: start, tabs, double back, jump to a tab, forced offline. */
public class StartJobsTest extends AppTestBase {
    /**
     * Parallel with TAGS. Tab number n uses index n - 1 in both arrays, so tab 3 is tv_questions
     * with tag questions, and the two orders must match.
     */
    private static final int[] TABS = {R.id.tv_center, R.id.tv_community, R.id.tv_questions, R.id.tv_discover, R.id.tv_my};
    private static final String[] TAGS = {"center", "community", "questions", "discover", "my"};

    /** S-01: first launch: splash ignores back, guide, its last page's button opens Main; later launches: Main on tab 1. */
    @Test public void firstLaunchShowsTheGuideThenLaterLaunchesGoToTab1() {
        SplashActivity splash = start(SplashActivity.class, null);
        // true means the splash consumed back instead of closing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        GuideActivity guide = startFrom(GuideActivity.class, splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Jumps straight to the last page, for example page 3 of 3, without smooth scrolling,
        // since btn_enter is on that page. idle lets the pager settle before the click.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        click(guide, R.id.btn_enter);
        assertShownTab(startFrom(MainActivity.class, guide), 1);
        // A later launch goes straight to Main, still on tab 1.
        assertShownTab(startApp(), 1);
    }

    /** S-02: each tab shows its fragment alone; tab 2's badge counts unread messages, at most 99. */
    @Test public void bottomTabsSwitchAndCommunityBadgeCountsUnread() {
        MainActivity main = startAppLoggedIn();
        // Counting down from 5 makes the first click leave tab 1, where the app starts, and the
        // loop ends back on tab 1.
        for (int i = 5; i >= 1; i--) {
            tab(main, i);
            assertShownTab(main, i);
        }
        // The lookup is scoped to bottom_bar, where the badge lives.
        TextView badge = (TextView) main.findViewById(R.id.bottom_bar).findViewById(R.id.tv_community_count);
        assertEquals(View.GONE, badge.getVisibility());
        receive(1);
        waitUntil("badge 1", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // 1 + 100 makes 101 unread messages, and the badge caps the shown number at 99.
        receive(100);
        waitUntil("badge 99", () -> "99".equals(badge.getText().toString()));
    }

    /** S-03: one back only toasts; a second within 1.5 s closes the app. */
    @Test public void doubleBackLeavesTheApp() {
        MainActivity main = startApp();
        main.onBackPressed();
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back follows at once, well inside 1.5 s, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** S-04: the centre grid's 答疑 sends action 3 (Questions tab); action 1 shows tab 1 on category "1". */
    @Test public void actionExtraJumpsToQuestionsTabOrTinyCourseCategory() {
        MainActivity main = startAppLoggedIn();
        Fragment center = main.getSupportFragmentManager().findFragmentByTag("center");
        View header = center.getView().findViewById(R.id.tv_center);
        // Clicking the centre header is expected to show the fl_center grid that holds the 答疑
        // item.
        header.performClick();
        idle();
        // Measures the decor at 480 x 800, so the RecyclerView has a size to bind rows into.
        layout(main);
        RecyclerView grid = (RecyclerView) center.getView().findViewById(R.id.fl_center).findViewById(R.id.rcv);
        grid.scrollToPosition(9);
        // After the scroll, a second layout pass binds position 9, the tenth item. Without it,
        // findViewHolderForAdapterPosition can return null for a row not yet laid out.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        View answer = grid.findViewHolderForAdapterPosition(9).itemView;
        assertTrue(((TextView) answer.findViewById(R.id.tv_user_name)).getText().toString().contains("答疑"));
        answer.performClick();
        Intent toQuestions = waitForStarted(main);
        assertEquals(3, toQuestions.getIntExtra(MainActivity.ACTION, 0));
        // Delivers the intent the click produced to the existing MainActivity as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toQuestions);
        idle();
        assertShownTab(main, 3);

        ViewPager pages = (ViewPager) center.getView().findViewById(R.id.viewpager);
        // The category pager gets its adapter only after the categories arrive, so the test waits
        // for it.
        waitUntil("categories", () -> pages.getAdapter() != null);
        // Moving to page 2 first shows that the TINY_COURSE action resets the page rather than
        // leaving it where it was.
        pages.setCurrentItem(2);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, MainActivity.class).putExtra(MainActivity.ACTION, MainActivity.TINY_COURSE));
        idle();
        assertShownTab(main, 1);
        // Tab 1 must come back with the grid hidden, the tab strip on its first tab and the pager
        // on the 微课 page.
        assertEquals(View.GONE, center.getView().findViewById(R.id.fl_center).getVisibility());
        assertEquals(0, ((SlidingTabLayout) center.getView().findViewById(R.id.tab_layout)).getCurrentTab());
        assertEquals("微课", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
    }

    /** S-05: the IM server logs the user out: dialog, login cleared, confirm opens the login screen. */
    @Test public void forcedOfflineAsksToLogInAgain() {
        MainActivity main = startAppLoggedIn();
        TIMManager.getInstance().forceOffline();
        idle();
        Dialog dialog = null;
        // Several dialogs can be listed. The one kept is the last that is still showing and whose
        // base context is main, since a dialog's own context wraps the activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == main) dialog = d;
        }
        assertEquals(main.getString(R.string.text_im_offline_dialog_msg),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Login is already cleared while the dialog is up, before confirm is pressed.
        assertFalse(ProfileSpUtils.getInstance().isLogin());
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    /**
     * type is 1-based, so type 1 clicks TABS[0]. idle runs before the caller checks anything.
     */
    private static void tab(MainActivity main, int type) {
        main.findViewById(R.id.bottom_bar).findViewById(TABS[type - 1]).performClick();
        idle();
    }

    /**
     * For each of the five tabs, the fragment must be added and not hidden, and its button
     * selected, exactly when i equals type. One call therefore also proves that every other tab is
     * hidden and unselected. A tag with no fragment makes f null and the check throws.
     */
    private static void assertShownTab(MainActivity main, int type) {
        for (int i = 1; i <= 5; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i - 1]);
            assertEquals(TAGS[i - 1] + " shown", i == type, f.isAdded() && !f.isHidden());
            assertEquals(TAGS[i - 1] + " selected", i == type, main.findViewById(R.id.bottom_bar).findViewById(TABS[i - 1]).isSelected());
        }
    }

    private static void layout(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        idle();
    }

    /** Another user (李老师, lt10002) sends the demo user n chat messages. */
    private static void receive(int n) {
        // Each message holds 你好 plus its index, for example 你好 0 to 你好 99 for n = 100. A single
        // idle after the loop lets them all be handled.
        for (int i = 0; i < n; i++) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText("你好 " + i);
            msg.addElement(text);
            TIMManager.getInstance().sendMessageAs("lt10002", TIMConversationType.C2C, "lt10001", msg);
        }
        idle();
    }
}
