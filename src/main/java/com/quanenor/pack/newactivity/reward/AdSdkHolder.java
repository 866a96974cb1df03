/*
 * Starts the ad SDK once per process and hands out its manager. A static flag records whether init
 * has run. init must be called before getAdManager, which throws a RuntimeException until then.
 */
package com.quanenor.pack.newactivity.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.AppConfig;
import com.yxxinglin.xzid185227.R;

public class AdSdkHolder {

    private static boolean initialized = false;

    /**
     * Fails fast with a RuntimeException when called before init, rather than returning a manager
     * from an SDK that was never started.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initSdkOnce(context);
    }

    /**
     * The flag is set only after TTAdSdk.init returns, so if init throws, the flag stays false and
     * the next call tries again.
     */
    private static void initSdkOnce(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    /**
     * The app name comes from a string resource read through BaseApplication.instance, not through
     * the context that is passed in.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AppConfig.AD_APP_ID)
                .useTextureView(true)
                .appName(BaseApplication.instance.getString(R.string.app_key))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                // 允许直接下载的网络类型
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .build();
    }
}
