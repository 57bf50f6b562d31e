/*
 * A WebFragment that also implements ScrollToTopListener, adding no members.
 */
package cool.score.android.ui.hometeam;

import cool.score.android.ui.common.WebFragment;

public class PlayerWebFragment extends WebFragment implements ScrollToTopListener {
}
