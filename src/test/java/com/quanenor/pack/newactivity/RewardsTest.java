/*
 * Covers the reward flow started by RewardUtils.showCustomAd(type) and kept in RewardVideoAds'
 * static fields. It tests the first-launch popup, the reward overlay with its banner and the cash
 * guide with its interaction ad. It also checks what each reward type saves through PrefsUtils,
 * the reward range per balance, and that CommonUtils.report sends a GET. staticField reaches
 * private statics of RewardVideoAds by reflection, to set or read rewardType, closeReported and
 * the ad object. play runs a reward and then idles the looper, so posted UI work has finished
 * before any assertion.
 */
package com.quanenor.pack.newactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenor.pack.AppTestBase;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.reward.BannerAd;
import com.quanenor.pack.newactivity.reward.InteractionAd;
import com.quanenor.pack.newactivity.reward.RewardVideoAds;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.util.PrefsUtils;
import com.yxxinglin.xzid185227.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RewardsTest extends AppTestBase {

    /**
     * Formats an amount the way the screens are expected to, so 0.1 becomes "0.10".
     */
    private static final DecimalFormat TWO = new DecimalFormat("0.00");

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Object saved(String key, Object defaultValue) {
        // Reads a value saved through PrefsUtils; the default shows the type the key is expected
        // to hold.
        return PrefsUtils.get(BaseApplication.context, key, defaultValue);
    }

    @Test
    public void firstLaunchPopupPaysTheNewUserReward() {
        start();
        View popup = activity.findViewById(R.id.kaip_relay);
        assertEquals(View.VISIBLE, popup.getVisibility());

        click(popup, R.id.see_video_iv);
        double reward = BaseApplication.walletBalance;
        // Balance starts at 0, so it equals the reward; 0.10 to 0.40 is the range for a balance
        // under 5.
        assertTrue(reward >= 0.10 && reward <= 0.40);
        assertEquals(reward, (double) saved("muWallet", 0d), 0);
        View receive = overlay(R.id.see_video_btn);
        assertEquals("完成视频广告奖励任务", text(receive, R.id.title_tv));
        assertEquals("+" + TWO.format(reward) + "元", text(receive, R.id.price_tv));
        assertEquals(TWO.format(reward), text(shown("my"), R.id.mywallet_tv));

        // Clicking the popup's root hides it.
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void rewardOverlayPlaysByModeAndClosesThroughTheFullScreenAd() throws Exception {
        start();
        // close_iv dismisses the popup without paying anything.
        click(activity.findViewById(R.id.kaip_relay), R.id.close_iv);
        assertEquals(View.GONE, activity.findViewById(R.id.kaip_relay).getVisibility());
        // The banner is one static view shared across overlays, so it must be moved into this
        // overlay's fl_ad container.
        RewardUtils.showCustomAd(10);
        View receive = overlay(R.id.see_video_btn);
        ViewGroup banner = (ViewGroup) receive.findViewById(R.id.fl_ad);
        assertEquals("广告", ((TextView) BannerAd.bannerView.getChildAt(0)).getText().toString());
        assertSame(BannerAd.bannerView, banner.getChildAt(0));

        double balance = BaseApplication.walletBalance;
        // With videoRewardMode 0 the receive button pays at once and leaves todayTimes at 0. In
        // mode 1 it counts a watched video instead and keeps the same overlay.
        click(receive, R.id.see_video_btn);
        assertEquals(0, BaseApplication.todayTimes);
        assertTrue(BaseApplication.walletBalance > balance);
        BaseApplication.videoRewardMode = 1;
        click(receive, R.id.see_video_btn);
        assertEquals(1, BaseApplication.todayTimes);
        assertSame(receive, overlay(R.id.see_video_btn));

        // Closing resets rewardType to 0, removes the overlay and fully detaches and empties the
        // shared banner. The same overlay view is then reused by the next showCustomAd.
        click(receive, R.id.dialog_close_iv);
        assertEquals(0, staticField("rewardType").getInt(null));
        assertNull(overlay(R.id.see_video_btn));
        assertEquals(0, banner.getChildCount());
        assertNull(BannerAd.bannerView.getParent());
        assertEquals(0, BannerAd.bannerView.getChildCount());

        RewardUtils.showCustomAd(8);
        assertSame(receive, overlay(R.id.see_video_btn));
    }

    @Test
    public void cashGuideShowsOnSomeTabChangesOneAtATime() {
        start();
        View guide = changeTabsUntilTheCashGuide();
        assertNotNull(guide);
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.fl_ad)).getChildAt(0);
        assertEquals("广告", ((TextView) adContainer.getChildAt(0)).getText().toString());
        // Forty more tab changes with the guide open must not add a second guide.
        for (int i = 0; i < 40; i++) {
            clickTab(i % 4);
        }
        assertSame(guide, overlay(R.id.close_inter_view));
        assertEquals(1, countOverlays(R.id.close_inter_view));

        click(guide, R.id.close_inter_view);
        assertNull(overlay(R.id.close_inter_view));
        // Once closed, the guide can appear again.
        assertNotNull(changeTabsUntilTheCashGuide());
    }

    @Test
    public void aMainActivityCreatedAgainStartsItsOverlaysAfresh() {
        start();
        // Each activity after leaveWithBack starts without overlays, and the shared banner and
        // interaction views can be attached again in it.
        click(activity.findViewById(R.id.kaip_relay), R.id.see_video_iv);
        assertNotNull(overlay(R.id.see_video_btn));
        leaveWithBack();

        start();
        click(activity.findViewById(R.id.kaip_relay), R.id.close_iv);
        play(8);
        View receive = overlay(R.id.see_video_btn);
        assertSame(BannerAd.bannerView, ((ViewGroup) receive.findViewById(R.id.fl_ad)).getChildAt(0));
        click(receive, R.id.dialog_close_iv);
        assertNotNull(changeTabsUntilTheCashGuide());
        leaveWithBack();

        start();
        View guide = changeTabsUntilTheCashGuide();
        assertNotNull(guide);
        assertSame(InteractionAd.interactionView, ((ViewGroup) guide.findViewById(R.id.fl_ad)).getChildAt(0));
    }

    @Test
    public void everyRewardTypeSavesTheStateItNames() {
        start();
        BaseApplication.walletBalance = 1;
        // Type 1 acts as a sign-in. It sets signDay and signTimes to 1, saves the day's sign flags
        // under keySuffix, counts one video and switches videoRewardMode to 1.
        play(1);
        assertEquals(1, BaseApplication.signDay);
        assertEquals(1, saved("signTimes", 0));
        assertEquals(true, saved("isTodaySign" + BaseApplication.keySuffix, false));
        assertEquals(true, saved("todaySignIsOver" + BaseApplication.keySuffix, false));
        assertEquals(1, saved("todayTimes" + BaseApplication.keySuffix, 0));
        assertEquals(1, BaseApplication.videoRewardMode);

        double balance = BaseApplication.walletBalance;
        // Types 2, 6 and 9 each add one watched video (1 to 4) and set the task sign flag.
        // Together they pay at least 0.30.
        for (int type : new int[]{2, 6, 9}) {
            play(type);
        }
        assertEquals(4, saved("todayTimes" + BaseApplication.keySuffix, 0));
        assertEquals(true, saved("todaySignIsOver_task" + BaseApplication.keySuffix, false));
        assertTrue(BaseApplication.todaySignIsOverTask);
        assertTrue(BaseApplication.walletBalance >= balance + 0.3);
        // Type 7 counts one more video, 4 to 5.
        play(7);
        assertEquals(5, BaseApplication.todayTimes);

        // Types 5, 8 and 10 each pay and put videoRewardMode back to 0.
        for (int type : new int[]{5, 8, 10}) {
            balance = BaseApplication.walletBalance;
            play(type);
            assertEquals(0, BaseApplication.videoRewardMode);
            assertTrue(BaseApplication.walletBalance > balance);
        }
        assertEquals(BaseApplication.walletBalance, (double) saved("muWallet", 0d), 0);

        clickTab(2);
        // Selects each of the four pages of the buy tab's SlidingTabLayout before types 3 and 4,
        // which add to allTimes (reaching 2) rather than todayTimes.
        for (int page = 0; page < 4; page++) {
            ((com.flyco.tablayout.SlidingTabLayout) shown("buy").findViewById(R.id.stl_main)).getTabAt(page).select();
            idle();
        }
        play(3);
        play(4);
        assertEquals(2, BaseApplication.allTimes);
        assertEquals(2, saved("allTimes", 0));
    }

    @Test
    public void savedStateIsReadBackAtTheNextStart() {
        start();
        play(1);
        play(10);
        double balance = BaseApplication.walletBalance;
        BaseApplication.allTimes = 7;
        BaseApplication.todayTimes = 3;
        // Values set directly on the statics are expected back after a restart, so the pause must
        // save them.
        controller.pause();

        BaseApplication.walletBalance = 0;
        BaseApplication.allTimes = 0;
        BaseApplication.todayTimes = 0;
        BaseApplication.signDay = 0;
        BaseApplication.signedToday = false;
        // Clears the statics and reruns the application's onCreate, which must load them all back
        // from PrefsUtils.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(balance, BaseApplication.walletBalance, 0);
        assertEquals(7, BaseApplication.allTimes);
        assertEquals(3, BaseApplication.todayTimes);
        assertEquals(1, BaseApplication.signDay);
        assertTrue(BaseApplication.signedToday);
        assertTrue(BaseApplication.todaySignIsOver);
    }

    @Test
    public void rewardRangeFollowsTheBalance() {
        start();
        // Each row is {balance, lowest, highest}. At 5 the reward is 0.10 to 0.40, at 10 it is
        // 0.05 to 0.15, and at 15 it is 0.01 to 0.02. Twenty draws each, because the amount is
        // random.
        double[][] ranges = {{5, 0.10, 0.40}, {10, 0.05, 0.15}, {15, 0.01, 0.02}};
        for (double[] range : ranges) {
            for (int i = 0; i < 20; i++) {
                BaseApplication.walletBalance = range[0];
                play(8);
                double reward = BaseApplication.walletBalance - range[0];
                // The 1e-9 margin absorbs floating-point error in the subtraction; for example 5.1
                // minus 5 is not exactly 0.1.
                assertTrue(range[0] + ": " + reward, reward >= range[1] - 1e-9 && reward <= range[2] + 1e-9);
            }
        }
    }

    @Test
    public void aRewardIsPaidWhereTheLocaleWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma (0,10); the payout and overlay must still
        // happen. The finally block restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            start();
            play(8);
            assertTrue(BaseApplication.walletBalance >= 0.10);
            assertNotNull(overlay(R.id.see_video_btn));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noRewardWhenTheVideoDidNotComplete() throws Exception {
        start();
        Object ad = staticField("rewardVideoAd").get(null);
        // Takes the listener stored on the ad object so the test can fire its callbacks directly.
        Field listenerField = ad.getClass().getDeclaredField("interactionListener");
        listenerField.setAccessible(true);
        com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener listener =
                (com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener) listenerField.get(ad);
        // Sets up a pending type 8 reward. A show, skip and close sequence must then pay nothing
        // and open no overlay.
        staticField("rewardType").setInt(null, 8);
        staticField("closeReported").setBoolean(null, false);
        listener.onAdShow();
        listener.onSkippedVideo();
        listener.onAdClose();
        assertEquals(0, BaseApplication.walletBalance, 0);
        assertNull(overlay(R.id.see_video_btn));
    }

    @Test
    public void reportSendsAGetOffTheMainThreadAndIgnoresFailures() throws Exception {
        // Port 0 picks a free port on loopback. The 10 s accept timeout makes the test fail
        // instead of hanging if no request arrives.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            CommonUtils.report("http://127.0.0.1:" + server.getLocalPort() + "/open/app/maidian.do?event1=x");
            // report returns before this accept runs, so the request must be sent without waiting
            // on the caller's thread.
            try (Socket socket = server.accept()) {
                String requestLine = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                assertEquals("GET /open/app/maidian.do?event1=x HTTP/1.1", requestLine);
            }
            int closedPort = server.getLocalPort();
            server.close();
            // Reporting to the now closed port must not throw.
            CommonUtils.report("http://127.0.0.1:" + closedPort + "/");
        }
    }

    /** The cash guide comes on about one tab change in four: changes tabs until it shows. */
    private View changeTabsUntilTheCashGuide() {
        // Stops after 400 changes; the result is null if the guide never appeared.
        for (int i = 1; i <= 400 && overlay(R.id.close_inter_view) == null; i++) {
            clickTab(i % 4);
        }
        return overlay(R.id.close_inter_view);
    }

    private void leaveWithBack() {
        // Back press followed by the full lifecycle down to destroy, so the next start() builds a
        // new activity.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        idle();
    }

    private void play(int type) {
        RewardUtils.showCustomAd(type);
        idle();
    }

    private int countOverlays(int id) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int count = 0;
        // Counts direct children of the content view that contain the id; several matches inside
        // one child count once.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(id) != null) {
                count++;
            }
        }
        return count;
    }

    private static Field staticField(String name) throws Exception {
        Field field = RewardVideoAds.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
