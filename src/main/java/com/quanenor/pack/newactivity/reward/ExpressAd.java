/*
 * Wraps one express ad slot: a container made once, a load that fills it and a destroy that
 * empties and detaches it. Loading is asynchronous; the callback swaps the new ad into the same
 * container, so a view already holding the container shows the new ad without adding it again.
 */
package com.quanenor.pack.newactivity.reward;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quanenor.pack.BaseApplication;

import java.util.List;

/**
 * One express ad of a code id and the container it is shown in, for BannerAd and InteractionAd.
 * The overlays take the container in turn; destroy empties it and takes it out of its parent.
 */
class ExpressAd {

    /**
     * Final and kept across destroy, so an overlay can attach it again after the next load.
     */
    final FrameLayout container;
    private final String codeId;
    private TTNativeExpressAd ad;

    ExpressAd(Context context, String codeId) {
        this.container = new FrameLayout(context);
        this.codeId = codeId;
    }

    void load(int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // Errors are dropped, so a failed load leaves the earlier ad, if any, on show.
        AdSdkHolder.getAdManager().createAdNative(BaseApplication.context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) { }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Releasing the old ad first keeps at most one ad view in the container.
                destroyAd();
                ad = ads.get(0);
                container.addView(ad.getExpressAdView());
            }
        });
    }

    void destroy() {
        destroyAd();
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    private void destroyAd() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        container.removeAllViews();
    }
}
