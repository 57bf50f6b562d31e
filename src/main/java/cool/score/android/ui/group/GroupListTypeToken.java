package cool.score.android.ui.group;

import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.Result;

import java.util.List;

/**
 * The envelope of the followed-group setting: the data is the list of followed group ids.
 */
class GroupListTypeToken extends TypeToken<Result<List<Long>>> {

    GroupListTypeToken(HotNewPostTabFragment fragment) {
        super();
    }
}
