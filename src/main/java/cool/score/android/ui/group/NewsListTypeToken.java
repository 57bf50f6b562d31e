package cool.score.android.ui.group;

import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.Result;

import java.util.List;

/**
 * The envelope of a page of community posts.
 */
class NewsListTypeToken extends TypeToken<Result<List<GroupNews>>> {

    NewsListTypeToken(FansSquareListFragment fragment) {
        super();
    }
}
