package cool.score.android.ui.hometeam;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Team;

import java.util.List;

/**
 * The followed teams in the header's centred pager: one logo and name per team, each page tagged
 * with its team id. The selected team is drawn large and opaque, the others small and faded, as the
 * page transformer leaves them once a swipe settles. Tapping a team scrolls it to the centre.
 */
class CenterTeamAdapter extends PagerAdapter {

    private static final float SELECTED_SCALE = 1.25f;
    private static final float SELECTED_ALPHA = 1.0f;
    private static final float OTHER_LOGO_ALPHA = 0.6f;
    private static final float OTHER_NAME_ALPHA = 0.0f;

    private final MyTeamAttentionActivity activity;
    private final List<Team> teams;
    private int selectedPosition;

    CenterTeamAdapter(MyTeamAttentionActivity activity, List<Team> teams) {
        this.activity = activity;
        this.teams = teams;
    }

    /**
     * The team list may have changed with the selection, so every page is built again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teams == null ? 0 : teams.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_center_team, container, false);
        Team team = teams.get(position);
        page.setTag(team.getId());
        SimpleDraweeView logo = (SimpleDraweeView) page.findViewById(R.id.top_team_logo);
        TextView name = (TextView) page.findViewById(R.id.top_team_name);
        logo.setImageURI(Uri.parse(team.getLogo() + ""));
        name.setText(team.getName());
        boolean selected = position == selectedPosition;
        logo.setScaleX(selected ? SELECTED_SCALE : 1.0f);
        logo.setScaleY(selected ? SELECTED_SCALE : 1.0f);
        logo.setAlpha(selected ? SELECTED_ALPHA : OTHER_LOGO_ALPHA);
        name.setAlpha(selected ? SELECTED_ALPHA : OTHER_NAME_ALPHA);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.mCenterViewPager.setCurrentItem(position, true);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
