/*
 * Callback through which a loaded TeamHeadMap is handed to a listener.
 */
package cool.score.android.ui.hometeam;

import cool.score.android.io.model.TeamHeadMap;

public interface TeamHeadCallback {
    public void onTeamHead(TeamHeadMap head);
}
