/*
 * Turns each entry of a TeamJifenBoard into one pager page, choosing the fragment by which kind
 * key the entry's JSON map holds. getItem scans the map for a name and for one of three kind keys,
 * deserializes that kind's JSON with Gson and passes the result plus the name as fragment
 * arguments. Knockout data becomes a flattened schedule list for TeamMatchIntegralSeasonFragment,
 * while group-match and league data become Leagues lists for TeamMatchIntegralFragment.
 * setJifenBoard must be called before pages are requested, and each new board rebuilds every page.
 */
package cool.score.android.ui.hometeam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.CupsKnockout;
import cool.score.android.io.model.Leagues;
import cool.score.android.io.model.TeamJifenBoard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamIntegralPagerAdapter extends FragmentStatePagerAdapter {

    private Type leaguesType = new TypeToken<ArrayList<Leagues>>() {
    }.getType();

    private Type cupsKnockoutType = new TypeToken<CupsKnockout>() {
    }.getType();

    private TeamJifenBoard jifenBoard;
    /**
     * These are fields, not locals. If an item map lacks "name", the value from the previous
     * getItem call is used. The kind key is reset at the start of each getItem call.
     */
    private String name = "";
    private String mKey = "";

    public TeamIntegralPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setJifenBoard(TeamJifenBoard jifenBoard) {
        this.jifenBoard = jifenBoard;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Indexes the board list directly; position stays in range because getCount returns the
        // size of the same list.
        List<Map<String, JsonElement>> data = jifenBoard.getJifenBoardItems();
        Map<String, JsonElement> map = data.get(position);
        Set<String> keySet = map.keySet();
        mKey = "";
        // If a map holds several kind keys, the last one in iteration order wins.
        for (String key : keySet) {
            if ("name".equals(key)) {
                name = map.get(key).getAsString();
            } else if ("cupsKnockout".equals(key) || "leagues".equals(key) || "cupsGroupMatch".equals(key)) {
                mKey = key;
            }
        }

        // Example: a map with keys name and cupsKnockout yields a season fragment whose
        // cupsKnockout argument holds the knockout schedule entries, or an empty list when the
        // schedule is absent.
        if ("cupsKnockout".equals(mKey)) {
            ArrayList<Object> list = new ArrayList<>();
            if (map != null && map.get(mKey) != null) {
                String json = map.get(mKey).toString();
                CupsKnockout cupsKnockout = new Gson().fromJson(json, cupsKnockoutType);
                if (cupsKnockout != null && cupsKnockout.getSchedule() != null) {
                    list.addAll(cupsKnockout.getSchedule());
                }
            }
            f = new TeamMatchIntegralSeasonFragment();
            Bundle args = new Bundle();
            args.putSerializable("cupsKnockout", list);
            args.putString("name", name);
            f.setArguments(args);
        } else if ("cupsGroupMatch".equals(mKey)) {
            ArrayList<Leagues> leagues = new ArrayList<>();
            if (map != null && map.get(mKey) != null) {
                String json = map.get(mKey).toString();
                // Group-match data uses the same Leagues list type as league data but is stored
                // with putSerializable rather than as a parcelable list.
                leagues.addAll((ArrayList<Leagues>) new Gson().fromJson(json, leaguesType));
            }
            f = new TeamMatchIntegralFragment();
            Bundle args = new Bundle();
            args.putSerializable("leagues", leagues);
            args.putString("name", name);
            f.setArguments(args);
        } else if ("leagues".equals(mKey)) {
            ArrayList<Leagues> leagues = new ArrayList<>();
            if (map != null && map.get(mKey) != null) {
                String json = map.get(mKey).toString();
                leagues.addAll((ArrayList<Leagues>) new Gson().fromJson(json, leaguesType));
            }
            f = new TeamMatchIntegralFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("leagues", leagues);
            args.putString("name", name);
            f.setArguments(args);
        } else {
            // An entry with no recognised kind key gets a season fragment with no arguments at
            // all.
            f = new TeamMatchIntegralSeasonFragment();
        }
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every existing page as stale, so notifyDataSetChanged
        // recreates all pages from the new board.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Zero pages until a board with a non-null item list is set.
        return jifenBoard != null && jifenBoard.getJifenBoardItems() != null ? jifenBoard.getJifenBoardItems().size() : 0;
    }
}
