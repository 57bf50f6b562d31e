/*
 * Stand-in for Hyphenate's EaseUI kit as the app's vendor copy extended it, which no registry
 * serves: a sent chat message as the app uploads it to its own server (MessageSync) and keeps it
 * in its database (greenDAO entity of the MessageDao) until the upload succeeds. Sender and
 * receiver are chat user names ("score_" + account id).
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String msgId;
    private String fromId;
    private String toId;
    private String type;
    private String msg;
    private long timestamp;

    public Message() {
    }

    public Message(Long id, String msgId, String fromId, String toId, String type, String msg, long timestamp) {
        this.id = id;
        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
        this.type = type;
        this.msg = msg;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
