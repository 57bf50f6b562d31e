/*
 * Read-only bidder row with player and team names, avatar and a transferWorth string, plus an int
 * index that alone can be changed.
 */
package cool.score.android.io.model;

public class TopBidder {
    /**
     * Defaults to 0 until set.
     */
    private int index;

    private String playerId;

    private String playerName;

    private String playerAvatar;

    private String teamName;

    /**
     * A String, so any numeric use needs parsing first.
     */
    private String transferWorth;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTransferWorth() {
        return transferWorth;
    }
}
