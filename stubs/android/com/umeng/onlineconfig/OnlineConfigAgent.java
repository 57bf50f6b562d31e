/*
 * Stand-in for Umeng's retired online-config SDK, which no registry serves. The SDK fetched
 * parameters set on Umeng's site and kept them for getConfigParams. That service is gone: the
 * stand-in fetches nothing, holds no parameter (getConfigParams answers "", as the SDK did for a
 * parameter never set) and so never calls the listener.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private UmengOnlineConfigureListener listener;

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void removeOnlineConfigListener() {
        this.listener = null;
    }
}
