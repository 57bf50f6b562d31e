/*
 * Groups search hits by category, each in its own list that Gson fills from the key with the same
 * name as the field. players, teamPlayers and teams share the SearchTeamOrPlayer type. Unlike
 * SearchAnchorResult, these getters return null for any category the response leaves out.
 */
package cool.score.android.io.model;

import java.util.List;

public class SearchResult {

    private List<SearchTeamOrPlayer> players; //球员

    private List<SearchPostsResult> posts; //帖子

    private List<SearchSnsPostsResult> snsPosts; //个人动态

    /**
     * Has the same element type as players and teams, so the list an entry lands in depends only
     * on the JSON key it came under.
     */
    private List<SearchTeamOrPlayer> teamPlayers; //队员

    private List<SearchTeamOrPlayer> teams; //球队

    private List<User> users; //用户


    private List<SearchLotteryCourse> lotteryCourses; //彩票课程


    private List<SearchLotteryExpert> lotteryExperts; //彩票专家


    /**
     * Returns the field as it stands, which is null when the key was absent; every other getter
     * here works the same way.
     */
    public List<SearchTeamOrPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<SearchTeamOrPlayer> players) {
        this.players = players;
    }

    public List<SearchPostsResult> getPosts() {
        return posts;
    }

    public void setPosts(List<SearchPostsResult> posts) {
        this.posts = posts;
    }

    public List<SearchSnsPostsResult> getSnsPosts() {
        return snsPosts;
    }

    public void setSnsPosts(List<SearchSnsPostsResult> snsPosts) {
        this.snsPosts = snsPosts;
    }

    public List<SearchTeamOrPlayer> getTeamPlayers() {
        return teamPlayers;
    }

    public void setTeamPlayers(List<SearchTeamOrPlayer> teamPlayers) {
        this.teamPlayers = teamPlayers;
    }

    public List<SearchTeamOrPlayer> getTeams() {
        return teams;
    }

    public void setTeams(List<SearchTeamOrPlayer> teams) {
        this.teams = teams;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<SearchLotteryCourse> getLotteryCourses() {
        return lotteryCourses;
    }

    public void setLotteryCourses(List<SearchLotteryCourse> lotteryCourses) {
        this.lotteryCourses = lotteryCourses;
    }

    public List<SearchLotteryExpert> getLotteryExperts() {
        return lotteryExperts;
    }

    public void setLotteryExperts(List<SearchLotteryExpert> lotteryExperts) {
        this.lotteryExperts = lotteryExperts;
    }
}
