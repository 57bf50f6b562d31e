/*
 * Converts a HomeTeamFeed into a flat list of TeamNewsData, each wrapping a Gson-parsed model and
 * an integer view code picked from the item's JSON key. parseFeed appends data items, then on
 * refresh an optional marker entry, then feed items, keeping that order in the result. Each parsed
 * post also updates a static timestamp readable through getLastTime, so the class holds state
 * shared across all calls.
 */
package cool.score.android.ui.hometeam;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.HomeTeamFeed;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.io.model.TeamJifenBoard;
import cool.score.android.io.model.TeamLeagueNews;
import cool.score.android.io.model.TeamNewsData;
import cool.score.android.io.model.TeamSchedule;
import cool.score.android.io.model.TeamStartingPlayer;
import cool.score.android.io.model.TeamStatistics;
import cool.score.android.model.SubscribesDbHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamNewsParser {

    /**
     * Type tokens are built once and shared by every parse call.
     */
    private static Type scheduleType = new TypeToken<TeamSchedule>() {
    }.getType();

    private static Type startingPlayerType = new TypeToken<TeamStartingPlayer>() {
    }.getType();

    private static Type gamePollType = new TypeToken<TeamGamePoll>() {
    }.getType();

    private static Type statisticsType = new TypeToken<TeamStatistics>() {
    }.getType();

    private static Type homeTeamNewsType = new TypeToken<HomeTeamNews>() {
    }.getType();

    private static Type jifenBoardType = new TypeToken<TeamJifenBoard>() {
    }.getType();

    private static Type leagueNewsType = new TypeToken<TeamLeagueNews>() {
    }.getType();

    /**
     * Time of the most recent post parsed, zero after a refresh; each post item overwrites it, so
     * it ends at the last post in list order.
     */
    private static long lastTime = 0;

    public static List<TeamNewsData> parseFeed(HomeTeamFeed homeTeamFeed, boolean refresh, int type) throws Exception {
        List<TeamNewsData> data = new ArrayList<>();
        parseItems(homeTeamFeed.getDataItems(), data);
        if (refresh) {
            // The reset comes after data items are parsed, so on refresh only posts among the feed
            // items can leave lastTime non-zero.
            lastTime = 0;
            if (1 == type && (SubscribesDbHelper.getFirstTeamSubscribe() != null)) {
                // Marker entry with no model and code 11, inserted between data and feed items
                // only on refresh, for type 1, when a first team subscription exists.
                data.add(new TeamNewsData(null, 11));
            }
        }
        parseItems(homeTeamFeed.getFeedItems(), data);
        return data;
    }

    private static void parseItems(List<Map<String, JsonElement>> items, List<TeamNewsData> data) throws Exception {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Map<String, JsonElement> map = items.get(i);
                // Each map is read by its first key only; any further entries are ignored.
                String key = map.keySet().iterator().next();
                // toString of a JsonElement gives its JSON text, which parseItem feeds back to
                // Gson.
                String result = map.get(key).toString();
                // Skips entries whose key or JSON text is empty.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(result))
                    continue;
                parseItem(key, result, data);
            }
        }
    }

    public static long getLastTime() {
        return lastTime;
    }

    private static void parseItem(String key, String result, List<TeamNewsData> data) {
        // Codes assigned: scheduleMap 1, startingPlayersMap 2, matchStatisticsMap 3, jifenBoardMap
        // 4, gamePollMap 5, leagueNewsMap 7, POST 8, CQPost 9, SnsPost 10, WeiboPost 12; any other
        // key adds nothing to the list.
        if ("scheduleMap".equals(key)) {
            TeamSchedule teamSchedule = new Gson().fromJson(result, scheduleType);
            TeamNewsData teamNewsData = new TeamNewsData(teamSchedule, 1);
            data.add(teamNewsData);
        } else if ("startingPlayersMap".equals(key)) {
            TeamStartingPlayer teamStartingPlayer = new Gson().fromJson(result, startingPlayerType);
            TeamNewsData teamNewsData = new TeamNewsData(teamStartingPlayer, 2);
            data.add(teamNewsData);
        } else if ("gamePollMap".equals(key)) {
            TeamGamePoll gamePoll = new Gson().fromJson(result, gamePollType);
            TeamNewsData teamNewsData = new TeamNewsData(gamePoll, 5);
            data.add(teamNewsData);
        } else if ("matchStatisticsMap".equals(key)) {
            TeamStatistics statistics = new Gson().fromJson(result,
                    statisticsType);
            TeamNewsData teamNewsData = new TeamNewsData(statistics, 3);
            data.add(teamNewsData);
        } else if ("POST".equals(key)) {
            HomeTeamNews news = new Gson().fromJson(result,
                    homeTeamNewsType);
            TeamNewsData teamNewsData = new TeamNewsData(news, 8);
            data.add(teamNewsData);
            // Only the four post kinds touch lastTime.
            lastTime = news.getTime();
        } else if ("CQPost".equals(key)) {
            HomeTeamNews news = new Gson().fromJson(result,
                    homeTeamNewsType);
            TeamNewsData teamNewsData = new TeamNewsData(news, 9);
            data.add(teamNewsData);
            lastTime = news.getTime();
        } else if ("jifenBoardMap".equals(key)) {
            TeamJifenBoard jifenBoard = new Gson().fromJson(result,
                    jifenBoardType);
            TeamNewsData teamNewsData = new TeamNewsData(jifenBoard, 4);
            data.add(teamNewsData);
        } else if ("leagueNewsMap".equals(key)) {
            TeamLeagueNews leagueNews = new Gson().fromJson(result,
                    leagueNewsType);
            TeamNewsData teamNewsData = new TeamNewsData(leagueNews, 7);
            data.add(teamNewsData);
        } else if ("SnsPost".equals(key)) {
            HomeTeamNews news = new Gson().fromJson(result,
                    homeTeamNewsType);
            TeamNewsData teamNewsData = new TeamNewsData(news, 10);
            data.add(teamNewsData);
            lastTime = news.getTime();
        } else if ("WeiboPost".equals(key)) {
            HomeTeamNews news = new Gson().fromJson(result,
                    homeTeamNewsType);
            TeamNewsData teamNewsData = new TeamNewsData(news, 12);
            data.add(teamNewsData);
            lastTime = news.getTime();
        }
    }
}
