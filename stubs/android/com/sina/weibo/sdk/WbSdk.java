/*
 * Stand-in for WbSdk of the Weibo SDK before version 10 (com.sina.weibo.sdk.WbSdk), which no
 * registry serves; the served core 11.11.1 (on the class path, with the AuthInfo the app builds)
 * has no WbSdk. WbSdk.install registered the app's key with the SDK for later sign-in and share.
 * The 11.11.1 way to do that (IWBAPI.registerApp) signs a visitor in on Weibo's server through a
 * native library; the app here signs in and shares through the Umeng stand-in, which never reaches
 * Weibo, so the stand-in only keeps the AuthInfo and reaches no server.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
