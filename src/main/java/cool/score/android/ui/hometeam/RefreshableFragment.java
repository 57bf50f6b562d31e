package cool.score.android.ui.hometeam;

/**
 * A team page that goes back to its top and loads its content again, as when the collapsed
 * header's team logo is tapped.
 */
public interface RefreshableFragment {

    void refresh();
}
