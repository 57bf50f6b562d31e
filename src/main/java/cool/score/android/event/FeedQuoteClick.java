/*
 * Handles a click on the user in a feed's quote by passing the clicked view's context and that
 * user's id to Navigator.openAnchorFromFans.
 */
package cool.score.android.event;

import android.view.View;

import cool.score.android.io.model.Feed;
import cool.score.android.model.Navigator;

public class FeedQuoteClick {

    private Feed feed;

    public FeedQuoteClick(Feed feed) {
        this.feed = feed;
    }

    public void onQuoteUserClick(View v) {
        Navigator.openAnchorFromFans(v.getContext(), feed.getQuote().getUser().getId());
    }

}
