/*
 * Stand-in for Umeng's analytics SDK (com.umeng.umsdk:analytics). The registry serves it, but it
 * needs Umeng's common SDK, and no served version of either (analytics 8.0.0; common 2.0.0, 9.3.8,
 * 9.5.6) loads on a JVM with bytecode verification on: the classes have no stack map frames.
 * The SDK counted events, pages and the signed-in user and sent them to Umeng's servers. The
 * stand-in records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** How pages are counted: by the SDK itself (AUTO) or only where the app reports them. */
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
