/*
 * Pairs a Competition with a PostModel page whose posts are TeamLeagueNewsPosts.
 */
package cool.score.android.io.model;

public class TeamLeagueNews {
    private Competition competition;

    private PostModel<TeamLeagueNewsPosts> leagueNews;

    public Competition getCompetition() {
        return competition;
    }

    public PostModel<TeamLeagueNewsPosts> getLeagueNews() {
        return leagueNews;
    }
}
