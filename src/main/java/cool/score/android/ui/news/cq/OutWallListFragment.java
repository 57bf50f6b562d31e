/*
 * Shows a paged list of posts for one feed, either a column or one player's page. onCreate derives
 * the feed key `type` from the arguments. That key selects both OutWallCacheLoader, which reads
 * stored posts in the background, and the OutWallLoader store that each network request fills.
 * Cached posts fill the list first through onLoadFinished and also seed the store. requestPage
 * then builds a URL whose cursor is the store's last post time, and showPostModel appends or
 * replaces rows and decides whether another page may load. The nested adapter binds each post and
 * opens it as an article on tap.
 */
package cool.score.android.ui.news.cq;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.callback.OutWallLoader;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.OutWallPostRequest;
import cool.score.android.model.Navigator;
import cool.score.android.model.OutWallRepository;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.common.LoadStateHelper.AsyncContentLoader;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.util.DateUtils;

import java.util.List;
import java.util.Locale;

/**
 * The "cq" feed: posts from foreign media accounts (column type 3, the drawer shortcut, the
 * headline card's "more", and a player's page when param_for_player is set). Pages are cached in
 * the OUT_WALL table under the feed's type and shown from there before the network answers.
 * Paging goes back by the time of the last post held.
 */
public class OutWallListFragment extends RequestListFragment {

