/*
 * Covers the video list and its reward dialog, the draggable FloatButton, and the task tab. On the
 * task tab, a header holds the day slots and each row's button text follows BaseApplication's
 * counters and the list_b flags saved through PrefsUtils. The tall screen qualifier lays out
 * enough rows for taskRow to reach position 10.
 */
package com.quanenor.pack.newactivity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanenor.pack.AppTestBase;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.view.FloatButton;
import com.quanenor.pack.newactivity.view.RewardDialog;
import com.quanenor.pack.util.PrefsUtils;
import com.yxxinglin.xzid185227.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1600dp")
public class VideoTaskTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView list(String tag, int id) {
        return (RecyclerView) shown(tag).findViewById(id);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the tall
     * screen keeps the rows used here on screen.
     */
    private View taskRow(int position) {
        return list("task", R.id.task_recy).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void videoItemOpensTheRewardDialogAndItsStartPlaysTheVideo() {
        start();
        RecyclerView list = list("video", R.id.recycler_view);
        // After a watched video the list still holds 15 items, but its first row shows what the
        // second showed before.
        assertEquals(15, list.getAdapter().getItemCount());
        String first = text(list.getChildAt(0), R.id.price_tv);
        String second = text(list.getChildAt(1), R.id.price_tv);
        assertTrue(first.matches("0\\.\\d\\d"));

        list.getChildAt(0).performClick();
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertEquals(first, text(dialog.getWindow().getDecorView(), R.id.price_tv));
        // A counter of 3 shows that starting resets it to 0, while closing the dialog instead
        // raises it to 1 and pays nothing.
        BaseApplication.rewardCounter = 3;
        dialog.findViewById(R.id.start_seev_tv).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, BaseApplication.rewardCounter);
        assertTrue(BaseApplication.walletBalance > 0);
        assertNotNull(overlay(R.id.see_video_btn));
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(second, text(list.getChildAt(0), R.id.price_tv));

        list.getChildAt(0).performClick();
        dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        double balance = BaseApplication.walletBalance;
        dialog.findViewById(R.id.dialog_close_iv).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, BaseApplication.rewardCounter);
        assertEquals(balance, BaseApplication.walletBalance, 0);
    }

    @Test
    public void floatButtonDragsWithinTheScreenSnapsToASideAndATapOpensTheBuyTab() {
        start();
        FloatButton button = (FloatButton) shown("video").findViewById(R.id.float_btn);
        int width = button.getWidth();
        // the button learns its size when drawn
        button.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, width, android.graphics.Bitmap.Config.ARGB_8888)));
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag far past the left and bottom edges clamps X to 0 and keeps the bottom edge within
        // the screen height.
        touch(button, MotionEvent.ACTION_MOVE, -500, 100000);
        assertEquals(0, button.getX(), 0);
        assertTrue(button.getY() + button.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
        // After a down at x 10, moving to x 60 puts X at 0 + 60 - 10 = 50: the button follows the
        // finger's offset from the down point.
        touch(button, MotionEvent.ACTION_MOVE, 60, 300);
        assertEquals(50, button.getX(), 0);
        touch(button, MotionEvent.ACTION_UP, 60, 300);
        // After release the button slides to the nearer side within 300 ms: from X 50 to 0, and
        // from near the right edge to screenWidth - width.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, button.getX(), 0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, screenWidth - 100, 300);
        touch(button, MotionEvent.ACTION_UP, screenWidth - 100, 300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(screenWidth - width, button.getX(), 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("buy").isHidden());

        // A down and up 17 px apart with no move counts as a tap and selects tab 2.
        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        touch(button, MotionEvent.ACTION_UP, 37, 37);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("buy").isHidden());
        assertEquals(2, tabs().getSelectedTabPosition());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to its pool after dispatch; idle then runs anything the view posted.
        event.recycle();
        idle();
    }

    @Test
    public void todaysDaySlotSignsInThenPlaysTheTaskVideo() {
        start();
        clickTab(1);
        View header = taskRow(0);
        assertEquals("0.00", text(header, R.id.wallet_tv));
        assertEquals("0", text(header, R.id.sign_times));

        // Only today's slot responds. Day 2 does nothing before signing. Day 1 signs in and plays
        // a video, and a second click on it does nothing. Day 2 then plays a video (todayTimes 2)
        // without advancing signDay.
        click(header, R.id.day_2_img);
        assertEquals(0, BaseApplication.todayTimes);
        click(header, R.id.day_1_img);
        assertEquals(1, BaseApplication.signDay);
        assertTrue(BaseApplication.signedToday);
        assertEquals(1, BaseApplication.todayTimes);
        assertEquals(1, PrefsUtils.get(BaseApplication.context, "signTimes", 0));
        click(header, R.id.day_1_img);
        assertEquals(1, BaseApplication.todayTimes);
        click(header, R.id.day_2_img);
        assertEquals(1, BaseApplication.signDay);
        assertEquals(2, BaseApplication.todayTimes);
    }

    @Test
    public void taskRowsSignInRemindWithdrawAndClaimVideoTasks() {
        start();
        clickTab(1);
        assertEquals("立即签到", text(taskRow(1), R.id.state_btn_tv));
        assertEquals("0", text(taskRow(5), R.id.sign_times_tv));
        assertEquals("/1", text(taskRow(5), R.id.sign_count_tv));
        assertEquals("去完成", text(taskRow(5), R.id.state_btn_tv));

        // The first click plays the video (todayTimes 1) without paying. After a resume the row
        // shows 1 and the claim text.
        click(taskRow(5), R.id.state_btn_tv);
        assertEquals(1, BaseApplication.todayTimes);
        assertEquals(0, BaseApplication.walletBalance, 0);
        pauseAndResume();
        assertEquals("1", text(taskRow(5), R.id.sign_times_tv));
        assertEquals("去领取", text(taskRow(5), R.id.state_btn_tv));
        // Claiming pays 0.10 to 0.40, marks the row done and saves the list_b5 flag for today.
        click(taskRow(5), R.id.state_btn_tv);
        double reward = BaseApplication.walletBalance;
        assertTrue(reward >= 0.10 && reward <= 0.40);
        assertEquals("已完成", text(taskRow(5), R.id.state_btn_tv));
        assertEquals(true, PrefsUtils.get(BaseApplication.context, "list_b5" + BaseApplication.keySuffix, false));

        click(taskRow(1), R.id.state_btn_tv);
        assertTrue(BaseApplication.todaySignIsOverTask);
        pauseAndResume();
        assertEquals("已完成", text(taskRow(1), R.id.state_btn_tv));

        // Rows 1 and 3 each add a watched video, reaching 3, and row 3 saves its list_b3 flag.
        click(taskRow(3), R.id.state_btn_tv);
        assertEquals(3, BaseApplication.todayTimes);
        assertEquals(true, PrefsUtils.get(BaseApplication.context, "list_b3" + BaseApplication.keySuffix, false));

        click(taskRow(4), R.id.state_btn_tv);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("my").isHidden());

        // A new activity still shows row 5 done, read back from the saved flag.
        controller.pause().stop().destroy();
        start();
        clickTab(1);
        assertEquals("已完成", text(taskRow(5), R.id.state_btn_tv));
    }

    @Test
    public void rowButtonsFollowTheirPositionAndTheVideoCount() {
        // Set before start so rows are first built with 20 videos. Row 9 is then claimable, while
        // row 10, with a target of 50, is not.
        BaseApplication.todayTimes = 20;
        start();
        clickTab(1);
        assertEquals("立即签到", text(taskRow(1), R.id.state_btn_tv));
        assertEquals("去领取", text(taskRow(2), R.id.state_btn_tv));
        assertEquals("去完成", text(taskRow(3), R.id.state_btn_tv));
        assertEquals("去完成", text(taskRow(4), R.id.state_btn_tv));
        assertEquals(View.GONE, taskRow(4).findViewById(R.id.sign_times_lay).getVisibility());
        assertEquals("20", text(taskRow(9), R.id.sign_times_tv));
        assertEquals("去领取", text(taskRow(9), R.id.state_btn_tv));
        assertEquals("20", text(taskRow(10), R.id.sign_times_tv));
        assertEquals("/50", text(taskRow(10), R.id.sign_count_tv));
        assertEquals("去完成", text(taskRow(10), R.id.state_btn_tv));

        double balance = BaseApplication.walletBalance;
        // Clicking an unfinished row plays a video (20 to 21) and pays nothing.
        click(taskRow(10), R.id.state_btn_tv);
        assertEquals(balance, BaseApplication.walletBalance, 0);
        assertEquals(21, BaseApplication.todayTimes);
    }
}
