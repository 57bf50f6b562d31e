/*
 * Stand-in for Umeng's common SDK (com.umeng.umsdk:common). The registry serves it, but no served
 * version (2.0.0, 9.3.8, 9.5.6 tried) loads on a JVM with bytecode verification on: the classes
 * have no stack map frames ("Expecting a stackmap frame"), and Robolectric runs on such a JVM.
 * The SDK started Umeng's analytics, which report usage to Umeng's servers. The stand-in starts
 * nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
