package com.quanenor.pack.newactivity.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.quanenor.pack.util.AppConfig;

/**
 * The banner shown inside the reward and exchange overlays. bannerView is one container that the
 * overlays take in turn.
 */
public class BannerAd {

    public static FrameLayout bannerView;
    private static ExpressAd bannerAd;

    public static void init(Context context) {
        bannerAd = new ExpressAd(context, AppConfig.BANNER_CODE_ID);
        bannerView = bannerAd.container;
    }

    /**
     * Call only after init, since bannerAd is null before it. The new ad replaces the old one in
     * bannerView only once it arrives.
     */
    public static void loadBannerAd(int width, int height) {
        bannerAd.load(width, height);
    }

    /**
     * Does nothing before init. Afterwards the ad is destroyed and bannerView is detached, so the
     * next overlay can add it again.
     */
    public static void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
