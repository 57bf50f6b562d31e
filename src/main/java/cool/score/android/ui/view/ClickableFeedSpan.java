package cool.score.android.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cool.score.android.io.model.Feed;
import cool.score.android.model.Navigator;

/**
 * A user name in a feed message that opens that user's page: type 1 is the author of the quoted
 * message, type 2 the author of the message itself. The colour comes from the span set beside it.
 */
public class ClickableFeedSpan extends ClickableSpan {

    private final Feed feed;
    private final int type;

    public ClickableFeedSpan(Feed feed, int type) {
        this.feed = feed;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        Feed.User user = null;
        if (type == 1) {
            if (feed.getQuote() != null) {
                user = feed.getQuote().getUser();
            }
        } else {
            user = feed.getUser();
        }
        if (user != null && user.getId() != null) {
            Navigator.openUserPage(widget.getContext(), user.getId());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
