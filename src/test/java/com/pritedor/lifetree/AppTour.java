/*
 * Walks through the app's first launch the way a user would and saves each screen as a numbered
 * PNG. It takes the launcher activity from the package manager, then follows each screen's
 * requested start intent into the next activity: launcher, guide, main screen. The guide pager
 * jumps to its last page so its enter button can be clicked. On the main screen each bottom-bar
 * tab is clicked in turn. snap lays out and draws each screen, numbering the files through the
 * shared shot counter.
 */
package com.pritedor.lifetree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, as a user sees it (not part of the suite; `mvn -B test -Dtest=AppTour`): the launcher
 * activity on a first launch, the guide, then each bottom tab, each drawn to target/tour/NN-name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour extends AppTestBase {
    /**
     * TABS and TAB_IDS are parallel: index i names the file for the tab whose view id sits at the
     * same index, so both arrays must keep the same length and order.
     */
    private static final String[] TABS = {"center", "community", "questions", "discover", "my"};
    private static final int[] TAB_IDS = {R.id.tv_center, R.id.tv_community, R.id.tv_questions, R.id.tv_discover, R.id.tv_my};
    /**
     * Incremented before each write, so the first picture is 01 and the file names sort in the
     * order the pictures were taken.
     */
    private int shot;

    @Test public void tour() throws Exception {
        // The package's launch intent names the launcher, so the tour starts from whatever
        // activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = start(launcher, launch);
        snap(splash, "splash");
        Intent guideIntent = waitForStarted(splash);
        @SuppressWarnings("unchecked")
        Activity guide = start((Class<? extends Activity>) Class.forName(guideIntent.getComponent().getClassName()), guideIntent);
        snap(guide, "guide");
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Jumps straight to the last page with no animation, so the next picture shows the final
        // page at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        snap(guide, "guide-last");
        click(guide, R.id.btn_enter);
        Intent mainIntent = waitForStarted(guide);
        @SuppressWarnings("unchecked")
        Activity main = start((Class<? extends Activity>) Class.forName(mainIntent.getComponent().getClassName()), mainIntent);
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(R.id.bottom_bar).findViewById(TAB_IDS[i]).performClick();
            snap(main, "tab" + (i + 1) + "-" + TABS[i]);
        }
    }

    /** Lets replies arrive, lays the screen out at 480x800 and writes it as a PNG. */
    private void snap(Activity a, String name) throws Exception {
        // A fixed 800 ms wall-clock pause, polled through waitUntil, gives pending replies time to
        // land before the screen is drawn.
        final long until = System.currentTimeMillis() + 800;
        waitUntil("replies", () -> System.currentTimeMillis() > until);
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/tour", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("tour: " + file.getAbsolutePath());
    }
}
