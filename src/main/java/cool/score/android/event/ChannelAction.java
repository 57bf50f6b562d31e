/*
 * Carries a channel id plus integer action and result codes, all public and mutable.
 */
package cool.score.android.event;

public class ChannelAction {

    public ChannelAction(String channelId, int action, int result) {
        this.channelId = channelId;
        this.action = action;
        this.result = result;
    }

    public String channelId;
    public int action;
    public int result;
}
