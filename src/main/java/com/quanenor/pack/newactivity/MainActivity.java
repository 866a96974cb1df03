/*
 * Hosts a four-tab screen where a bottom TabLayout switches among video, task, buy and my
 * fragments, all added to one container at creation and afterwards only shown or hidden. onCreate
 * binds the views, builds custom tab views, adds the fragments and only then starts listening for
 * tab changes. Each selection recolors every tab, swaps the visible fragment and, one time in
 * four, calls RewardUtils.showCashGuide. The tab bar and fragments sit in static fields so the
 * static selectXTab methods can switch tabs from elsewhere. While resumed, a minute-tick receiver
 * passes time-dependent integer arrays to BuyFragment, and onPause saves the allTimes and
 * todayTimes counters from BaseApplication.
 */
package com.quanenor.pack.newactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.AppInit;
import com.quanenor.pack.util.PrefsUtils;
import com.quanenor.pack.bean.TabDb;
import com.quanenor.pack.newactivity.fragment.BuyFragment;
import com.quanenor.pack.newactivity.fragment.MyFragment;
import com.quanenor.pack.newactivity.fragment.TaskFragment;
import com.quanenor.pack.newactivity.fragment.VideoFragment;
import com.yxxinglin.xzid185227.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Random;

/**
 * The activity registers itself as the tab listener, so onTabSelected, onTabUnselected and
 * onTabReselected below are its callbacks.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Static so the static updateTabColors and selectXTab methods reach the tab bar and fragments
     * without an instance. Each onCreate overwrites them, so they always refer to the latest
     * created activity, and a select call made before any onCreate finds them null.
     */
    private static TabLayout tabLayout;
    static FragmentManager fragmentManager;
    private static VideoFragment videoFragment;
    private static TaskFragment taskFragment;
    private static BuyFragment buyFragment;
    private static MyFragment myFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // RewardUtils gets this activity before anything else runs, since the popup's ad button
        // and onTabSelected both call into it.
        RewardUtils.setActivity(this);
        // Views are bound first because initTabs and the click listeners below read tabLayout,
        // popupLayout, seeVideoIcon and closeIcon.
        bindViews();

        initTabs();
        initFragments();
        // The listener goes on last. TabLayout selects the first tab it is given during addTab,
        // and fragmentManager is only set at the end of initFragments, so a listener attached
        // earlier would reach onTabSelected with fragmentManager still null. Attaching it here
        // also keeps that initial selection from rolling for the cash guide.
        tabLayout.addOnTabSelectedListener(this);

        // isFirstShow is an instance field that starts true, so every new MainActivity, including
        // one rebuilt after a configuration change, shows the popup once on creation.
        if (isFirstShow) {
            isFirstShow = false;
            popupLayout.setVisibility(View.VISIBLE);
        } else {
            popupLayout.setVisibility(View.GONE);
        }

        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.setVisibility(View.GONE);
            }
        });

        seeVideoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an ad with argument 10. The popup stays visible and is only hidden by a
                // tap on the popup itself or on the close icon.
                RewardUtils.showCustomAd(10);

            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.setVisibility(View.GONE);
            }
        });

        // Runs after the UI is set up, using the appId held in BaseApplication.
        AppInit.init(MainActivity.this, BaseApplication.appId);
    }

    /**
     * Set in initTabs and read by the static updateTabColors, so they must be filled before any
     * tab change.
     */
    private static int selectedColor;
    private static int unselectedColor;

    private void initTabs() {
        selectedColor = getResources().getColor(R.color._fd7237);
        unselectedColor = getResources().getColor(R.color._808080);
        // The count of 4 must match the TabDb arrays, the switch in onTabSelected and the loop in
        // updateTabColors. Positions 0 to 3 are the video, task, buy and my screens.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(i));
            tabLayout.addTab(tab);
        }
    }

    @SuppressLint("InflateParams")
    private View createTabView(int position) {
        // Inflated without a parent, hence the lint suppression. The tab bar gives the view its
        // parent when the tab is added.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.foot_iv);
        TextView tab_text = (TextView) tabView.findViewById(R.id.foot_tv);
        ImageView pointView = (ImageView) tabView.findViewById(R.id.point_iv);
        // position indexes TabDb's text and image arrays directly, so it must stay within 0 to 3.
        tab_text.setText(TabDb.getTabsTxt()[position]);
        pointView.setVisibility(View.INVISIBLE);
        // Tab 0 starts highlighted because it is the tab TabLayout selects first. These colors are
        // the same resources initTabs stores in selectedColor and unselectedColor.
        if (position == 0) {
            tab_text.setTextColor(getResources().getColor(R.color._fd7237));
            imageView.setImageResource(TabDb.getTabsImgLight()[position]);
        } else {
            tab_text.setTextColor(getResources().getColor(R.color._808080));
            imageView.setImageResource(TabDb.getTabsImg()[position]);
            if (position == 2) {
                pointView.setVisibility(View.VISIBLE);
            }
        }
        return tabView;
    }

    private void initFragments() {
        FragmentTransaction clientTransaction = getSupportFragmentManager().beginTransaction();
        // A recreated activity gets its fragments back restored (the buy tab's pages too): they
        // go, so the four screens below are the only ones and the video screen shows, as the new
        // tab bar does.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            clientTransaction.remove(restored);
        }

        videoFragment = new VideoFragment();
        taskFragment = new TaskFragment();
        buyFragment = new BuyFragment();
        myFragment = new MyFragment();

        // All four fragments are added in one transaction, with only the video screen shown. Later
        // tab changes just show and hide them, so each keeps its view and state while hidden.
        clientTransaction.add(R.id.frame, videoFragment, "video").show(videoFragment);
        clientTransaction.add(R.id.frame, taskFragment, "task").hide(taskFragment);
        clientTransaction.add(R.id.frame, buyFragment, "buy").hide(buyFragment);
        clientTransaction.add(R.id.frame, myFragment, "my").hide(myFragment);
        clientTransaction.commit();
        // Kept so onTabSelected can start transactions on tab changes.
        fragmentManager = getSupportFragmentManager();
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        popupLayout = (RelativeLayout) findViewById(R.id.kaip_relay);
        seeVideoIcon = (ImageView) findViewById(R.id.see_video_iv);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Recolors first, then swaps fragments in a fresh transaction, then rolls for the guide. A
        // position outside 0 to 3 commits nothing, but the colors have already been updated by
        // then.
        updateTabColors(tab.getPosition());
        FragmentTransaction clientTransaction = fragmentManager.beginTransaction();
        switch (tab.getPosition()) {
            case 0:
                clientTransaction.show(videoFragment).hide(taskFragment).hide(buyFragment).hide(myFragment).commit();
                break;
            case 1:
                clientTransaction.show(taskFragment).hide(videoFragment).hide(buyFragment).hide(myFragment).commit();
                break;
            case 2:
                clientTransaction.show(buyFragment).hide(videoFragment).hide(taskFragment).hide(myFragment).commit();
                break;
            case 3:
                clientTransaction.show(myFragment).hide(videoFragment).hide(taskFragment).hide(buyFragment).commit();
                break;
        }
        // nextInt(4) returns 0 to 3, so the cash guide shows on about one selection in four.
        if (new Random().nextInt(4) == 0) {
            RewardUtils.showCashGuide();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Looks up each tab's custom view by the field name "customView" and redraws its icon and text. That
     * name must match the TabLayout class actually bundled, or the lookup fails. point_iv is never
     * touched here, so the marker set in createTabView keeps its visibility.
     */
    private static void updateTabColors(int position) {
        // Example: position 2 gives tab 2 selectedColor and its TabDb light image, while tabs 0, 1
        // and 3 get unselectedColor and the plain image. The text is rewritten from TabDb on every
        // call.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // the tab's custom view is read from its private field
            Field customViewField = null;
            try {
                customViewField = TabLayout.Tab.class.getDeclaredField("customView");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            customViewField.setAccessible(true);
            View customTabView = null;
            try {
                customTabView = (View) customViewField.get(tab);
                ImageView iv = (ImageView) customTabView.findViewById(R.id.foot_iv);
                TextView tv = (TextView) customTabView.findViewById(R.id.foot_tv);
                tv.setText(TabDb.getTabsTxt()[i]);
                if (position == i) {
                    tv.setTextColor(selectedColor);
                    iv.setImageResource(TabDb.getTabsImgLight()[i]);
                } else {
                    tv.setTextColor(unselectedColor);
                    iv.setImageResource(TabDb.getTabsImg()[i]);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Recolors at once, then selects the tab. If the tab is not yet selected, select() runs
     * onTabSelected, which recolors again, swaps the fragment and may show the cash guide. If it
     * already is selected, TabLayout reports a reselection, whose handler is empty, so only the
     * recolor happens.
     */
    public static void selectMyTab() {
        updateTabColors(3);
        tabLayout.getTabAt(3).select();
    }

    public static void selectBuyTab() {
        // Same pattern as selectMyTab, for the buy tab at position 2.
        updateTabColors(2);
        tabLayout.getTabAt(2).select();
    }

    public static void selectTaskTab() {
        // Same pattern as selectMyTab, for the task tab at position 1.
        updateTabColors(1);
        tabLayout.getTabAt(1).select();
    }

    public static void selectVideoTab() {
        // Same pattern as selectMyTab, for the video tab at position 0.
        updateTabColors(0);
        tabLayout.getTabAt(0).select();
    }

    boolean isFirstShow = true;
    RelativeLayout popupLayout;
    ImageView seeVideoIcon, closeIcon;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Paired with the unregister in onPause, so minute ticks are handled only while the
        // activity is resumed. The pair must stay balanced, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        registerTimeReceiver();

        // A shouldReset set by the last onPause is simply cleared on return, and nothing else here
        // reads it.
        if (BaseApplication.shouldReset) {
            BaseApplication.shouldReset = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Saved on every pause so the counters survive the process ending. The todayTimes key
        // includes keySuffix, so each day is stored under its own key.
        PrefsUtils.put(BaseApplication.context, "allTimes", BaseApplication.allTimes);
        PrefsUtils.put(BaseApplication.context, "todayTimes" + BaseApplication.keySuffix, BaseApplication.todayTimes);
        // Undoes the registration made in onResume.
        unregisterReceiver(timeTickReceiver);
        // skipPauseFlag spares shouldReset for one pause only, since the flag is cleared right
        // after, whatever its value.
        if (!BaseApplication.skipPauseFlag) {
            BaseApplication.shouldReset = true;
        }
        BaseApplication.skipPauseFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // every ten minutes from 8 o'clock on, hands the buy tab the figures for the current time
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system delivers ACTION_TIME_TICK once a minute, and only to receivers registered
            // in code, which is how registerTimeReceiver adds this one.
            Calendar c = Calendar.getInstance();
            int h = c.get(Calendar.HOUR_OF_DAY);
            int m = c.get(Calendar.MINUTE);

            // At 8:00, 12:00, 16:00 and 20:00, onTimeChange runs before the dispatch below, so
            // BuyFragment receives both calls at those moments, in that order.
            if (m == 0 && (h == 8 || h == 12 || h == 16 || h == 20)) {
                BuyFragment.onTimeChange(h);
            }

            // Only minutes 0, 10, 20, 30, 40 and 50 pass this check. Hours before 8 match no
            // branch below and dispatch nothing.
            if (m != 0 && m != 10 && m != 20 && m != 30 && m != 40 && m != 50) {
                return;
            }

            // From 8 to 11, eight integers are sent. The chain picks first by hour (8, 9, 10, else
            // 11), then by minute: 0, then 10 (the only passed minute besides 0 with m <= 10),
            // then 20 to 50. Example: at 9:30, h is 9 and m is 30, giving the array that starts
            // 10, 81, 10, 78.
            if (h >= 8 && h < 12) {
                BuyFragment.dispatchIntegers(h, h == 8 ? (m == 0 ? new Integer[]{10, 100, 10, 100, 20, 20, 100, 20} :
                        (m <= 10 ? new Integer[]{10, 99, 10, 98, 20, 20, 97, 20} :
                                (m > 10 && m <= 50 ? new Integer[]{10, 93, 10, 89, 20, 20, 91, 20} :
                                        new Integer[]{10, 89, 10, 82, 20, 20, 84, 20}))) :
                        (h == 9 ? (m == 0 ? new Integer[]{10, 89, 10, 82, 20, 20, 84, 20} :
                                (m <= 10 ? new Integer[]{10, 86, 10, 80, 20, 20, 82, 20} :
                                        (m > 10 && m <= 50 ? new Integer[]{10, 81, 10, 78, 20, 20, 74, 20} :
                                                new Integer[]{10, 78, 10, 74, 20, 20, 65, 20}))) :
                                (h == 10 ? (m == 0 ? new Integer[]{10, 78, 10, 74, 20, 20, 65, 20} :
                                        (m <= 10 ? new Integer[]{10, 74, 10, 72, 20, 20, 62, 20} :
                                                (m > 10 && m <= 50 ? new Integer[]{10, 58, 10, 59, 20, 20, 57, 20} :
                                                        new Integer[]{10, 46, 10, 42, 20, 20, 45, 20}))) :
                                        (m == 0 ? new Integer[]{10, 46, 10, 42, 20, 20, 45, 20} :
                                                (m <= 10 ? new Integer[]{10, 44, 10, 41, 20, 20, 41, 20} :
                                                        (m > 10 && m <= 50 ? new Integer[]{10, 36, 10, 38, 20, 20, 37, 20} :
                                                                new Integer[]{10, 28, 10, 34, 19, 20, 28, 20}))))));
            } else if (h >= 12 && h < 16) {
                // From 12 to 15, four integers are sent, chosen the same way. Example: 14:10 gives
                // 53, 69, 10, 10.
                BuyFragment.dispatchIntegers(h, h == 12 ? (m == 0 ? new Integer[]{100, 100, 10, 10} :
                        (m <= 10 ? new Integer[]{96, 98, 10, 10} :
                                (m > 10 && m <= 50 ? new Integer[]{90, 91, 10, 10} :
                                        new Integer[]{86, 88, 10, 10}))) :
                        (h == 13 ? (m == 0 ? new Integer[]{86, 88, 10, 10} :
                                (m <= 10 ? new Integer[]{84, 85, 10, 10} :
                                        (m > 10 && m <= 50 ? new Integer[]{78, 79, 10, 10} :
                                                new Integer[]{72, 74, 10, 10}))) :
                                (h == 14 ? (m == 0 ? new Integer[]{72, 74, 10, 10} :
                                        (m <= 10 ? new Integer[]{53, 69, 10, 10} :
                                                (m > 10 && m <= 50 ? new Integer[]{45, 47, 10, 10} :
                                                        new Integer[]{31, 36, 10, 10}))) :
                                        (m == 0 ? new Integer[]{31, 36, 10, 10} :
                                                (m <= 10 ? new Integer[]{11, 33, 10, 10} :
                                                        (m > 10 && m <= 50 ? new Integer[]{0, 31, 10, 10} :
                                                                new Integer[]{0, 29, 10, 10}))))));
            } else if (h >= 16 && h < 20) {
                // From 16 to 19, eight integers are sent, chosen the same way. Example: 17:20
                // gives 10, 10, 78, 73, 20, 19, 20, 72.
                BuyFragment.dispatchIntegers(h, h == 16 ? (m == 0 ? new Integer[]{10, 10, 100, 98, 20, 20, 20, 100} :
                        (m <= 10 ? new Integer[]{10, 10, 98, 94, 20, 20, 20, 92} :
                                (m > 10 && m <= 50 ? new Integer[]{10, 10, 86, 85, 20, 20, 20, 89} :
                                        new Integer[]{10, 10, 88, 82, 20, 20, 20, 86}))) :
                        (h == 17 ? (m == 0 ? new Integer[]{10, 10, 88, 82, 20, 20, 20, 86} :
                                (m <= 10 ? new Integer[]{10, 10, 83, 78, 20, 20, 20, 83} :
                                        (m > 10 && m <= 50 ? new Integer[]{10, 10, 78, 73, 20, 19, 20, 72} :
                                                new Integer[]{10, 10, 71, 69, 20, 19, 20, 66}))) :
                                (h == 18 ? (m == 0 ? new Integer[]{10, 10, 71, 69, 20, 19, 20, 66} :
                                        (m <= 10 ? new Integer[]{10, 10, 67, 63, 20, 19, 20, 59} :
                                                (m > 10 && m <= 50 ? new Integer[]{10, 10, 51, 47, 20, 18, 20, 43} :
                                                        new Integer[]{10, 10, 42, 38, 20, 18, 20, 32}))) :
                                        (m == 0 ? new Integer[]{10, 10, 42, 12, 20, 18, 20, 32} :
                                                (m <= 10 ? new Integer[]{10, 10, 34, 0, 19, 17, 20, 30} :
                                                        (m > 10 && m <= 50 ? new Integer[]{10, 10, 25, 0, 19, 16, 20, 18} :
                                                                new Integer[]{10, 10, 22, 0, 19, 15, 20, 15}))))));
            } else if (h >= 20) {
                // HOUR_OF_DAY tops out at 23, so h here is 20 to 23, and the final hour branch
                // covers 23. Four integers are sent. Example: 22:00 gives 69, 10, 10, 71.
                BuyFragment.dispatchIntegers(h, h == 20 ? (m == 0 ? new Integer[]{100, 10, 10, 100} :
                        (m <= 10 ? new Integer[]{98, 10, 10, 97} :
                                (m > 10 && m <= 50 ? new Integer[]{92, 10, 10, 89} :
                                        new Integer[]{87, 10, 10, 84}))) :
                        (h == 21 ? (m == 0 ? new Integer[]{87, 10, 10, 84} :
                                (m <= 10 ? new Integer[]{83, 10, 10, 79} :
                                        (m > 10 && m <= 50 ? new Integer[]{72, 10, 10, 73} :
                                                new Integer[]{69, 10, 10, 71}))) :
                                (h == 22 ? (m == 0 ? new Integer[]{69, 10, 10, 71} :
                                        (m <= 10 ? new Integer[]{60, 10, 10, 62} :
                                                (m > 10 && m <= 50 ? new Integer[]{47, 10, 10, 43} :
                                                        new Integer[]{42, 10, 10, 37}))) :
                                        (m == 0 ? new Integer[]{42, 10, 10, 37} :
                                                (m <= 10 ? new Integer[]{39, 10, 9, 32} :
                                                        (m > 10 && m <= 50 ? new Integer[]{27, 10, 9, 24} :
                                                                new Integer[]{24, 10, 9, 18}))))));
            }
        }
    };

    /**
     * Called from each onResume. The filter holds only ACTION_TIME_TICK, so onReceive sees no
     * other broadcast.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }
}
