package com.quanenor.pack.newactivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.buyfragment.FourFragment;
import com.quanenor.pack.newactivity.buyfragment.OneFragment;
import com.quanenor.pack.newactivity.buyfragment.ThreeFragment;
import com.quanenor.pack.newactivity.buyfragment.TwoFragment;
import com.quanenor.pack.newactivity.fragment.MyFragment;
import com.quanenor.pack.newactivity.reward.BannerAd;
import com.quanenor.pack.newactivity.reward.InteractionAd;
import com.quanenor.pack.newactivity.reward.RewardVideoAds;
import com.quanenor.pack.newactivity.view.ExchangeView;
import com.quanenor.pack.newactivity.view.InterstitialAdView;
import com.quanenor.pack.newactivity.view.ReceiveView;

/**
 * Joins the screens, the overlays and the reward videos. The overlays are made once per activity
 * and reused, because their views are static; each new activity starts them afresh.
 */
public class RewardUtils {

    public static boolean cashGuideShown = false;

    private static Activity activity;
    private static ReceiveView receiveView;
    private static ExchangeView exchangeView;

    private static String itemPicUrl;
    private static int itemCount;
    private static int itemStock;
    private static int itemLevel;

    /**
     * Dropping both overlays makes the next addRecord or setMode build them on the new activity.
     */
    public static void setActivity(Activity mActivity) {
        activity = mActivity;
        receiveView = null;
        exchangeView = null;
        // The shared ad containers leave the overlays of an earlier activity of this process.
        BannerAd.destroyBannerAd();
        InteractionAd.destroyInteractionAd();
        // Cleared so the new activity can show the guide once.
        cashGuideShown = false;
    }

    public static void showCustomAd(int type) {
        RewardVideoAds.showRewardVideo(type);
    }

    public static void showFullScreenAd() {
        // The full-screen ad is reward video type 0.
        RewardVideoAds.showRewardVideo(0);
    }

    public static void addRecord(String title, double price) {
        // Built once and reused. bind runs before every show, so the overlay carries the latest
        // title and price.
        if (receiveView == null) {
            receiveView = new ReceiveView(activity);
        }
        receiveView.bind(title, price);
        receiveView.show(contentView());
    }

    /**
     * Callers refresh before they add the reward, so the balance is shown once they are done.
     */
    public static void refreshBalance() {
        // Posted to the main looper, so any thread may call this. The refresh runs after the
        // current main-thread work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyFragment.refreshBalance();
            }
        });
    }

    public static void refreshTimes() {
        // Does nothing until setMode(3) has built the overlay.
        if (exchangeView != null) {
            exchangeView.refreshButtons();
        }
    }

    public static void refreshExchange() {
        OneFragment.refreshAdapter();
        TwoFragment.refreshAdapter();
        ThreeFragment.refreshAdapter();
        FourFragment.refreshAdapter();
    }

    /**
     * Must run before setMode(3). The values stay until the next call.
     */
    public static void setItemInfo(String picUrl, int count, int stock, int level) {
        itemPicUrl = picUrl;
        itemCount = count;
        itemStock = stock;
        itemLevel = level;
    }

    /**
     * Mode 3 shows the exchange overlay for the item given to setItemInfo.
     */
    public static void setMode(int mode) {
        // Any other mode is ignored here.
        if (mode == 3) {
            if (exchangeView == null) {
                exchangeView = new ExchangeView(activity);
            }
            exchangeView.bind(itemPicUrl, itemCount, itemStock, itemLevel);
            exchangeView.show(contentView());
        }
    }

    /**
     * Shows the cash guide unless one is already shown; its close icon clears the flag.
     */
    public static void showCashGuide() {
        if (!cashGuideShown) {
            cashGuideShown = true;
            new InterstitialAdView(activity).show(contentView());
        }
    }

    public static void onDialogCanceled() {
        // Kept only in memory. Nothing here saves it.
        BaseApplication.rewardCounter++;
    }

    private static ViewGroup contentView() {
        // setActivity must have run first. Overlays are added to this activity's content root.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
