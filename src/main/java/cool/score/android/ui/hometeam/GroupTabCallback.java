package cool.score.android.ui.hometeam;

/**
 * Implemented by a screen whose header (the followed-group bar of the community tab, the team
 * header of the followed-teams screen) folds away while one of its list pages scrolls down and
 * comes back when that page is at its top again.
 */
public interface GroupTabCallback {

    /**
     * A page scrolled down: fold the header away.
     */
    void collapseHeader();

    /**
     * The page at pageIndex is at its top: bring the header back if that page is the one shown.
     */
    void expandHeader(int pageIndex);
}
