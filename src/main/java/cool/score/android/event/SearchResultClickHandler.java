/*
 * Turns clicks on search results into navigation. Each handler reads the result object from the
 * clicked view's tag, casts it to the expected model type and passes the view's context and the
 * item's ids to a Navigator method, so each view must carry a tag of the right type. Group clicks
 * take a longer path: groups of type 4 or 5 open an editor account directly, and the others look
 * up their category in a cached map, which is loaded first when empty.
 */
package cool.score.android.event;

import android.text.TextUtils;
import android.view.View;

import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.SearchLotteryCourse;
import cool.score.android.io.model.SearchLotteryExpert;
import cool.score.android.io.model.SearchSnsPostsResult;
import cool.score.android.io.model.SearchTeamOrPlayer;
import cool.score.android.io.model.User;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;

import java.util.Map;

public class SearchResultClickHandler {

    public void onSearchTeamClick(View v) {
        SearchTeamOrPlayer searchTeamOrPlayer = (SearchTeamOrPlayer) v.getTag();

        // Type 1 opens a team, and any other type opens a player with the same id.
        if (searchTeamOrPlayer.getType() == 1) {
            Navigator.openTeamById(v.getContext(), searchTeamOrPlayer.getId());
        } else {
            Navigator.openPlayerById(v.getContext(), searchTeamOrPlayer.getId());
        }
    }

    public void onSnsPostClick(View v) {
        SearchSnsPostsResult searchSnsPostsResult = (SearchSnsPostsResult) v.getTag();
        Navigator.openTopic(v.getContext(), searchSnsPostsResult.getId(), searchSnsPostsResult.getGroupId());
    }

    public void onUserClick(View v) {
        User user = (User) v.getTag();
        Navigator.openAnchor(v.getContext(), user.getId());
    }

    public void onLotteryCourseClick(View v) {
        SearchLotteryCourse course = (SearchLotteryCourse)v.getTag();
        Navigator.openLotteryCourse(v.getContext(), course.getId());
    }

    public void onLotteryExpertClick(View v) {
        SearchLotteryExpert expert = (SearchLotteryExpert)v.getTag();
        Navigator.openExpertDetail(v.getContext(), expert.getId());
    }

    public void onGroupClick(final View v) {
        final SearchSnsPostsResult searchSnsPostsResult = (SearchSnsPostsResult) v.getTag();
        // With a null tag or no group, the type check is skipped and the code falls through to the
        // category lookup, where openGroup ignores a null result.
        if(searchSnsPostsResult != null && searchSnsPostsResult.getSnsGroup() != null){
            if (searchSnsPostsResult.getSnsGroup().getGroupType() == 4 || searchSnsPostsResult.getSnsGroup().getGroupType() == 5) {
                Navigator.openEditorAccount(v.getContext(), searchSnsPostsResult.getSnsGroup());
                return;
            }
        }
        // With no cached map, the categories are fetched and the group opens once loading
        // finishes.
        Map<String, GroupCategory> groupCategories = GroupCategoryLoader.getCachedGroupsById();
        if (groupCategories == null || groupCategories.isEmpty()) {
            // After loading, openGroup gets whatever the cache then holds; its null check covers a
            // map that is still missing.
            GroupCategoryLoader.fetchGroupCategories(new GroupCategoryLoader.GroupLoadListener() {
                @Override
                public void onLoaded() {
                    openGroup(searchSnsPostsResult, v, GroupCategoryLoader.getCachedGroupsById());
                }
            });
        } else {
            openGroup(searchSnsPostsResult, v, groupCategories);
        }

    }

    /**
     * Opens the team group when the group's category has a team id greater than zero, and
     * otherwise opens the topic tab by group id.
     */
    private void openGroup(SearchSnsPostsResult searchSnsPostsResult, View v, Map<String, GroupCategory> groupCategories) {
        if (searchSnsPostsResult != null && groupCategories != null) {
            GroupCategory groupCategory = groupCategories.get(searchSnsPostsResult.getGroupId());
            // A team id that is not numeric makes Long.parseLong throw NumberFormatException; an
            // empty id goes to the topic tab instead.
            if (groupCategory != null && !TextUtils.isEmpty(groupCategory.getTeamId()) && Long.parseLong(groupCategory.getTeamId()) > 0) {
                Navigator.openTeamGroup(v.getContext(), groupCategory.getTeamId(), true);
            } else {
                Navigator.openTopicTabByGroupId(v.getContext(), searchSnsPostsResult.getGroupId());
            }
        }
    }
}
