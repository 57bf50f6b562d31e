/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves: the receiver the app extends to
 * get push messages. The SDK delivered them in broadcasts with the actions below and the message
 * under "key_message"; this receiver passes such a broadcast on to the callback it stands for:
 * MESSAGE_ARRIVED to onNotificationMessageArrived, RECEIVE_MESSAGE to onReceivePassThroughMessage
 * (pass-through message) or onNotificationMessageClicked (a tapped notification). The stand-in SDK
 * has no push server, so only a broadcast sent on the device (e.g. by a test) arrives.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getSerializableExtra(KEY_MESSAGE);
        if (!(extra instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage message = (MiPushMessage) extra;
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /** The SDK asked for the permissions it lacks; the app keeps the list to ask the user later. */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
