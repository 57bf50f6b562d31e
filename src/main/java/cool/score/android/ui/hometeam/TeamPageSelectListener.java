package cool.score.android.ui.hometeam;

/**
 * Told which page of the team pager is now shown.
 */
public interface TeamPageSelectListener {

    void onSelectedIndexChanged(int index);
}
