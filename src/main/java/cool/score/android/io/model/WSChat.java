package cool.score.android.io.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A match chat message: a LiveMessage with the side its sender took (displayType), its kind
 * (messageType) and whether it is a gif.
 */
public class WSChat extends LiveMessage {
    public static final Map<String, Integer> sMatchChatStand = new HashMap<>();

    private int displayType;

    private int messageType;

    private boolean gif;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }
}
