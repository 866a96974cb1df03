/*
 * Checks the buy tab as a user sees it: the slot strips, page selection, good cells, minute ticks
 * and the exchange flow. Each test first fixes the local time of day by choosing a default time
 * zone, because the slot states follow the hour. restoreTimeZone puts the JVM-wide zone back
 * afterwards.
 */
package com.quanenor.pack.newactivity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanenor.pack.AppTestBase;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.fragment.BuyFragment;
import com.quanenor.pack.util.PrefsUtils;
import com.yxxinglin.xzid185227.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so the grids lay out every row the tests read; cell fails on a row that was never
 * laid out.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class BuyTest extends AppTestBase {

    private static final int[] INDICATORS = {R.id.page_one_iv, R.id.page_two_iv, R.id.page_three_iv, R.id.page_four_iv};
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Sets the local clock to hour:minute (and a few seconds) through the time zone. */
    private static void clockAt(int hour, int minute) {
        // target is the wanted time in milliseconds after midnight, plus five seconds; offset is
        // how far that lies ahead of the current UTC time of day. At 10:00 UTC, asking for 12:30
        // gives +2 h 30 min 5 s. At 02:00 UTC, asking for 20:00 gives 18 h, which is more than
        // half a day, so it becomes −6 h. Results stay within ±12 h and fit in an int.
        long day = 24 * 3600 * 1000L;
        long target = (hour * 3600L + minute * 60L + 5) * 1000L;
        long offset = Math.floorMod(target - System.currentTimeMillis() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private View buy() {
        return shown("buy");
    }

    private String[] strip(int id) {
        TabLayout strip = (TabLayout) buy().findViewById(id);
        String[] names = new String[strip.getTabCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = strip.getTabAt(i).getText().toString();
        }
        return names;
    }

    private void tapStrip(int id, int position) {
        ((ViewGroup) ((TabLayout) buy().findViewById(id)).getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    private void assertPage(int page) {
        assertEquals(page, ((ViewPager) buy().findViewById(R.id.viewpager)).getCurrentItem());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == page ? View.VISIBLE : View.INVISIBLE, buy().findViewById(INDICATORS[i]).getVisibility());
        }
    }

    private View cell(int grid, int position) {
        return ((RecyclerView) buy().findViewById(grid)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void buyTabShowsTheSlotsAndTheirGoods() {
        // At 12:30 the 12:00 slot is open, the 8:00 slot has ended and the two later ones are
        // still to come, so the pager opens on page 1.
        clockAt(12, 30);
        start();
        clickTab(2);
        assertEquals("[8:00, 12:00, 16:00, 20:00]", java.util.Arrays.toString(strip(R.id.stl_main)));
        assertEquals("[已结束, 正在抢购, 即将开始, 即将开始]", java.util.Arrays.toString(strip(R.id.stl2_main)));
        assertPage(1);

        // The expected texts are those of the first good of the 12:00 slot: 15 videos to claim it
        // and 90 left of 100, which is also the bar's progress.
        View good = cell(R.id.recycler_view_2, 0);
        assertEquals("抽纸", text(good, R.id.tv_name));
        assertEquals("原价¥29.90", text(good, R.id.tv_price));
        assertEquals("看视频免费领取（0/15）", text(good, R.id.tv_qty));
        assertEquals("库存剩余90件", text(good, R.id.tv_kucun));
        ProgressBar bar = (ProgressBar) good.findViewById(R.id.progress_bar_h);
        assertEquals(100, bar.getMax());
        assertEquals(90, bar.getProgress());
        // An open slot hides the rl_vi cover; an ended slot shows the close mark and a coming one
        // the start mark.
        assertEquals(View.INVISIBLE, good.findViewById(R.id.rl_vi).getVisibility());
        assertEquals(View.VISIBLE, cell(R.id.recycler_view_1, 0).findViewById(R.id.img_close_type).getVisibility());
        assertEquals(View.VISIBLE, cell(R.id.recycler_view_3, 0).findViewById(R.id.img_start_type).getVisibility());

        tapStrip(R.id.stl_main, 3);
        assertPage(3);
        tapStrip(R.id.stl2_main, 0);
        assertPage(0);
        assertEquals(0, ((TabLayout) buy().findViewById(R.id.stl_main)).getSelectedTabPosition());
    }

    @Test
    public void timeTickHandsLevelsToTheSlotAndOpensTheNextOnTheHour() {
        // 15:59 is the last minute of the 12:00 slot, where the test expects its first good to
        // show no stock and the over mark.
        clockAt(15, 59);
        start();
        clickTab(2);
        assertPage(1);
        assertEquals("库存剩余0件", text(cell(R.id.recycler_view_2, 0), R.id.tv_kucun));
        assertEquals(View.VISIBLE, cell(R.id.recycler_view_2, 0).findViewById(R.id.img_over_type).getVisibility());

        // The test sends the minute tick the system would broadcast, and expects the app to read
        // the shifted clock and toast hour 16.
        clockAt(16, 0);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("当前时间 16", ShadowToast.getTextOfLatestToast());
        assertEquals("[已结束, 已结束, 正在抢购, 即将开始]", java.util.Arrays.toString(strip(R.id.stl2_main)));
        assertPage(2);
        // At 16:00 the 12:00 slot shows closed rows, and the 16:00 slot opens on page 2 with its
        // fourth good uncovered and 98 in stock.
        assertEquals(View.VISIBLE, cell(R.id.recycler_view_2, 1).findViewById(R.id.img_close_type).getVisibility());
        View open = cell(R.id.recycler_view_3, 3);
        assertEquals(View.INVISIBLE, open.findViewById(R.id.rl_vi).getVisibility());
        assertEquals("库存剩余98件", text(open, R.id.tv_kucun));

        clockAt(16, 5);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("库存剩余98件", text(cell(R.id.recycler_view_3, 3), R.id.tv_kucun));
        clockAt(16, 10);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("库存剩余94件", text(cell(R.id.recycler_view_3, 3), R.id.tv_kucun));
    }

    @Test
    public void stateStripAndLevelsFollowTheHour() {
        clockAt(9, 0);
        start();
        clickTab(2);
        for (int page = 0; page < 4; page++) {
            tapStrip(R.id.stl_main, page);
        }
        String[][] names = {{"正在抢购", "即将开始", "即将开始", "即将开始"}, {"已结束", "正在抢购", "即将开始", "即将开始"},
                {"已结束", "已结束", "已结束", "正在抢购"}, {"即将开始", "即将开始", "即将开始", "即将开始"}};
        // The hour goes straight to onTimeChange while the clock stays at 9:00. Hour 8 opens the
        // first slot, 12 the second and 20 the last; 7 falls before every slot, so all four are
        // still to come and page 0 shows.
        int[] hours = {8, 12, 20, 7};
        int[] pages = {0, 1, 3, 0};
        for (int i = 0; i < hours.length; i++) {
            BuyFragment.onTimeChange(hours[i]);
            idle();
            assertEquals(java.util.Arrays.toString(names[i]), java.util.Arrays.toString(strip(R.id.stl2_main)));
            assertPage(pages[i]);
        }

        tapStrip(R.id.stl_main, 1);
        // Pins what dispatchIntegers shows: 53 on the first good of the 12:00 slot and 89 on the
        // second good of the 8:00 slot.
        BuyFragment.dispatchIntegers(14, new Integer[]{53, 69, 10, 10});
        idle();
        assertEquals("库存剩余53件", text(cell(R.id.recycler_view_2, 0), R.id.tv_kucun));
        assertEquals("库存剩余89件", text(cell(R.id.recycler_view_1, 1), R.id.tv_kucun));
    }

    @Test
    public void exchangeNeedsEnoughVideosThenTakesThePriceAndOneStock() {
        clockAt(12, 30);
        start();
        clickTab(2);
        // Tapping the count text opens the exchange overlay at 0 of 15 videos, so only the watch
        // button shows.
        click(cell(R.id.recycler_view_2, 0), R.id.tv_qty);
        View exchange = overlay(R.id.goto_exchange_tv);
        assertEquals("0", text(exchange, R.id.stock_tv));
        assertEquals("/15）", text(exchange, R.id.all_stock_tv));
        assertEquals("库存剩余90件", text(exchange, R.id.tv_kucun));
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.goto_seev_tv).getVisibility());
        assertEquals(View.INVISIBLE, exchange.findViewById(R.id.goto_exchange_tv).getVisibility());

        // Each tap on the watch button is expected to count one video; at 15 the watch button
        // hides.
        for (int i = 1; i <= 15; i++) {
            click(exchange, R.id.goto_seev_tv);
            assertEquals(String.valueOf(i), text(exchange, R.id.stock_tv));
        }
        assertEquals(View.INVISIBLE, exchange.findViewById(R.id.goto_seev_tv).getVisibility());
        click(exchange, R.id.goto_exchange_tv);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExChangeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/goods.png", intent.getStringExtra("picUrl"));

        // Robolectric records the started intent without launching it, so the exchange screen is
        // built from that intent by hand.
        ExChangeActivity screen = Robolectric.buildActivity(ExChangeActivity.class, intent).setup().get();
        screen.findViewById(R.id.confirm_tv).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // Confirming spends all 15 videos and one stock; the −1 default makes a missing saved key
        // fail instead of matching 0.
        assertEquals(0, BaseApplication.allTimes);
        assertEquals(0, PrefsUtils.get(BaseApplication.context, "allTimes", -1));
        assertEquals("库存剩余89件", text(exchange, R.id.tv_kucun));
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.goto_seev_tv).getVisibility());

        click(exchange, R.id.close_view_iv);
        assertNull(overlay(R.id.goto_exchange_tv));
    }
}
