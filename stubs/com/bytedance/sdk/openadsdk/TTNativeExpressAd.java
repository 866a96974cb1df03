/*
 * Stand-in for the ad service SDK (an ad service is not rebuilt here): an express ad is a plain
 * placeholder view that reads "广告", as wide as the slot asks (in dp).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    private TextView adView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        float density = context.getResources().getDisplayMetrics().density;
        adView = new TextView(context);
        adView.setText("广告");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.DKGRAY);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setMinHeight((int) (60 * density));
        adView.setLayoutParams(new ViewGroup.LayoutParams((int) (adSlot.expressWidth * density),
                adSlot.expressHeight > 0 ? (int) (adSlot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
