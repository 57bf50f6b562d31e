package cool.score.android.ui.group;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cool.score.android.util.ObjectStorage;

import java.util.List;

/**
 * The followed-group ids could not be fetched: the group bar shows the ids kept from the last
 * answer, and the next resume asks again.
 */
class GroupSettingsErrorListener implements Response.ErrorListener {

    private final HotNewPostTabFragment fragment;

    GroupSettingsErrorListener(HotNewPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        List<Long> groupIds = ObjectStorage.getList("attention_group_id", Long[].class);
        fragment.categories.clear();
        fragment.addAttentionGroups(groupIds);
    }
}
