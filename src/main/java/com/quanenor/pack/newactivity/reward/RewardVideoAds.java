/*
 * Plays rewarded video ads through the TT ad SDK and turns each finished viewing into app rewards
 * and tracking reports. init stores the host Activity, creates the ad loader and preloads one ad.
 * showRewardVideo either plays that ad at once and preloads the next, or marks a pending show that
 * the load callback completes once the video is cached. All state is static and shared: the
 * caller's rewardType, the last playback result and three once-per-showing report flags are read
 * by the interaction listener attached to each loaded ad. On close, a completed video updates
 * counters and the wallet balance in BaseApplication, persists them with PrefsUtils and reports a
 * completion event.
 */
package com.quanenor.pack.newactivity.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.util.AppConfig;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.util.PrefsUtils;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Every member is static, so only one ready ad, one pending request and one reward type exist at a
 * time. The close handler reads rewardType when the ad closes, not when it was shown, so a second
 * showRewardVideo call before the first ad closes changes which reward the earlier ad grants.
 */
public class RewardVideoAds {
    /**
     * Host Activity used to show the ad and to read the channel and app name for every report; set
     * by init and never cleared in this class.
     */
    public static Activity activity;
    /**
     * Created in init and dereferenced by loadRewardVideo, so init must run before any
     * showRewardVideo call.
     */
    private static TTAdNative adNative;
    /**
     * The ad ready to play, or null when none has loaded yet or the last one was handed to the SDK
     * for display.
     */
    private static TTRewardVideoAd rewardVideoAd;
    /**
     * Base tracking address built once when the class loads, from AppConfig and
     * BaseApplication.context, so that context must already be set the first time this class is
     * touched. Each report appends event1 and event2 query parameters to it.
     */
    private static String url = "https://api.example/open/app/maidian.do?pagename="+ AppConfig.APP_PAGENAME +"&code="+ AppConfig.APP_CODE +"&from="+ CommonUtils.channel(BaseApplication.context, "UMENG_CHANNEL")+"_"+BaseApplication.context.getResources().getString(R.string.app_name);
    /**
     * Outcome of the most recent video: onVideoComplete sets "complete" and onSkippedVideo sets
     * "skipped". onAdClose grants a reward only on "complete" and then overwrites the value, so
     * the next close cannot reuse the same result.
     */
    private static String rewardResult = "errer"; // complete / skipped
    /**
     * One report guard per event kind; showRewardVideo clears all three before each display, so
     * each showing reports its show, click and close at most once.
     */
    private static boolean adShowReported = false;
    private static boolean clickReported = false;
    private static boolean closeReported = false;
    /**
     * Set when a show is requested with no ad loaded. onRewardVideoCached consumes it to start
     * playback, and onError clears it so a failed load does not leave a show waiting for a later
     * cache.
     */
    public static boolean pendingShow = false;
    // selects the reported event names and the reward handled when the ad closes
    private static int rewardType = 0;

    /**
     * Stores the Activity, creates the SDK loader from the application context and preloads one ad
     * with orientation value 1 for the given slot id. Every later load uses
     * AppConfig.APP_REWARD_ID instead of codeId.
     */
    public static void init(String codeId, Activity activity) {
        RewardVideoAds.activity = activity;
        // The loader is built from the application context, while display later uses the stored
        // Activity.
        adNative = AdSdkHolder.getAdManager().createAdNative(BaseApplication.context);
        loadRewardVideo(codeId, 1);
    }

    /**
     * Plays a rewarded video for the given reward type. The type is stored first so the listeners
     * of whichever ad plays later read it, including the deferred show that onRewardVideoCached
     * starts.
     */
    public static void showRewardVideo(int type) {
        rewardType = type;
        if (rewardVideoAd != null) {
            // Flags are reset only when an ad actually starts, not on the pending branch; a
            // deferred show resets them when it re-enters this method.
            adShowReported = false;
            clickReported = false;
            closeReported = false;
            // Marks an ad as playing for the rest of the app; nothing in this class sets it back
            // to false.
            BaseApplication.adPlaying = true; // 播放广告标志
            // Playback is attached to the Activity passed to init.
            rewardVideoAd.showRewardVideoAd(activity);
            // Dropping the reference keeps the same ad object from being shown twice; the listener
            // already attached to it still receives this showing's callbacks.
            rewardVideoAd = null;
            // 重新加载下一个广告
            loadRewardVideo(AppConfig.APP_REWARD_ID, 1);
        } else {
            // No ad is ready, so request one and let onRewardVideoCached call back here with the
            // stored rewardType. Two quick calls each start a load; the first cached ad clears
            // pendingShow and the other simply replaces rewardVideoAd.
            pendingShow = true;
            loadRewardVideo(AppConfig.APP_REWARD_ID, 1);
        }
    }

