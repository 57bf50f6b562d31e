/*
 * Stand-in for Umeng's retired online-config SDK, which no registry serves: the callback that
 * receives the parameters fetched from Umeng's server.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
