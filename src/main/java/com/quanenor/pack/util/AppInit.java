package com.quanenor.pack.util;

import android.app.Activity;

import com.quanenor.pack.newactivity.reward.AdSdkHolder;
import com.quanenor.pack.newactivity.reward.RewardVideoAds;

/**
 * Starts the ad service and loads the first reward video.
 */
public class AppInit {

    public static void init(Activity activity, String appId) {
        // The ad service is started before the first reward video is loaded.
        AdSdkHolder.init(activity);
        RewardVideoAds.init(appId, activity);
    }
}
