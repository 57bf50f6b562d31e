package cool.score.android.ui.hometeam;

import android.webkit.WebView;

/**
 * A web page about a followed team (its statistics, its players), loaded again from the top on
 * refresh.
 */
public class TeamInfoFragment extends SeasonWebFragment implements RefreshableFragment {

    @Override
    public void refresh() {
        scrollToTop();
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }
}
