package cool.score.android.ui.group;

import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.GroupCategory;

import java.util.Map;

/**
 * The cached group map: group id to group.
 */
class GroupMapTypeToken extends TypeToken<Map<Long, GroupCategory>> {

    GroupMapTypeToken(HotNewPostTabFragment fragment) {
        super();
    }
}
