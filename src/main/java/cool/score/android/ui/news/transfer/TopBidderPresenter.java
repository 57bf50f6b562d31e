/*
 * Click handler bound into each bidder row; openPlayer opens the player screen for the wrapped
 * bidder's player id.
 */
package cool.score.android.ui.news.transfer;

import android.view.View;

import cool.score.android.io.model.TopBidder;
import cool.score.android.model.Navigator;

public class TopBidderPresenter {

    public TopBidder bidder;

    public TopBidderPresenter(TopBidder bidder) {
        this.bidder = bidder;
    }

    public void openPlayer(View view) {
        Navigator.openPlayerById(view.getContext(), bidder.getPlayerId());
    }
}
