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
 * The interaction ad shown inside the cash guide. interactionView is its container; the guide takes
 * it out again when it closes.
 */
public class InteractionAd {

    public static FrameLayout interactionView;
    private static TTNativeExpressAd interactionAd;

    public static void init(Context context) {
        interactionView = new FrameLayout(context);
    }

    public static void loadInteractionAd(int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.INTERACTION_CODE_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        AdSdkHolder.getAdManager().createAdNative(BaseApplication.context).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) { }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || interactionView == null) {
                    return;
                }
                destroyAd();
                interactionAd = ads.get(0);
                interactionView.addView(interactionAd.getExpressAdView());
            }
        });
    }

    public static void destroyInteractionAd() {
        destroyAd();
        if (interactionView != null && interactionView.getParent() != null) {
            ((ViewGroup) interactionView.getParent()).removeView(interactionView);
        }
    }

    private static void destroyAd() {
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        if (interactionView != null) {
            interactionView.removeAllViews();
        }
    }
}
