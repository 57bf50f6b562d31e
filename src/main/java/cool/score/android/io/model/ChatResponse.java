/*
 * Wraps the list of WSChat messages that makes up this response.
 */
package cool.score.android.io.model;

import java.util.List;

public class ChatResponse {
    private List<WSChat> messages;

    public List<WSChat> getMessages() {
        return messages;
    }
}
