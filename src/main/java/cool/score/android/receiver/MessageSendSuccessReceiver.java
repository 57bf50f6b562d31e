/*
 * Handles a broadcast reporting that a message was sent: it logs a warning, reads the serialized
 * Message from the "message" extra and, when one is present, passes it on to
 * MessageSync.sendMessage.
 */
package cool.score.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.easeui.model.Message;

import cool.score.android.io.callback.MessageSync;
import cool.score.android.util.LogUtils;

public class MessageSendSuccessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.warn("MessageSend", "message send success");

        final Message message = (Message) intent.getExtras().getSerializable("message");
        if (message != null) {
            MessageSync.sendMessage(message);
        }
    }
}
