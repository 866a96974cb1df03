/*
 * Keeps the process-wide state that the screens read and write through public statics. onCreate
 * first stores the application and its context, then builds the date suffix and restores the saved
 * balance, counters and today's sign flags through PrefsUtils. Last, it loads the goods of the
 * four buy slots from assets, which needs the context to be set already. initialize builds the two
 * ad containers and also uses context, so it only works after onCreate. setHandler replaces the
 * handler that other screens send their messages to.
 */
package com.quanenor.pack;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.quanenor.pack.bean.WareBean;
import com.quanenor.pack.newactivity.reward.BannerAd;
import com.quanenor.pack.newactivity.reward.InteractionAd;
import com.quanenor.pack.util.AppConfig;
import com.quanenor.pack.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Holds the app-wide state the screens share. The saved values are read back in onCreate under
 * the keys the screens write; the per-day ones end with keySuffix, today's date.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static Context context;
    public static String appId = AppConfig.APP_REWARD_ID;
    /**
     * Eight digits for year, month and day, fixed when the process starts; a process still alive
     * after midnight keeps using the previous day's keys.
     */
    public static String keySuffix;

    public static double walletBalance;
    public static int allTimes;
    public static int signDay;
    public static int todayTimes;
    public static boolean signedToday;
    public static boolean todaySignIsOver;
    public static boolean todaySignIsOverTask;
    public static int videoRewardMode;
    public static int rewardCounter;

    public static boolean shouldReset;
    public static boolean skipPauseFlag;
    public static boolean adPlaying;
    public static boolean isRequesting;
    public static boolean initialized;
    public static boolean isWithdrawing;
    public static boolean exchangeStarted;

    public static List<WareBean> goodsListOne = new ArrayList<>();
    public static List<WareBean> goodsListTwo = new ArrayList<>();
    public static List<WareBean> goodsListThree = new ArrayList<>();
    public static List<WareBean> goodsListFour = new ArrayList<>();

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        keySuffix = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // The Double default makes get return a Double, so the cast holds; a default of plain 0
        // would come back as an Integer and this cast would throw ClassCastException.
        walletBalance = (double) PrefsUtils.get(context, "muWallet", 0.0d);
        allTimes = (int) PrefsUtils.get(context, "allTimes", 0);
        signDay = (int) PrefsUtils.get(context, "signTimes", 0);
        // A new day finds none of the suffixed keys, so these four start again at 0 and false
        // without any cleanup of older days.
        todayTimes = (int) PrefsUtils.get(context, "todayTimes" + keySuffix, 0);
        signedToday = (boolean) PrefsUtils.get(context, "isTodaySign" + keySuffix, false);
        todaySignIsOver = (boolean) PrefsUtils.get(context, "todaySignIsOver" + keySuffix, false);
        todaySignIsOverTask = (boolean) PrefsUtils.get(context, "todaySignIsOver_task" + keySuffix, false);

        refreshData();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Reads the goods of the four time slots from assets/goods.json into the same four lists.
     */
    public static void refreshData() {
        isRequesting = true;
        try {
            InputStream in = context.getAssets().open("goods.json");
            // The \A delimiter makes the whole stream one token; an empty file makes next() throw,
            // and the catch below absorbs that.
            JSONArray slots = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            // The file must hold an array of at least four arrays; if a later slot is missing, the
            // earlier lists are already refilled and the rest keep their old goods.
            fillGoods(goodsListOne, slots.getJSONArray(0));
            fillGoods(goodsListTwo, slots.getJSONArray(1));
            fillGoods(goodsListThree, slots.getJSONArray(2));
            fillGoods(goodsListFour, slots.getJSONArray(3));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRequesting = false;
        }
    }

    /**
     * Clears first, so a repeated refresh replaces rather than appends; every object needs all
     * five keys, and one missing key throws after the earlier goods were already added.
     */
    private static void fillGoods(List<WareBean> list, JSONArray goods) throws Exception {
        list.clear();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject good = goods.getJSONObject(i);
            list.add(new WareBean(good.getString("title"), good.getString("price"),
                    good.getString("picUrl"), good.getInt("count"), good.getInt("stock")));
        }
    }

    public static void initialize() {
        BannerAd.init(context);
        InteractionAd.init(context);
        initialized = true;
    }
}
