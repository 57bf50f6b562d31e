package cool.score.android.io.model;

import android.text.TextUtils;

import cool.score.android.model.SubscribesDbHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamModel {
    /**
     * The teams the user follows: the Team rows of the local subscriptions, in stored order.
     */
    public static List<Team> getMyTeams() {
        List<Team> teams = new ArrayList<>();
        for (Subscribes subscribes : SubscribesDbHelper.getTeamSubscribes()) {
            Team team = new Team();
            team.setId(subscribes.getSid());
            team.setName(subscribes.getName());
            team.setLogo(subscribes.getIcon());
            team.setBackground(subscribes.getBackground());
            teams.add(team);
        }
        return teams;
    }

    /**
     * The followed team with this id, or null when it is not followed.
     */
    public static Team getFollowTeam(String id) {
        for (Team team : getMyTeams()) {
            if (TextUtils.equals(team.getId(), id)) {
                return team;
            }
        }
        return null;
    }
}
