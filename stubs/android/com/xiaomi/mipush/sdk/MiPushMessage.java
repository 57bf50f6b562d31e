/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves: a push message as the SDK handed
 * it to the app's PushMessageReceiver, with its content (the payload) and its extras (key/value
 * pairs set on the notification). passThrough is 1 for a message shown to no one (pass-through),
 * 0 for a notification.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private Map<String, String> extra = new HashMap<>();
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }
}
