/*
 * Converts between comma-separated socket text frames and typed events. parse splits an incoming
 * frame into a type, a channel prefix, an unused third field and a JSON body. It then posts a
 * WSMatchEvent, ChatMessage or InformEvent on the default EventBus when the prefix names the given
 * match. getMessage and getJoin build outgoing frames in the same four-field layout.
 */
package cool.score.android.io.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import cool.score.android.event.ChatMessage;
import cool.score.android.event.InformEvent;
import cool.score.android.event.WSMatchEvent;
import cool.score.android.model.AccountModel;

import de.greenrobot.event.EventBus;

import java.security.InvalidParameterException;

public class WSMessage {
    public static final String WS_TYPE_CHAT_JOIN = "chat_join";
    public static final String WS_TYPE_CHAT_SENDMSG = "chat_sendmsg";
    public static final String WS_TYPE_CHAT_INFORM = "chat_inform";
    public static final String WS_TYPE_MATCH_PUBLISH = "publish";
    public static final String WS_TYPE_MATCH_JOIN = "join";
    public static final String WS_TYPE_CHAT_SUPPORT = "chat_support";

    public static void parse(String channel, String message, String matchId) throws Exception {
        if (TextUtils.isEmpty(message)) {
            throw new Exception("Empty message");
        }
        // The limit of 4 keeps commas inside the JSON body: "chat_sendmsg,chat12,7,{"a":1,"b":2}"
        // yields four segments with the whole object last.
        String[] segments = message.split(",", 4);
        if (segments.length < 4) {
            throw new InvalidParameterException("Message parameter less than 4");
        }
        String type = segments[0];
        if (TextUtils.isEmpty(type))
            throw new InvalidParameterException("Message type empty");
        String prefix = segments[1];
        // Frames of an unknown type, or whose prefix names a different match, are dropped without
        // any error.
        if (WS_TYPE_MATCH_PUBLISH.equals(type)) {
            if (("match" + matchId).equals(prefix)) {
                WSMatch match = new Gson().fromJson(segments[3], WSMatch.class);
                EventBus.getDefault().post(new WSMatchEvent(match));
            }
        } else if (WS_TYPE_CHAT_SENDMSG.equals(type)) {
            if (("chat" + matchId).equals(prefix)) {
                WSChat wsMessage = new Gson().fromJson(segments[3], WSChat.class);
                EventBus.getDefault().post(new ChatMessage(channel, wsMessage));
            }
        } else if (WS_TYPE_CHAT_INFORM.equals(type)) {
            if (("chat" + matchId).equals(prefix)) {
                WSInform wsInform = new Gson().fromJson(segments[3], WSInform.class);
                EventBus.getDefault().post(new InformEvent(channel, wsInform));
            }
        }
    }

    public static String getMessage(String type, String matchId, Object body) {
        String result = new Gson().toJson(body);
        if (WS_TYPE_CHAT_SENDMSG.equals(type)) {
            // The third field is the account id, which parse skips; for match 12 this gives
            // chat_sendmsg,chat12,id,json.
            return WS_TYPE_CHAT_SENDMSG + "," + "chat" + matchId + "," + AccountModel.getAccountId() +
                    "," + result;
        }
        // Any other type returns null, so callers must check the result.
        return null;
    }

    public static String getJoin(String type, String matchId) {
        if (WS_TYPE_MATCH_PUBLISH.equals(type)) {
            // For id 12 this gives "join,match12,,", where the empty third and fourth fields keep
            // the four-field shape.
            return WS_TYPE_MATCH_JOIN + "," + "match" + matchId + "," + ",";
        }
        return null;
    }
}
