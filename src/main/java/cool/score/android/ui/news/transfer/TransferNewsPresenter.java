/*
 * Click handler for a transfer news row; openNews opens the article by id and passes the item
 * serialized as a JSON string.
 */
package cool.score.android.ui.news.transfer;

import android.view.View;

import cool.score.android.io.model.TransferNews;
import cool.score.android.model.Navigator;

public class TransferNewsPresenter {
    private TransferNews news;

    public TransferNewsPresenter(TransferNews news) {
        this.news = news;
    }

    public void openNews(View view) {
        Navigator.openArticle(view.getContext(), news.getId(), news.getObjToJsonStr());
    }
}
