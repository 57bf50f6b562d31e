/*
 * Click handler that the news layouts call through data binding, holding one GroupNews. openGroup
 * needs the cached map of categories by id to choose between a team group and a topic tab. If that
 * cache is absent it fetches the categories and retries after they load. openPostDetail first
 * posts a presenter for the same news on the default EventBus, then opens the topic.
 */
package cool.score.android.ui.group;

import android.text.TextUtils;
import android.view.View;

import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.GroupNews;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class NewsItemPresenter {
    public GroupNews news;

    public NewsItemPresenter(GroupNews news) {
        this.news = news;
    }

    public void openGroup(final View view) {
        // With no cached map, the categories are fetched and this method runs again from the load
        // callback.
        final Map<String, GroupCategory> map = GroupCategoryLoader.getCachedGroupsById();
        if (map != null && map.size() >= 0) {
            openGroupOrTeam(view, map);
        } else {
            GroupCategoryLoader.fetchGroupCategories(new GroupCategoryLoader.GroupLoadListener() {
                @Override
                public void onLoaded() {
                    openGroup(view);
                }
            });
        }
    }

    private void openGroupOrTeam(View view, Map<String, GroupCategory> map) {
        if (news != null) {
            GroupCategory g = map.get(news.getGroupId());
            // A category with a non-empty team id above zero opens the team group. An unknown
            // group id or a missing team opens the topic tab by group id.
            if (g != null && !TextUtils.isEmpty(g.getTeamId()) && Long.parseLong(g.getTeamId()) > 0) {
                Navigator.openTeamGroup(view.getContext(), g.getTeamId(), true);
            } else {
                Navigator.openTopicTabByGroupId(view.getContext(), news.getGroupId());
            }
        }
    }

    public void openPostDetail(View view) {
        // A fresh presenter wrapping the same news is posted for subscribers before navigation.
        NewsItemPresenter presenter = new NewsItemPresenter(news);
        EventBus.getDefault().post(presenter);
        Navigator.openTopic(view.getContext(), news.getId(), news.getGroupId());
    }

    public void openAuthorProfile(View view) {
        Navigator.openAnchorFromFans(view.getContext(), news.getAuthorId());
    }
}
