package cool.score.android.ui.group;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.PostsToHome;
import cool.score.android.ui.common.RecyclerAdapterUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "to home" block came back for a refreshed hot page. Its "data" holds one section keyed by
 * its title (only the first key is read); when the section has posts, a placeholder post with a
 * null id goes first in the page to carry the block. The page then reaches the list, and later
 * pages of the same refresh are merged without asking for the block again.
 */
class NewsResponseListener implements Response.Listener<JSONObject> {

    private final FansSquareListFragment fragment;
    private final List<GroupNews> data;

    NewsResponseListener(FansSquareListFragment fragment, List<GroupNews> data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject sections = response.getJSONObject("data");
            Iterator<String> keys = sections.keys();
            if (keys.hasNext()) {
                String title = keys.next();
                List<PostsToHome> posts = new Gson().fromJson(sections.get(title).toString(),
                        new TypeToken<List<PostsToHome>>() {
                        }.getType());
                fragment.posts = posts;
                if (posts != null && posts.size() > 0) {
                    GroupNews placeholder = new GroupNews();
                    placeholder.setId(null);
                    data.add(0, placeholder);
                    fragment.adapter.setPosts(title, posts);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.needsFullLoad = true;
        RecyclerAdapterUtils.refreshItems(fragment.adapter, data, fragment.refreshing);
    }
}
