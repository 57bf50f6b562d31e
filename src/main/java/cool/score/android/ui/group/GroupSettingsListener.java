package cool.score.android.ui.group;

import com.android.volley.Response;

import cool.score.android.util.ObjectStorage;

import java.util.List;

/**
 * The followed-group ids came back: they are kept under "attention_group_id", which the tab reads
 * from then on instead of asking again, and the group bar is rebuilt from them.
 */
class GroupSettingsListener implements Response.Listener<List<Long>> {

    private final HotNewPostTabFragment fragment;

    GroupSettingsListener(HotNewPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<Long> groupIds) {
        if (groupIds != null) {
            ObjectStorage.putList("attention_group_id", groupIds);
            HotNewPostTabFragment.shouldFetchGroups = false;
        }
        fragment.categories.clear();
        fragment.addAttentionGroups(groupIds);
    }
}
