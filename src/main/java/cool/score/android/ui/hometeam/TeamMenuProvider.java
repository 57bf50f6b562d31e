package cool.score.android.ui.hometeam;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Team;
import cool.score.android.util.DisplayUtils;

/**
 * The home-team menu item: the logo of the team it is given, or the default team logo when it is
 * cleared; a tap goes to the listener.
 */
public class TeamMenuProvider extends ActionProvider {

    private final View.OnClickListener clickListener;
    private SimpleDraweeView logoView;
    private Team team;

    public TeamMenuProvider(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    @Override
    public View onCreateActionView() {
        int size = DisplayUtils.dpToPx(28);
        int padding = DisplayUtils.dpToPx(8);
        logoView = new SimpleDraweeView(getContext());
        logoView.setLayoutParams(new ViewGroup.LayoutParams(size + 2 * padding, size + 2 * padding));
        logoView.setPadding(padding, padding, padding, padding);
        logoView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        logoView.getHierarchy().setPlaceholderImage(R.drawable.ic_team_default);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickListener.onClick(v);
            }
        });
        showTeam();
        return logoView;
    }

    public void setTeam(Team team) {
        this.team = team;
        showTeam();
    }

    public void clearTeam() {
        this.team = null;
        showTeam();
    }

    private void showTeam() {
        if (logoView == null) {
            return;
        }
        if (team != null && team.getLogo() != null) {
            logoView.setImageURI(Uri.parse(team.getLogo()));
        } else {
            logoView.setImageURI((Uri) null);
        }
    }
}
