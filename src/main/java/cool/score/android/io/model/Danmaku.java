/*
 * One timed danmaku item that carries a chat message, a gift, or neither.
 */
package cool.score.android.io.model;

public class Danmaku {
    private long danmakuTime;

    private LiveMessage chat;

    private Gift gift;

    /**
     * isChat and isGift each only test their own field for null, so both can be true at once.
     */
    public boolean isChat() {
        return chat != null;
    }

    public boolean isGift() {
        return gift != null;
    }

    public long getDanmakuTime() {
        return danmakuTime;
    }

    public LiveMessage getChat() {
        return chat;
    }

    public Gift getGift() {
        return gift;
    }
}
