/*
 * Creates one TeamMatchSeasonFragment page per entry of a TeamSchedule, giving each page the whole
 * schedule and its own index. Pages appear once setSchedule provides a schedule with a non-null
 * list, and returning POSITION_NONE makes each new schedule rebuild every page.
 */
package cool.score.android.ui.hometeam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cool.score.android.io.model.TeamSchedule;

public class TeamSchedulePagerAdapter extends FragmentStatePagerAdapter {
    private TeamSchedule schedule;

    public TeamSchedulePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSchedule(TeamSchedule schedule) {
        this.schedule = schedule;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TeamMatchSeasonFragment f = new TeamMatchSeasonFragment();
        Bundle args = new Bundle();
        // The key is spelled positon, and readers must use this exact spelling.
        args.putInt("positon", position);
        args.putSerializable("teamschedule", schedule);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return schedule != null && schedule.getSchedule() != null ? schedule.getSchedule().size() : 0;
    }
}
