/*
 * Downloads every group category, caches the list through ObjectStorage indexed two ways, and
 * answers later lookups from that cache. fetchGroupCategories queues a request whose success
 * handler keys each category by id and by team id, stores both maps, then calls the optional
 * listener. The getters and filterSubscribedGroups read those maps back, so they see only what an
 * earlier successful fetch stored.
 */
package cool.score.android.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.ObjectStorage;
import cool.score.android.util.network.VolleyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupCategoryLoader {

    /**
     * The same fetch without a listener, for callers that only need the cache updated.
     */
    public static void refreshGroupCategories() {
        fetchGroupCategories(null);
    }

    public static void fetchGroupCategories(final GroupLoadListener listener) {
        GsonRequest<List<GroupCategory>> request = new GsonRequest<List<GroupCategory>>(0,
                "http://api.host.example/sns/groups/all",
                new TypeToken<Result<List<GroupCategory>>>() {}.getType(),
                null, null) {
            @Override
            protected void onSuccess(@NonNull Result<List<GroupCategory>> groupsResult, String msg) {
                // With null data neither map is written and the listener is not called, so the
                // previously stored maps stay as they were.
                if (groupsResult.getData() != null) {
                    Map<String, GroupCategory> groupsByIdMap = new HashMap<>();
                    Map<String, GroupCategory> groupsByTeamIdMap = new HashMap<>();
                    // A later category with an id or team id already seen replaces the earlier
                    // one, so categories that share a team id, including a null one, keep a single
                    // team-id entry.
                    for (GroupCategory group : groupsResult.getData()) {
                        groupsByIdMap.put(group.getId(), group);
                        groupsByTeamIdMap.put(group.getTeamId(), group);
                    }
                    ObjectStorage.putMap("all_group_info_by_id", groupsByIdMap);
                    ObjectStorage.putMap("all_group_info_by_teamid", groupsByTeamIdMap);
                    if (listener != null)
                        listener.onLoaded();
                }
            }
        };
        VolleyManager.addToRequestQueue(request);
    }

    public static Map<String, GroupCategory> getCachedGroupsById() {
        return ObjectStorage.getMap("all_group_info_by_id",
                new TypeToken<Map<String, GroupCategory>>() {}.getType());
    }

    public static GroupCategory getGroupCategoryById(String gid) {
        Map<String, GroupCategory> groupCategoryMap = ObjectStorage.getMap("all_group_info_by_id",
                new TypeToken<Map<String, GroupCategory>>() {}.getType());
        return groupCategoryMap.get(gid);
    }

    /**
     * Returns categories in subscription order. Types other than "Team" and "SnsGroup", and ids
     * absent from the cache, are skipped.
     */
    public static List<GroupCategory> filterSubscribedGroups(List<Subscribes> subscribes) {
        Type type = new TypeToken<Map<String, GroupCategory>>() {}.getType();
        Map<String, GroupCategory> allGroupsByIdMap = ObjectStorage.getMap("all_group_info_by_id", type);
        Map<String, GroupCategory> allGroupsByTeamIdMap = ObjectStorage.getMap("all_group_info_by_teamid", type);
        List<GroupCategory> groupCategoryList = new ArrayList<>();
        GroupCategory category;
        for (Subscribes sub : subscribes) {
            if ("Team".equals(sub.getType())) {
                category = allGroupsByTeamIdMap.get(sub.getSid());
                if (category != null)
                    groupCategoryList.add(category);
            } else if ("SnsGroup".equals(sub.getType())) {
                category = allGroupsByIdMap.get(sub.getSid());
                if (category != null) {
                    // A group tied to a team, for example teamId "12", has its "SnsGroup"
                    // subscription deleted from the database and is left out. A teamId of "0" or
                    // empty keeps the group. A non-numeric teamId makes Long.parseLong throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(category.getTeamId()) && Long.parseLong(category.getTeamId()) > 0) {
                        SubscribesDbHelper.deleteSubscribe(sub);
                    } else {
                        groupCategoryList.add(category);
                    }
                }
            }
        }
        return groupCategoryList;
    }

    public interface GroupLoadListener {
        void onLoaded();
    }
}
