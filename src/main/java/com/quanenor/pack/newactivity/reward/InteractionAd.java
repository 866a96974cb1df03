package com.quanenor.pack.newactivity.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.quanenor.pack.util.AppConfig;

/**
 * The interaction ad shown inside the cash guide. interactionView is its container; the guide
 * takes it out again when it closes.
 */
public class InteractionAd {

    public static FrameLayout interactionView;
    private static ExpressAd interactionAd;

    public static void init(Context context) {
        interactionAd = new ExpressAd(context, AppConfig.INTERACTION_CODE_ID);
        interactionView = interactionAd.container;
    }

    /**
     * Call only after init. interactionView keeps its old ad until the new one loads.
     */
    public static void loadInteractionAd(int width, int height) {
        interactionAd.load(width, height);
    }

    /**
     * Does nothing before init.
     */
    public static void destroyInteractionAd() {
        if (interactionAd != null) {
            interactionAd.destroy();
        }
    }
}