    /**
     * Builds a one-ad slot request and registers callbacks that install the loaded ad and its
     * listeners. The reward name and amount in the slot are fixed and are not read by the close
     * handler, which computes its own reward.
     */
    private static void loadRewardVideo(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("奖励名称") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("") //用户id
                .setOrientation(orientation) //设置横竖屏
                .build();
        // Callbacks arrive asynchronously: onRewardVideoAdLoad stores the ad and attaches
        // listeners, and onRewardVideoCached may then play it at once.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) { pendingShow = false; }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any ad that was loaded earlier and not yet shown.
                rewardVideoAd = ad;
                // A new listener is attached to every loaded ad, but all of them share the static
                // flags, rewardType and rewardResult, so behaviour depends on their values when a
                // callback fires, not when the ad loaded.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Reports a show event once per showing. The label depends on rewardType:
                    // types 1, 2, 6, 7 and 9 share one label, 3 and 4 another, 5 and 8 another, 10
                    // has its own, and any other value, including the initial 0, uses the default
                    // label.
                    @Override public void onAdShow() {
                        if (!adShowReported) {
                            adShowReported = true;
                            // event1 first holds the label and is then replaced by the full report
                            // URL, so only the last assignment reaches CommonUtils.report.
                            String event1 = "";String event2 = "";
                            if (rewardType == 1) {
                                event1 = "任务视频";
                                event2 = "展示";
                                // The event2 value gets the channel and app name appended with
                                // underscores, as value_channel_appname; the same channel and name
                                // also appear in the base url's from parameter, read there through
                                // BaseApplication.context and here through activity.
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 2) {
                                event1 = "任务视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 3) {
                                event1 = "换购视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 4) {
                                event1 = "换购视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 5) {
                                event1 = "赚钱视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 6) {
                                event1 = "任务视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 7) {
                                event1 = "任务视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 8) {
                                event1 = "赚钱视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 9) {
                                event1 = "任务视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 10) {
                                event1 = "新人视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else {
                                event1 = "其他视频";
                                event2 = "展示";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            }
                            CommonUtils.report(event1);
                            // Only the show report is also written to the debug log.
                            Log.d("xxx url", event1);
                        }
                    }
                    // Same label table as onAdShow with the click value in event2, reported once
                    // per showing through clickReported.
                    @Override public void onAdVideoBarClick() {
                        if (!clickReported) {
                            clickReported = true;
                            String event1 = "";String event2 = "";
                            if (rewardType == 1) {
                                event1 = "任务视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 2) {
                                event1 = "任务视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 3) {
                                event1 = "换购视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 4) {
                                event1 = "换购视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 5) {
                                event1 = "赚钱视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 6) {
                                event1 = "任务视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 7) {
                                event1 = "任务视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 8) {
                                event1 = "赚钱视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 9) {
                                event1 = "任务视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else if (rewardType == 10) {
                                event1 = "新人视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            } else {
                                event1 = "其他视频";
                                event2 = "点击";
                                event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                            }
                            // Click reports are sent without logging.
                            CommonUtils.report(event1);
                        }
                    }
                    // Grants the reward at most once per showing through closeReported. Nothing
                    // happens unless onVideoComplete fired since the last reward; a skipped or
                    // unfinished video sends no close report at all, not even under the default
                    // label.
                    @Override public void onAdClose() {
                        if (!closeReported) {
                            closeReported = true;
                            if (rewardResult.equals("complete")) {
                                // Resetting here means a later ad closed without completing will
                                // not be rewarded from this video's result.
                                rewardResult = "error";
                                String event1 = "";String event2 = "";
                                // Branch work by type: 2, 5, 6, 8, 9 and 10 add a money reward, 1
                                // and 9 set sign-in flags, 3 and 4 raise allTimes, and 7 only
                                // counts today's views. Fields on BaseApplication are updated in
                                // memory first and then written through PrefsUtils.
                                if (rewardType == 1) {
                                    // 签到奖励任务
                                    BaseApplication.videoRewardMode = 1;
                                    // Type 1 pays no money: it counts the view, marks today's
                                    // sign-in done and raises the sign-in day count.
                                    BaseApplication.todayTimes = BaseApplication.todayTimes+1;
                                    BaseApplication.signedToday = true;
                                    BaseApplication.todaySignIsOver = true;
                                    // Day-scoped keys carry BaseApplication.keySuffix, so each
                                    // suffix keeps its own copies of these values.
                                    PrefsUtils.put(BaseApplication.context,"todaySignIsOver"+BaseApplication.keySuffix, BaseApplication.todaySignIsOver);
                                    PrefsUtils.put(BaseApplication.context,"todayTimes"+BaseApplication.keySuffix, BaseApplication.todayTimes);
                                    PrefsUtils.put(BaseApplication.context,"isTodaySign"+BaseApplication.keySuffix, BaseApplication.signedToday);
                                    // signDay is incremented and saved under the fixed signTimes
                                    // key, which has no suffix.
                                    BaseApplication.signDay = BaseApplication.signDay+1;
                                    PrefsUtils.put(BaseApplication.context, "signTimes", BaseApplication.signDay);
                                    event1 = "任务视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 2) {
                                    // 完成视频广告奖励任务
                                    BaseApplication.videoRewardMode = 1;
                                    // Locale.ROOT gives a dot decimal separator so Double.valueOf
                                    // can parse the formatted text; a locale with a comma
                                    // separator would make it throw NumberFormatException.
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    // The 0.01 start value is always replaced by one of the three
                                    // branches below.
                                    double reward = 0.01;
                                    // Reward tier by current balance: below 10, from 10 up to but
                                    // not including 15, and 15 or more, each passing its own
                                    // bounds to CommonUtils.nextDouble. Example: a balance of 12.5
                                    // picks the middle tier; if nextDouble returns 0.1268, the
                                    // "0.00" pattern formats it as "0.13" and reward becomes 0.13.
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    // Counts this view toward today's total before the money is
                                    // recorded.
                                    BaseApplication.todayTimes = BaseApplication.todayTimes+1;
                                    PrefsUtils.put(BaseApplication.context,"todayTimes"+BaseApplication.keySuffix, BaseApplication.todayTimes);
                                    // The ledger entry and refreshBalance run before walletBalance
                                    // is raised by the reward.
                                    RewardUtils.addRecord("完成视频广告奖励任务", reward);
                                    RewardUtils.refreshBalance();
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    // The new total is saved under the muWallet key, with no
                                    // suffix.
                                    PrefsUtils.put(BaseApplication.context,"muWallet", BaseApplication.walletBalance);
                                    event1 = "任务视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 3) {
                                    // 换购奖励
                                    BaseApplication.allTimes = BaseApplication.allTimes+1;
                                    // Type 3 calls both RewardUtils.refreshTimes and
                                    // refreshExchange; type 4 below does the same work without
                                    // refreshExchange.
                                    RewardUtils.refreshTimes();
                                    RewardUtils.refreshExchange();
                                    // allTimes is saved under a fixed key with no keySuffix,
                                    // unlike todayTimes.
                                    PrefsUtils.put(BaseApplication.context,"allTimes",BaseApplication.allTimes);
                                    event1 = "换购视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 4) {
                                    // 换购奖励
                                    BaseApplication.allTimes = BaseApplication.allTimes+1;
                                    RewardUtils.refreshTimes();
                                    PrefsUtils.put(BaseApplication.context,"allTimes",BaseApplication.allTimes);
                                    event1 = "换购视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 5) {
                                    // 赚钱视频奖励
                                    BaseApplication.videoRewardMode = 0;
                                    // Type 5 uses the same tiers as type 2 but sets
                                    // videoRewardMode to 0 and leaves todayTimes unchanged.
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    double reward = 0.01;
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    RewardUtils.addRecord("完成视频广告奖励任务", reward);
                                    RewardUtils.refreshBalance();
                                    // Balance grows by the rounded reward, so it carries at most
                                    // the two decimals added here on top of its earlier value.
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    PrefsUtils.put(BaseApplication.context,"muWallet", BaseApplication.walletBalance);
                                    event1 = "赚钱视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 6) {
                                    // Type 6 matches type 2 except that RewardUtils.refreshBalance
                                    // is not called.
                                    BaseApplication.videoRewardMode = 1;
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    double reward = 0.01;
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    BaseApplication.todayTimes = BaseApplication.todayTimes+1;
                                    PrefsUtils.put(BaseApplication.context,"todayTimes"+BaseApplication.keySuffix, BaseApplication.todayTimes);
                                    RewardUtils.addRecord("完成视频广告奖励任务", reward);
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    PrefsUtils.put(BaseApplication.context,"muWallet", BaseApplication.walletBalance);
                                    event1 = "任务视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 7) {
                                    // Type 7 only counts the view: no money, no ledger entry.
                                    BaseApplication.videoRewardMode = 1;
                                    BaseApplication.todayTimes = BaseApplication.todayTimes + 1;
                                    PrefsUtils.put(BaseApplication.context,"todayTimes"+ BaseApplication.keySuffix, BaseApplication.todayTimes);
                                    event1 = "任务视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_" + CommonUtils.channel(activity, "UMENG_CHANNEL") + "_" + activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 8) {
                                    // 赚钱视频奖励
                                    BaseApplication.videoRewardMode = 0;
                                    // Type 8 matches type 5 except that refreshBalance is not
                                    // called.
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    double reward = 0.01;
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    RewardUtils.addRecord("完成视频广告奖励任务", reward);
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    PrefsUtils.put(BaseApplication.context, "muWallet", BaseApplication.walletBalance);
                                    event1 = "赚钱视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_" + CommonUtils.channel(activity, "UMENG_CHANNEL") + "_" + activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 9) {
                                    // 签到奖励任务
                                    BaseApplication.videoRewardMode = 1;
                                    // Type 9 pays a tiered reward like type 2 and also marks the
                                    // sign-in task done.
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    double reward = 0.01;
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    BaseApplication.todayTimes = BaseApplication.todayTimes+1;
                                    PrefsUtils.put(BaseApplication.context,"todayTimes"+BaseApplication.keySuffix, BaseApplication.todayTimes);
                                    // Uses a different ledger label from the other money branches.
                                    RewardUtils.addRecord("签到完成", reward);
                                    RewardUtils.refreshBalance();
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    BaseApplication.todaySignIsOverTask = true;
                                    PrefsUtils.put(BaseApplication.context,"muWallet", BaseApplication.walletBalance);
                                    // The task flag is stored under its own suffixed key, separate
                                    // from the type 1 sign-in flag.
                                    PrefsUtils.put(BaseApplication.context,"todaySignIsOver_task"+BaseApplication.keySuffix, BaseApplication.todaySignIsOverTask);
                                    event1 = "任务视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else if (rewardType == 10) {
                                    // 新人视频
                                    BaseApplication.videoRewardMode = 0;
                                    // Type 10 pays like type 5, including the refreshBalance call,
                                    // and reports under its own label.
                                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
                                    double reward = 0.01;
                                    if (BaseApplication.walletBalance < 10) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.1, 0.4)));
                                    } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.05, 0.15)));
                                    } else {
                                        reward = Double.valueOf(df.format(CommonUtils.nextDouble(0.01, 0.02)));
                                    }
                                    RewardUtils.addRecord("完成视频广告奖励任务", reward);
                                    RewardUtils.refreshBalance();
                                    BaseApplication.walletBalance = BaseApplication.walletBalance + reward;
                                    PrefsUtils.put(BaseApplication.context,"muWallet", BaseApplication.walletBalance);
                                    event1 = "新人视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                } else {
                                    // Unknown types grant nothing but still send a completion
                                    // report under the default label.
                                    event1 = "其他视频";
                                    event2 = "完成";
                                    event1 = url + "&event1=" + event1 + "&event2=" + event2 + "_"+CommonUtils.channel(activity, "UMENG_CHANNEL")+"_"+activity.getResources().getString(R.string.app_name);
                                }
                                // One completion report for each rewarded close.
                                CommonUtils.report(event1);
                            }
                        }
                    }
                    // Only completion and skip change rewardResult; a video error leaves it as it
                    // was.
                    @Override public void onVideoComplete() { rewardResult = "complete"; }
                    @Override public void onVideoError() { }
                    // The SDK's reward verification is ignored; the reward decision rests only on
                    // rewardResult.
                    @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) { }
                    // A skip overwrites the result, so the following close grants no reward.
                    @Override public void onSkippedVideo() { rewardResult = "skipped"; }
                });
                // Download callbacks are registered, but each of them does nothing.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override public void onIdle() { }
                    @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) { }
                    @Override public void onInstalled(String fileName, String appName) { }
                });
            }
            // Fires once the video is cached. If a show is waiting, the flag is cleared first so
            // the call below cannot loop on it. If onRewardVideoAdLoad has already set
            // rewardVideoAd, showRewardVideo plays it; otherwise it takes the pending branch again
            // and starts another load.
            @Override public void onRewardVideoCached() {
                if (pendingShow) {
                    pendingShow = false;
                    showRewardVideo(rewardType);
                }
            }
        });
    }
}
