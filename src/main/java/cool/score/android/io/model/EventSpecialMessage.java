/*
 * Models one pushed topic message: a msgType string plus typed payloads for a live message, chat
 * message, show or topic channel. parse turns a JSON array of these messages into a list.
 * getOwnSender builds the current user as a sender, and ESChatResponse models the reply to a sent
 * chat message.
 */
package cool.score.android.io.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.model.AccountModel;

import java.util.List;

public class EventSpecialMessage {
    public static final String MSG_TYPE_LIVE = "LIVE_MSG";
    public static final String MSG_TYPE_CHAT = "CHAT_MSG";
    public static final String MSG_TYPE_SHOW = "SHOW_MSG";
    public static final String MSG_TYPE_CHANNEL_UPDATE = "TOPIC_CHANNEL_UPDATE";

    /**
     * Compared against the four MSG_TYPE constants to tell which payload field to read.
     */
    private String msgType;
    private EventSpecialLiveMessage liveMsg;
    private EventSpecialChatMessage chatMsg;
    private Show show;
    private EventSpecial topicChannel;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public EventSpecialChatMessage getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(EventSpecialChatMessage chatMsg) {
        this.chatMsg = chatMsg;
    }

    public EventSpecialLiveMessage getLiveMsg() {
        return liveMsg;
    }

    public void setLiveMsg(EventSpecialLiveMessage liveMsg) {
        this.liveMsg = liveMsg;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public EventSpecial getTopicChannel() {
        return topicChannel;
    }

    public void setTopicChannel(EventSpecial topicChannel) {
        this.topicChannel = topicChannel;
    }

    /**
     * Copies the id, avatar and name of the signed-in account. It assumes
     * AccountModel.getAccount() returns an account, whereas getMessage in EventSpecialChatMessage
     * falls back to an empty token when it is null.
     */
    public static EventSpecialAdmin getOwnSender() {
        EventSpecialAdmin admin = new EventSpecialAdmin();
        admin.setId(AccountModel.getAccountId());
        admin.setAvatar(AccountModel.getAccount().getAvatar());
        admin.setNickname(AccountModel.getAccount().getName());
        return admin;
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
     * EventSpecialMessage objects instead of generic maps. Gson returns null for null or empty
     * input and throws a JsonSyntaxException on malformed JSON.
     */
    public static List<EventSpecialMessage> parse(String json) throws Exception{
        return new Gson().fromJson(json, new TypeToken<List<EventSpecialMessage>>(){}.getType());
    }

    /**
     * Result of sending a chat message: a code and message string, a mid and the stored message as
     * data.
     */
    public static class ESChatResponse {
        private String code;
        private String msg;
        private String mid;
        private EventSpecialChatMessage data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public EventSpecialChatMessage getData() {
            return data;
        }

        public void setData(EventSpecialChatMessage data) {
            this.data = data;
        }
    }
}
