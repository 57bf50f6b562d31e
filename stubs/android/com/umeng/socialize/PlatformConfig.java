/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: the app
 * keys of the platforms. The stand-in keeps them; it reaches no platform, so it never uses them.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String sinaKey;
    private static String sinaSecret;
    private static String sinaRedirectUrl;
    private static String qqZoneId;
    private static String qqZoneKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaKey = appKey;
        sinaSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneId = appId;
        qqZoneKey = appKey;
    }
}
