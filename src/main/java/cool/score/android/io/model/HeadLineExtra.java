/*
 * Bundles a headline's extra content: lists of matches, group posts and transfer news, plus an int
 * specialType. There are no setters, so all of it is fixed at construction.
 */
package cool.score.android.io.model;

import java.util.List;

public class HeadLineExtra {
    private List<Match> matches;

    private List<GroupNews> topics;

    private List<TransferNews> transfers;

    private int specialType;

    public HeadLineExtra(List<Match> matches, List<GroupNews> topics, List<TransferNews> transfers, int specialType) {
        // The lists are stored as given, without copying, so later changes to them show through
        // the getters.
        this.matches = matches;
        this.topics = topics;
        this.transfers = transfers;
        this.specialType = specialType;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public List<GroupNews> getTopics() {
        return topics;
    }

    public List<TransferNews> getTransfers() {
        return transfers;
    }

    public int getSpecialType() {
        return specialType;
    }
}
