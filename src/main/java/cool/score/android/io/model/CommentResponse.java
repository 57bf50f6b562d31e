/*
 * Holds the server's reply to a posted comment: its id, when it happened, the server time, a
 * remaining mute duration in milliseconds and a sensitive-word notice. Gson reads the notice from
 * the message_point JSON key rather than from the field name.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

public class CommentResponse {

    private String id;

    /**
     * Both time fields are plain longs, so Gson leaves them at 0 when the reply omits them.
     */
    private long happenedDate;

    private long serverDate;

    //服务器发起禁言 当事件是禁言的时候，此字段标识剩余时长
    private long muteRemainingMillis;

    //敏感词返回提示
    @SerializedName("message_point")
    private String messagePoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getHappenedDate() {
        return happenedDate;
    }

    public void setHappenedDate(long happenedDate) {
        this.happenedDate = happenedDate;
    }

    public long getServerDate() {
        return serverDate;
    }

    public void setServerDate(long serverDate) {
        this.serverDate = serverDate;
    }

    /**
     * Stays 0 unless the reply carried a value.
     */
    public long getMuteRemainingMillis() {
        return muteRemainingMillis;
    }

    public void setMuteRemainingMillis(long muteRemainingMillis) {
        this.muteRemainingMillis = muteRemainingMillis;
    }

    public String getMessagePoint() {
        return messagePoint;
    }

    public void setMessagePoint(String messagePoint) {
        this.messagePoint = messagePoint;
    }
}
