package com.quanenor.pack.newactivity.reward;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.AppConfig;

import java.util.List;

/**
 * The banner shown inside the reward and exchange overlays. bannerView is one container that the
 * overlays take in turn.
 */
public class BannerAd {

    public static FrameLayout bannerView;
    private static TTNativeExpressAd bannerAd;

    public static void init(Context context) {
        bannerView = new FrameLayout(context);
    }

    public static void loadBannerAd(int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.BANNER_CODE_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        AdSdkHolder.getAdManager().createAdNative(BaseApplication.context).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) { }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || bannerView == null) {
                    return;
                }
                destroyAd();
                bannerAd = ads.get(0);
                bannerView.addView(bannerAd.getExpressAdView());
            }
        });
    }

    public static void destroyBannerAd() {
        destroyAd();
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    private static void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerView != null) {
            bannerView.removeAllViews();
        }
    }
}
