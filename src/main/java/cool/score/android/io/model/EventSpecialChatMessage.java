/*
 * Models the chat messages of a topic and builds the text frame that sends one. getReplyTo(String,
 * Object) wraps a quoted message as a MessageWrapper, and MessageWrapper turns its untyped payload
 * back into a live or chat message. getMessage stamps a message and turns it into a single
 * comma-joined string that carries the topic and the account token.
 */
package cool.score.android.io.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import cool.score.android.model.AccountModel;

public class EventSpecialChatMessage {
    private String id;
    private String content;
    private EventSpecialAdmin sender;
    /**
     * Holds a quoted message of either kind; it is null when the message quotes nothing.
     */
    private MessageWrapper replyTo;
    private String mid;
    private long createdAt;
    private long updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public EventSpecialAdmin getSender() { return sender; }

    public void setSender(EventSpecialAdmin sender) { this.sender = sender; }

    public MessageWrapper getReplyTo() { return replyTo; }

    public void setReplyTo(MessageWrapper replyTo) { this.replyTo = replyTo; }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Pairs a quoted message with a type tag, so one field can hold a live message or a chat
     * message.
     */
    public static class MessageWrapper {
        public static final String REPLY_TYPE_CHAT = "CHAT";
        public static final String REPLY_TYPE_LIVE = "LIVE";

        private String type;
        /**
         * Kept as Object because the payload's class depends on type; after Gson parsing it is
         * usually a generic map rather than a typed model.
         */
        private Object msg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getMsg() { return msg; }

        public void setMsg(Object msg) { this.msg = msg; }

        /**
         * Serializes msg back to JSON and parses it as EventSpecialLiveMessage, which turns a
         * generic map into the typed class. It returns null unless type is exactly "LIVE". Each
         * call builds a new object, so edits to the result do not reach msg.
         */
        public EventSpecialLiveMessage getLiveMessage() {
            return TextUtils.equals(type, REPLY_TYPE_LIVE) ? new Gson().fromJson(new Gson().toJson(msg), EventSpecialLiveMessage.class) : null;
        }

        /**
         * Same round trip as getLiveMessage, but it requires type "CHAT" and returns an
         * EventSpecialChatMessage.
         */
        public EventSpecialChatMessage getChatMessage() {
            return TextUtils.equals(type, REPLY_TYPE_CHAT) ?  new Gson().fromJson(new Gson().toJson(msg),EventSpecialChatMessage.class) : null;
        }
    }

    /**
     * Returns null when type is null or empty, so no empty wrapper is ever attached. Any other
     * type is stored as given, even one that is neither constant.
     */
    public static MessageWrapper getReplyTo(String type, Object messageWrapper) {
        MessageWrapper wrapper = null;
        if (!TextUtils.isEmpty(type)) {
            wrapper = new MessageWrapper();
            wrapper.setType(type);
            wrapper.setMsg(messageWrapper);
        }
        return wrapper;
    }

    /**
     * Changes chatMessage itself before serializing, so the JSON includes the new mid and
     * createdAt. The two currentTimeMillis calls can differ by a millisecond.
     */
    public static String getMessage(String topicId, EventSpecialChatMessage chatMessage) {
        chatMessage.setMid(System.currentTimeMillis() + "");
        chatMessage.setCreatedAt(System.currentTimeMillis());

        String message = new Gson().toJson(chatMessage);
        // With topicId "42" and token "t", the result is "topic_sendMsg,topic42,t,{json}". With no
        // account, the token is empty: "topic_sendMsg,topic42,,{json}".
        return new StringBuilder()
                .append("topic_sendMsg,topic")
                .append(topicId)
                .append(",")
                .append(AccountModel.getAccount()!=null?AccountModel.getAccount().getToken():"")
                .append(",")
                .append(message)
                .toString();
    }
}
