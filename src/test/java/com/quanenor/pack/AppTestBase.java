package com.quanenor.pack;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.quanenor.pack.newactivity.MainActivity;
import com.quanenor.pack.newactivity.RewardUtils;
import com.yxxinglin.xzid185227.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does. The app keeps its state in statics, which outlive one test: the
 * ones BaseApplication.onCreate does not read back are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void resetStatics() {
        // Each of these starts the test as on a first launch; a value left over from an earlier
        // test would, for example, keep the cash guide counted as already shown.
        BaseApplication.initialized = false;
        BaseApplication.rewardCounter = 0;
        BaseApplication.videoRewardMode = 0;
        BaseApplication.isWithdrawing = false;
        RewardUtils.cashGuideShown = false;
    }

    protected MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible; idle() then runs what those
        // steps posted, so screens are in place before the test looks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Leaves the app and comes back: the screens redraw in their onResume. */
    protected void pauseAndResume() {
        controller.pause().resume();
        idle();
    }

    protected static void idle() {
        // Runs every main-thread task due now; without it, work posted by a click or a lifecycle
        // step has not happened yet when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected TabLayout tabs() {
        return (TabLayout) activity.findViewById(R.id.tab);
    }

    /** Taps bottom tab i as a user does. */
    protected void clickTab(int i) {
        ((ViewGroup) tabs().getChildAt(0)).getChildAt(i).performClick();
        idle();
    }

    protected View shown(String tag) {
        // Throws NullPointerException if no fragment has this tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The overlay (a ReceiveView, ExchangeView or the cash guide) holding id, or null. */
    protected View overlay(int id) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Index 0 is the activity's layout from setContentView and holds the screens' ids too, so
        // it is skipped; overlays are searched from the last added, so the topmost one is
        // returned.
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            if (content.getChildAt(i).findViewById(id) != null) {
                return content.getChildAt(i);
            }
        }
        return null;
    }
}
