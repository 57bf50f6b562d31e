package cool.score.android.hometeam;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cool.score.android.TestApp;
import cool.score.android.ui.match.team.TeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTeamExplore {
    static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String extra = "";
        if (v instanceof TextView) extra = " '" + ((TextView) v).getText() + "'";
        if (v instanceof RecyclerView) extra = " items=" + (((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount());
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        TestApp.backend();
        String what = System.getProperty("explore", "team");
        Activity a;
        if (what.equals("team")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class);
            i.putExtra("param_team_id", "11");
            a = Robolectric.buildActivity(TeamActivity.class, i).setup().get();
        } else {
            TestApp.login("13800000003", "secret03");
            a = HomeTeamTest.homeTab();
        }
        TestApp.idle(4000);
        ((android.support.v4.view.ViewPager) a.findViewById(cool.score.android.R.id.viewpager)).setCurrentItem(3);
        TestApp.idle(3000);
        dump(a.getWindow().getDecorView(), "");
    }
}
