/*
 * Small static helpers used across the app: reading a manifest meta-data value, a GET whose result
 * is ignored, random prices, a network check and dp-to-pixel conversion.
 */
package com.quanenor.pack.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class CommonUtils {

    private static final Random random = new Random();

    /**
     * The value of the manifest meta-data named key, such as UMENG_CHANNEL, or "" when there is none.
     */
    public static String channel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string values are turned into text, so a numeric meta-data value comes back as
            // its digits.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a GET to url on its own thread; the answer and any failure are ignored.
     */
    public static void report(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Five seconds each for connecting and for reading, so a stalled server cannot
                    // hold the thread indefinitely.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Asking for the response code is what sends the request; the body is never
                    // read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // a lost report is not retried
                }
            }
        }).start();
    }

    /**
     * Uniform in [min, max): with 0.1 and 1.0, a draw of 0.5 gives 0.1 + 0.9 × 0.5 = 0.55.
     */
    public static double nextDouble(double min, double max) {
        return min + (max - min) * random.nextDouble();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canInitialize(Activity activity) {
        return activity != null && !activity.isFinishing() && isNetworkAvailable(activity);
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // giving 5 instead of 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
