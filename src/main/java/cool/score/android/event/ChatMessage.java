/*
 * Pairs a string key with a WSChat payload; neither field can be reassigned.
 */
package cool.score.android.event;

import cool.score.android.io.model.WSChat;

public class ChatMessage {
    public final String key;
    public final WSChat chat;

    public ChatMessage(String key, WSChat chat) {
        this.key = key;
        this.chat = chat;
    }
}
