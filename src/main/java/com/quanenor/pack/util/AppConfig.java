package com.quanenor.pack.util;

/**
 * Identifiers of this app for the event reports and the ad service.
 */
public class AppConfig {

    public static final String APP_PAGENAME = "com.yxxinglin.xzid185227";
    public static final String APP_CODE = "xzid185227";

    /**
     * The ad service app id, followed by one code id per placement: reward video, banner and
     * interaction.
     */
    public static final String AD_APP_ID = "5000001";
    public static final String APP_REWARD_ID = "900000001";
    public static final String BANNER_CODE_ID = "900000002";
    public static final String INTERACTION_CODE_ID = "900000003";
}