    /**
     * Holds the posts received so far and the refresh flag of the current request. buildUrl reads
     * its list for the paging cursor, and showPostModel reads its flag to tell a first page from a
     * further one.
     */
    private OutWallLoader outWallStore;
    private OutWallAdapter adapter;
    private String columnId;
    /**
     * When set, the player URL and a "player"-prefixed key are used, and playerId becomes part of
     * both.
     */
    private boolean playerMode;
    private String playerId;
    /**
     * The feed's key in the cache: the column id, or "player" plus the player id.
     */
    private String type;
    private ScrollListener scrollListener;
    /**
     * Set through setPosition and handed back in onTopReached, so the host can tell which of its
     * pages reached the top.
     */
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            columnId = args.getString("column_id");
            playerMode = args.getBoolean("param_for_player", false);
            playerId = args.getString("param_player_id");
        }
        // Opened without a column (the headline card's "more"), it shows the cq column.
        if (TextUtils.isEmpty(columnId)) {
            columnId = "cq";
        }
        // Must be set before the store is made and before onCreateLoader, getCacheKey and
        // getInitialPage read it. For example, column "cq" gives "cq", and player mode with id
        // "42" gives "player42".
        type = playerMode ? "player" + playerId : columnId;
        outWallStore = new OutWallLoader(getActivity(), type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadList();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListener != null) {
                    // A positive dy means the content moved up. onScrollDown therefore fires on
                    // every such scroll event, not once per gesture.
                    if (dy > 0) {
                        scrollListener.onScrollDown();
                    }
                    // When the view cannot scroll up any further the list is at its top, and this
                    // is reported on each scroll event while it stays there.
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollListener.onTopReached(mPosition);
                    }
                }
            }
        });
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public long getCacheDuration() {
        // 30 minutes, as for the news columns.
        return 1800000;
    }

    @Override
    public String getCacheKey() {
        // Appending the feed key keeps a separate cache entry per column and per player, such as
        // "...#cq" and "...#player42".
        return super.getCacheKey() + "#" + type;
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    /**
     * The loader id in the activity: its own, apart from a news list of the same key (a player's
     * page shows both lists, and NewsListFragment takes "player" plus the id's hash).
     */
    @Override
    public int getInitialPage() {
        return ("outWall" + type).hashCode();
    }

    @Override
    public BaseRequest requestPage(boolean refresh) {
        // The flag is stored before the request is built, so the response handler later reads the
        // same refresh state this call was made with.
        outWallStore.setRefresh(refresh);
        String url = buildUrl(refresh);
        // Load-more before any post is held has no cursor, so nothing is requested.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The store goes in with the request, and this fragment acts as both listener and error
        // listener. The TypeToken keeps the full generic type Result<PostModel<OutWall>>, which
        // erasure would otherwise drop.
        OutWallPostRequest request = new OutWallPostRequest(Request.Method.GET, url, outWallStore, true,
                new TypeToken<Result<PostModel<OutWall>>>() {
                }.getType(), this, this);
        request.setNeedAuth(true);
        return request;
    }

    /**
     * On refresh the cursor is empty, so the URL ends in "b=" and asks for the newest posts. On
     * load-more, a last held post with time 1500 gives "b=1500". An empty string means there is
     * nothing to page from.
     */
    private String buildUrl(boolean refresh) {
        String before = "";
        if (!refresh) {
            List<OutWall> outWalls = outWallStore.getOutWalls();
            if (outWalls.isEmpty()) {
                return "";
            }
            // The last post in the held list supplies the cursor, so the next page is asked for
            // relative to that post's time.
            before = String.valueOf(outWalls.get(outWalls.size() - 1).getTime());
        }
        if (playerMode) {
            return String.format(Locale.getDefault(), "http://api.newsapp.example/player/%s/outsides?b=%s", playerId, before);
        }
        return String.format(Locale.getDefault(), "http://api.newsapp.example/posts?t=%s&b=%s", columnId, before);
    }

    @Override
    public void onResponse(Object response) {
        showPostModel((PostModel<OutWall>) response);
    }

    private void showPostModel(PostModel<OutWall> postModel) {
        // The base class handles the response first, and only then are the list and the paging
        // state changed here.
        super.onResponse(postModel);
        if (postModel != null && postModel.getPosts() != null && !postModel.getPosts().isEmpty()) {
            // A full page allows another load.
            onVisibilityChanged(postModel.getPosts().size() >= getPageSize());
            // With the page size of 10, ten posts keep load-more on and seven turn it off. The
            // store's refresh flag tells RecyclerAdapterUtils whether this page starts the list or
            // continues it.
            RecyclerAdapterUtils.refreshItems(adapter, postModel.getPosts(), outWallStore.getRefresh());
        } else {
            // An empty or missing page ends paging for this feed.
            onVisibilityChanged(false);
            if (adapter != null) {
                // Redraws the last adapter position now that loading is turned off.
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            // The empty view appears only for a refresh that leaves no rows. An empty load-more
            // keeps the rows already shown.
            if (outWallStore.getRefresh() && (adapter == null || adapter.getItems().isEmpty())) {
                showEmptyView(true);
                setEmptyText(R.string.out_wall_empty);
                setEmptyIcon(0);
            }
        }
    }

    protected int getPageSize() {
        // The same threshold decides load-more in both showPostModel and onLoadFinished.
        return 10;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // Kept in a field so that response and cache handlers can update it. It is null until the
        // base class calls this method, which is why those handlers check it.
        adapter = new OutWallAdapter(getActivity());
        return adapter;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The loader id is not used here. The cache is read only for this feed's key.
        return new OutWallCacheLoader(getActivity(), type);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        super.onLoadFinished(loader, data);
        PostModel<OutWall> postModel = (PostModel<OutWall>) data;
        // An empty cache changes nothing, and the list waits for the network answer.
        if (postModel == null || postModel.getPosts() == null || postModel.getPosts().isEmpty()) {
            return;
        }
        onVisibilityChanged(postModel.getPosts().size() >= getPageSize());
        // Seeding the store gives load-more a cursor taken from cached posts before any network
        // page has arrived.
        outWallStore.setData(postModel);
        // A cached load always replaces the list.
        RecyclerAdapterUtils.refreshItems(adapter, postModel.getPosts(), true);
    }

    /**
     * Reads the cached posts of one feed on a background thread.
     */
    private static class OutWallCacheLoader extends AsyncContentLoader<PostModel<OutWall>> {
        private final String type;

        OutWallCacheLoader(Context context, String type) {
            super(context);
            this.type = type;
        }

        @Override
        public PostModel<OutWall> loadInBackground() {
            return OutWallRepository.queryOutWalls(type);
        }
    }

    /**
     * One row per post: the author with the platform's icon, the time since posting, the post's
     * title and text, and the first picture. A tap opens the post as an article, given its id and its JSON form.
     */
    static class OutWallAdapter extends LoadMoreAdapter<OutWall> {

        private final LayoutInflater inflater;

        OutWallAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new OutWallHolder(inflater.inflate(R.layout.adapter_out_wall_item, parent, false));
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OutWallHolder wallHolder = (OutWallHolder) holder;
            // Each branch below sets every view in the holder, so a recycled row shows nothing
            // left over from an earlier post.
            OutWall wall = mItems.get(position);
            if (wall == null) {
                return;
            }
            Author author = wall.getAuthor();
            if (author != null) {
                // A missing avatar gives an empty URI, which clears the image that a reused holder
                // was still showing.
                wallHolder.avatar.setImageURI(Uri.parse(TextUtils.isEmpty(author.getAvatar()) ? "" : author.getAvatar()));
                wallHolder.name.setText(author.getName());
                int iconId = OutWallRepository.getPlatformIcon(author.getSourceName());
                // A zero from getPlatformIcon means the source has no icon, so the icon view is
                // hidden.
                if (iconId != 0) {
                    wallHolder.sourceIcon.setVisibility(View.VISIBLE);
                    wallHolder.sourceIcon.setImageResource(iconId);
                } else {
                    wallHolder.sourceIcon.setVisibility(View.GONE);
                }
            } else {
                wallHolder.avatar.setImageURI(Uri.parse(""));
                wallHolder.name.setText("");
                wallHolder.sourceIcon.setVisibility(View.GONE);
            }
            wallHolder.time.setText(DateUtils.formatTimeAgo(wall.getTime()));
            wallHolder.title.setText(wall.getTitle());
            if (!TextUtils.isEmpty(wall.getContent())) {
                wallHolder.content.setVisibility(View.VISIBLE);
                wallHolder.content.setText(wall.getContent());
            } else {
                wallHolder.content.setVisibility(View.GONE);
            }

            List<String> imageUrls = wall.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty() && !TextUtils.isEmpty(imageUrls.get(0))) {
                wallHolder.image.setVisibility(View.VISIBLE);
                // Width over height of the first picture; an unusable size keeps 1.82.
                float ratio = 1.82f;
                List<List<Integer>> sizes = wall.getImageSizes();
                if (sizes != null && !sizes.isEmpty()) {
                    List<Integer> size = sizes.get(0);
                    // For example, a size of [640, 360] gives about 1.78, while [0, 360] or a
                    // one-element list keeps 1.82. Multiplying by 1f forces float division;
                    // integer division of 640 by 360 would give 1.
                    if (size != null && size.size() == 2 && size.get(0) != null && size.get(1) != null
                            && size.get(0) > 0 && size.get(1) > 0) {
                        ratio = 1f * size.get(0) / size.get(1);
                    }
                }
                wallHolder.image.setAspectRatio(ratio);
                // Only the first URL is shown, and it is paired with the first size entry.
                wallHolder.image.setImageURI(Uri.parse(imageUrls.get(0)));
            } else {
                wallHolder.image.setVisibility(View.GONE);
            }
        }

        class OutWallHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatar;
            TextView name;
            ImageView sourceIcon;
            TextView time;
            TextView title;
            TextView content;
            SimpleDraweeView image;

            OutWallHolder(View itemView) {
                super(itemView);
                avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
                name = (TextView) itemView.findViewById(R.id.name);
                sourceIcon = (ImageView) itemView.findViewById(R.id.source_icon);
                time = (TextView) itemView.findViewById(R.id.time);
                title = (TextView) itemView.findViewById(R.id.title);
                content = (TextView) itemView.findViewById(R.id.content);
                image = (SimpleDraweeView) itemView.findViewById(R.id.image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The position is read at click time, so it matches the row even after
                        // items have moved. A row with no post opens nothing.
                        OutWall wall = getItem(getAdapterPosition());
                        if (wall != null) {
                            Navigator.openArticle(v.getContext(), wall.getId(), wall.getObjToJsonStr());
                        }
                    }
                });
            }
        }
    }
}
