/*
 * Holds one match as decoded from JSON by Gson, with @SerializedName mapping the team1/team2 keys
 * onto the teamA/teamB fields. It implements Serializable, so a whole Match, including its nested
 * objects and lists, can be passed by Java serialization. Two static helpers turn the numeric
 * status and the string period into Chinese display labels, and getMatchPlayingStatusStr reads
 * matchPeriod and playingTime through the getters of the Match it is given. Apart from those
 * helpers and isEmptyMatch, the members are plain getters and setters with no checks.
 */
package cool.score.android.io.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Match implements Serializable {

    /**
     * Period codes that getMatchPlayingStatusStr compares with matchPeriod using equals, so the
     * comparison is case-sensitive and "1h" would not match.
     */
    public final static String PERIOD_1H = "1H";

    public final static String PERIOD_2H = "2H";

    public final static String PERIOD_HT = "HT";

    public final static String PERIOD_E1 = "E1";

    public final static String PERIOD_E2 = "E2";

    public final static String PERIOD_EH = "EH";

    public final static String PERIOD_FT = "FT";

    public final static String PERIOD_PS = "PS";

    /**
     * Status codes 0 to 5 that getMatchStatusStr maps to labels; the status field holds one of
     * them as an int, and nothing checks the value when it is set.
     */
    public final static int STATUS_PLAYING = 0;

    public final static int STATUS_FIXTURE = 1;

    public final static int STATUS_POSTPONED = 2;

    public final static int STATUS_SUSPENDED = 3;

    public final static int STATUS_PLAYED = 4;

    public final static int STATUS_CANCELLED = 5;


    /**
     * Kept as a String, so isEmptyMatch compares it as text and a numeric id only matches when it
     * arrives in exactly the same decimal form.
     */
    private String id;

    private String name;

    /**
     * Read from and written under the JSON key team1, while the Java accessors use the field name
     * teamA; teamB maps to team2 the same way.
     */
    @SerializedName("team1")
    private Team teamA;

    @SerializedName("team2")
    private Team teamB;

    private long startTime;

    private int status;

    /**
     * Minute count that getMatchPlayingStatusStr appends after the label for a running period; for
     * example, period 2H with 67 gives the second-half label followed by 67'.
     */
    private int playingTime;

    private boolean superLive;

    private boolean videoLive;

    /**
     * Read from team1Score and team2Score, so teamA's score pairs with teamA, which comes from
     * team1; a missing key leaves the int at 0.
     */
    @SerializedName("team1Score")
    private int teamAScore;

    @SerializedName("team2Score")
    private int teamBScore;

    private int roundNum;

    private String roundName;

    private String roundNameBrief;

    /**
     * Java serialization of a Match walks this list, so its elements must be serializable too, and
     * VideoLive implements Serializable for that reason.
     */
    private List<VideoLive> videoLives;

    private String competitionName;

    private int highlight;

    /**
     * Expected to hold one of the PERIOD_ codes; getMatchPlayingStatusStr shows null or
     * unrecognized text as finished.
     */
    private String matchPeriod;

    private String livePlatforms;

    private int matchType;

    private boolean guessAvailable;

    private boolean guessInfo;

    private long lotteryMatchId;

    private boolean lotteryExpertGuess;

    /**
     * Java serialization of a Match also walks this list, so the Event elements must be
     * serializable for it to succeed.
     */
    private List<Event> matchEvents;

    private String legName;

    /**
     * Stays -1 until a value is set, so an absent first-leg score can be told apart from a real 0;
     * Gson leaves this initializer in place when the key is missing, because the class has a
     * no-argument constructor.
     */
    private int team1FirstLegScore=-1;

    private int team2FirstLegScore=-1;


    /**
     * Looks up the label with a switch over the STATUS_ constants; any int outside 0 to 5, such as
     * 6 or -1, falls to the default and returns "-".
     */
    public static String getMatchStatusStr(int matchStatus) {
        switch (matchStatus) {
            case STATUS_CANCELLED:
                return "取消";
            case STATUS_FIXTURE:
                return "未开始";
            case STATUS_PLAYED:
                return "完成";
            case STATUS_PLAYING:
                return "进行中";
            case STATUS_POSTPONED:
                return "延期";
            case STATUS_SUSPENDED:
                return "暂停";
            default:
                return "-";
        }
    }


    /**
     * Tests the match's period against each PERIOD_ code in turn and returns the first label that
     * fits. Only the four running periods, 1H, 2H, E1 and E2, append playingTime and an
     * apostrophe; the break and penalty periods return a fixed label. The match must not be null,
     * because its getter is called directly.
     */
    public static String getMatchPlayingStatusStr(final Match match) {
        if (PERIOD_1H.equals(match.getMatchPeriod())) {
            return "上半场" + match.getPlayingTime() + "'";
        } else if (PERIOD_HT.equals(match.getMatchPeriod())) {
            return "中场休息";
        } else if (PERIOD_2H.equals(match.getMatchPeriod())) {
            return "下半场" + match.getPlayingTime() + "'";
        } else if (PERIOD_E1.equals(match.getMatchPeriod())) {
            return "加时赛上半场" + match.getPlayingTime() + "'";
        } else if (PERIOD_EH.equals(match.getMatchPeriod())) {
            return "加时赛休息";
        } else if (PERIOD_E2.equals(match.getMatchPeriod())) {
            return "加时赛下半场" + match.getPlayingTime() + "'";
        } else if (PERIOD_PS.equals(match.getMatchPeriod())) {
            return "点球大战";
        } else if (PERIOD_FT.equals(match.getMatchPeriod())) {
            // The FT branch and the else branch return the same finished label, so a null, empty
            // or unknown period reads as finished.
            return "已结束";
        } else {
            return "已结束";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Team getTeamA() {
        return teamA;
    }

    public void setTeamA(Team teamA) {
        this.teamA = teamA;
    }

    public Team getTeamB() {
        return teamB;
    }

    public void setTeamB(Team teamB) {
        this.teamB = teamB;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public boolean isSuperLive() {
        return superLive;
    }

    public void setSuperLive(boolean superLive) {
        this.superLive = superLive;
    }

    public boolean isVideoLive() {
        return videoLive;
    }

    public void setVideoLive(boolean videoLive) {
        this.videoLive = videoLive;
    }

    /**
     * True only when id is exactly the decimal text of Integer.MIN_VALUE; for a null id
     * TextUtils.equals returns false, because the other argument is not null.
     */
    public boolean isEmptyMatch() {
        return TextUtils.equals(id, "-2147483648");
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public List<VideoLive> getVideoLives() {
        return videoLives;
    }

    public void setVideoLives(List<VideoLive> videoLives) {
        this.videoLives = videoLives;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public String getMatchPeriod() {
        return matchPeriod;
    }

    public void setMatchPeriod(String matchPeriod) {
        this.matchPeriod = matchPeriod;
    }

    public String getLivePlatforms() {
        return livePlatforms;
    }

    public void setLivePlatforms(String livePlatforms) {
        this.livePlatforms = livePlatforms;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getRoundNameBrief() {
        return roundNameBrief;
    }

    public void setRoundNameBrief(String roundNameBrief) {
        this.roundNameBrief = roundNameBrief;
    }

    public boolean isGuessAvailable() {
        return guessAvailable;
    }

    public void setGuessAvailable(boolean guessAvailable) {
        this.guessAvailable = guessAvailable;
    }

    public List<Event> getMatchEvents() {
        return matchEvents;
    }

    public void setMatchEvents(List<Event> matchEvents) {
        this.matchEvents = matchEvents;
    }

    public boolean isGuessInfo() {
        return guessInfo;
    }

    public void setGuessInfo(boolean guessInfo) {
        this.guessInfo = guessInfo;
    }

    public long getLotteryMatchId() {
        return lotteryMatchId;
    }

    public void setLotteryMatchId(long lotteryMatchId) {
        this.lotteryMatchId = lotteryMatchId;
    }

    public boolean isLotteryExpertGuess() {
        return lotteryExpertGuess;
    }

    public void setLotteryExpertGuess(boolean lotteryExpertGuess) {
        this.lotteryExpertGuess = lotteryExpertGuess;
    }

    public String getLegName() {
        return legName;
    }

    public void setLegName(String legName) {
        this.legName = legName;
    }

    public int getTeam1FirstLegScore() {
        return team1FirstLegScore;
    }

    public void setTeam1FirstLegScore(int team1FirstLegScore) {
        this.team1FirstLegScore = team1FirstLegScore;
    }

    public int getTeam2FirstLegScore() {
        return team2FirstLegScore;
    }

    public void setTeam2FirstLegScore(int team2FirstLegScore) {
        this.team2FirstLegScore = team2FirstLegScore;
    }

    /**
     * One video source for the match, with public fields read directly. videoType is expected to
     * hold one of the two constants below, but nothing checks this. The class is Serializable so
     * that Match's videoLives list serializes with it.
     */
    public static class VideoLive implements Serializable {
        /**
         * 浏览器中打开
         */
        public final static int VIDEO_TYPE_GO_TO_WEB = 0;
        /**
         * 跳转直播
         */
        public final static int VIDEO_TYPE_PLAY_DIRECTLY = 1;
        public String source;
        public String url;
        public int videoType;
    }
}
