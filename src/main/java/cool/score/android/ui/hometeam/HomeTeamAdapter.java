/*
 * Drives a RecyclerView feed of mixed cards for one team, where each TeamNewsData item's own type
 * code picks a view holder and its getData() payload is cast to the model that holder shows.
 * createItemViewHolder builds holders whose constructors wire all click listeners once.
 * bindItemViewHolder fills views on every bind and consumes one-shot state that the host sets
 * beforehand: a liked row index and a pending poll vote. Adapter-wide fields are shared between
 * binding and clicks: grid expansion, the latest avatar grid adapter, the vote-count flag and the
 * label last picked for a poll. Taps lead to Navigator screens, Volley POST requests, an EventBus
 * event or a filter preference plus listener callback.
 */
package cool.score.android.ui.hometeam;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.databinding.AdapterHomeTeamNewsBinding;
import cool.score.android.databinding.AdapterTeamMatchViewpagerBinding;
import cool.score.android.databinding.HomeTeamOutWallBinding;
import cool.score.android.databinding.HomeTeamPostBinding;
import cool.score.android.databinding.HomeTeamWeiboPostBinding;
import cool.score.android.databinding.TeamMatchDataBinding;
import cool.score.android.databinding.TeamMatchGuessBinding;
import cool.score.android.databinding.TeamMatchItemOnlyShowHomeTeamBinding;
import cool.score.android.databinding.TeamMatchLineUpBinding;
import cool.score.android.databinding.TeamMatchNewsBinding;
import cool.score.android.databinding.TeamMatchSeasonViewpagerBinding;
import cool.score.android.databinding.TeamMatchSubscribeBinding;
import cool.score.android.event.TeamGamePollHolder;
import cool.score.android.io.model.Column;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.HotComment;
import cool.score.android.io.model.Like;
import cool.score.android.io.model.News;
import cool.score.android.io.model.Player;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.io.model.TeamJifenBoard;
import cool.score.android.io.model.TeamLeagueNews;
import cool.score.android.io.model.TeamLeagueNewsPosts;
import cool.score.android.io.model.TeamNewsData;
import cool.score.android.io.model.TeamSchedule;
import cool.score.android.io.model.TeamStartingPlayer;
import cool.score.android.io.model.TeamStatistics;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ColumnHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.OutWallRepository;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.LinkMovementMethodOverride;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;
import cool.score.android.util.AppUtils;
import cool.score.android.util.CommentSpanUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.RandomTextUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * HomeTeam adapter
 *
 */
public class HomeTeamAdapter extends LoadMoreAdapter<TeamNewsData> {

    ///////////////////////////////////////////////////////////////////////////
    // Vars
    ///////////////////////////////////////////////////////////////////////////

    private boolean scheduleAutoScrolled;
    /**
     * Replaced on every bind of a subscription grid row, so it points to the grid adapter bound
     * most recently; the arrow click in RankingGridHolder changes the item count of this instance.
     */
    private SubscribesAvatarAdapter imageGridAdapter;
    /**
     * Shared by every subscription row and kept across rebinds: a bind reads it to choose five or
     * all avatars, and the arrow click flips it after resizing the grid.
     */
    private boolean gridExpanded = false;
    private Context mContext;
    /**
     * Host fragment whose child fragment manager backs the schedule and standings pagers built in
     * the holder constructors.
     */
    private Fragment fragment;
    /**
     * Row index set by the host through setLikedPosition; -1 means no pending like. The next bind
     * of a news-style row at that index adds one to its like count and resets this to -1.
     */
    private int likedPosition = -1;
    /**
     * Pending vote choice (1, 2 or 3) from setPollState, applied on bind to the poll whose match
     * id equals pollMatchId; reset to 0 once applied.
     */
    private int pollChoice;
    /**
     * Match id of the pending vote; set to "0" after it is applied so later binds of that poll do
     * not count the vote again.
     */
    private String pollMatchId;
    /**
     * Read by bindPollView to show or hide the share section; each tap on a poll option sets it to
     * true before redrawing.
     */
    private boolean showVoteCount = true;
    /**
     * String resource ids chosen once when the adapter is built, so the win and draw captions stay
     * the same across rebinds of the poll card.
     */
    private int winLabelRes;
    private int drawLabelRes;
    /**
     * Caption resource last chosen by bindPollView; the share button passes it along. One field
     * serves all poll rows, so it holds whichever poll was drawn last.
     */
    private int selectedLabelRes;

    protected LayoutInflater mInflater;

    /**
     * Needs a Fragment as well as a Context because the pager holders create their adapters from
     * fragment.getChildFragmentManager().
     */
    public HomeTeamAdapter(Context context, Fragment fragmentHost) {
        mContext = context;
        fragment = fragmentHost;
        mInflater = LayoutInflater.from(context);
        // RandomTextUtils picks the win and draw captions here, once per adapter instance rather
        // than once per bind.
        winLabelRes = RandomTextUtils.randomWinText();
        drawLabelRes = RandomTextUtils.randomFlatText();
    }

    /**
     * Does not notify the adapter; the bump happens only when that row is bound next, for example
     * by a notify the host issues itself. With 3 set and a like count of 10, the next bind of row
     * 3 shows 11 and clears the field.
     */
    public void setLikedPosition(int likedPosition) {
        this.likedPosition = likedPosition;
    }

    /**
     * Stores the vote and then rebinds every row through notifyDataSetChanged, so the poll row for
     * matchId applies the vote in bindItemViewHolder.
     */
    public void setPollState(int choice, String matchId) {
        pollChoice = choice;
        pollMatchId = matchId;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the flag is read the next time bindPollView runs.
     */
    public void setShowVoteCount(boolean showVoteCount) {
        this.showVoteCount = showVoteCount;
    }

    ///////////////////////////////////////////////////////////////////////////
    // ViewHolders
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
        // View type codes come from each item's own type through getBasicItemType. Any code not listed
        // here gets the same news holder as type 8. Type 11 has no branch in bindItemViewHolder,
        // so its row shows only what the holder sets up itself.
        RecyclerView.ViewHolder holder;

        switch (type) {
            case 1:
                holder = new ScheduleHolder(TeamMatchSeasonViewpagerBinding.inflate(mInflater, viewGroup, false));
                break;
            case 11:
                holder = new ShowHomeTeamHolder(TeamMatchItemOnlyShowHomeTeamBinding.inflate(mInflater, viewGroup, false));
                break;
            case 2:
                holder = new StartingPlayersHolder(TeamMatchLineUpBinding.inflate(mInflater, viewGroup, false));
                break;
            case 3:
                holder = new StatisticsHolder(TeamMatchDataBinding.inflate(mInflater, viewGroup, false));
                break;
            case 4:
                holder = new JifenBoardHolder(AdapterTeamMatchViewpagerBinding.inflate(mInflater, viewGroup, false));
                break;
            case 5:
                holder = new GamePollHolder(TeamMatchGuessBinding.inflate(mInflater, viewGroup, false));
                break;
            case 6:
                holder = new RankingGridHolder(TeamMatchSubscribeBinding.inflate(mInflater, viewGroup, false));
                break;
            case 7:
                holder = new LeagueNewsHolder(TeamMatchNewsBinding.inflate(mInflater, viewGroup, false));
                break;
            case 8:
                holder = new HotCommentNewsHolder(AdapterHomeTeamNewsBinding.inflate(mInflater, viewGroup, false));
                break;
            case 9:
                holder = new ImageNewsHolder(HomeTeamOutWallBinding.inflate(mInflater, viewGroup, false));
                break;
            case 10:
                holder = new SnsPostHolder(HomeTeamPostBinding.inflate(mInflater, viewGroup, false));
                break;
            case 12:
                holder = new PostHolder(HomeTeamWeiboPostBinding.inflate(mInflater, viewGroup, false));
                break;
            default:
                holder = new HotCommentNewsHolder(AdapterHomeTeamNewsBinding.inflate(mInflater, viewGroup, false));
                break;
        }

        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on the holder class, not on the type code, so type 8 and every unlisted code
        // share the comment-news branch. Each branch casts getData() to the model its holder
        // expects, so an item's type code and payload class have to agree or the cast throws
        // ClassCastException.
        if (viewHolder instanceof ScheduleHolder) {
            ScheduleHolder holder = (ScheduleHolder)viewHolder;
            TeamSchedule data = (TeamSchedule)((TeamNewsData)getItems().get(position)).getData();
            ((TeamSchedulePagerAdapter)holder.scheduleBinding.viewPager.getAdapter()).setSchedule(data);
            holder.scheduleBinding.indicator.notifyChanged();
            // With a null schedule, both the auto-scroll and the indicator visibility are skipped,
            // so the indicator keeps the state from this holder's previous bind.
            if (data.getSchedule() != null) {
                // scheduleAutoScrolled is adapter-wide, so only the first bind that sees more than
                // one entry jumps to page 1. For a schedule of 3, the first bind shows the second
                // page and later rebinds leave the current page alone.
                if (!scheduleAutoScrolled) {
                    if (data.getSchedule().size() > 1) {
                        scheduleAutoScrolled = true;
                        holder.scheduleBinding.viewPager.setCurrentItem(1);
                    }
                }
                // The indicator is shown only when there are at least two pages to swipe between;
                // with 0 or 1 it is hidden.
                if (data.getSchedule().size() <= 1) {
                    holder.scheduleBinding.indicator.setVisibility(View.GONE);
                } else {
                    holder.scheduleBinding.indicator.setVisibility(View.VISIBLE);
                }
            }
            // Data binding would otherwise apply these values on the next frame; running them now
            // keeps a recycled row from briefly showing its previous item.
            holder.scheduleBinding.executePendingBindings();
        } else if (viewHolder instanceof StartingPlayersHolder) {
            StartingPlayersHolder holder = (StartingPlayersHolder)viewHolder;
            TeamStartingPlayer data = (TeamStartingPlayer)((TeamNewsData)getItems().get(position)).getData();
            holder.startingPlayersBinding.setStartingPlayer(data);
            holder.startingPlayersBinding.executePendingBindings();
        } else if (viewHolder instanceof RankingGridHolder) {
            RankingGridHolder holder = (RankingGridHolder)viewHolder;
            // The payload is a raw List of subscriptions. Null or empty shows the placeholder
            // view, and a tap on it opens the add-subscription screen.
            List subscribes = (List)((TeamNewsData)getItems().get(position)).getData();
            if (subscribes == null || subscribes.size() <= 0) {
                holder.rankingGridBinding.subscribeList.setVisibility(View.GONE);
                holder.rankingGridBinding.arrowIcon.setVisibility(View.GONE);
                holder.rankingGridBinding.noSubscribeView.setVisibility(View.VISIBLE);
            } else {
                holder.rankingGridBinding.noSubscribeView.setVisibility(View.GONE);
                holder.rankingGridBinding.subscribeList.setVisibility(View.VISIBLE);
                // A new five-column layout manager is created on each bind, because the
                // RecyclerView gets a new adapter each time as well.
                GridLayoutManager layoutManager = new WrapContentGridLayoutManager(mContext, 5);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                int itemCount;
                // Collapsed, the grid shows one row of five. For 12 subscriptions it shows 5
                // collapsed and 12 expanded, with the arrow visible. For 4 it shows 4 and hides
                // the arrow.
                if (subscribes.size() <= 5) {
                    itemCount = subscribes.size();
                } else {
                    itemCount = gridExpanded ? subscribes.size() : 5;
                }
                holder.rankingGridBinding.arrowIcon.setVisibility(subscribes.size() <= 5 ? View.GONE : View.VISIBLE);
                // The new adapter is stored in the shared field so the arrow click can change its
                // item count without a rebind.
                imageGridAdapter = new SubscribesAvatarAdapter(mContext, subscribes, itemCount);
                holder.rankingGridBinding.subscribeList.setLayoutManager(layoutManager);
                holder.rankingGridBinding.subscribeList.setAdapter(imageGridAdapter);
            }
            holder.rankingGridBinding.executePendingBindings();
        } else if (viewHolder instanceof LeagueNewsHolder) {
            LeagueNewsHolder holder = (LeagueNewsHolder)viewHolder;
            TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
            // Competition name and post list go to the binding. The four post click handlers in
            // LeagueNewsHolder read posts 0 to 3 by index.
            holder.leagueNewsBinding.setName(data.getCompetition().getName());
            holder.leagueNewsBinding.setPosts(data.getLeagueNews().getPosts());
            holder.leagueNewsBinding.executePendingBindings();
        } else if (viewHolder instanceof JifenBoardHolder) {
            JifenBoardHolder holder = (JifenBoardHolder)viewHolder;
            TeamJifenBoard data = (TeamJifenBoard)((TeamNewsData)getItems().get(position)).getData();
            ((TeamIntegralPagerAdapter)holder.jifenBoardBinding.teamMatchViewpager.getAdapter()).setJifenBoard(data);
            holder.jifenBoardBinding.indicator.notifyChanged();
            // The indicator is hidden when there is no board list or only one board.
            if (data.getJifenBoardItems() == null || data.getJifenBoardItems().size() <= 1) {
                holder.jifenBoardBinding.indicator.setVisibility(View.GONE);
            } else {
                holder.jifenBoardBinding.indicator.setVisibility(View.VISIBLE);
            }
            holder.jifenBoardBinding.executePendingBindings();
        } else if (viewHolder instanceof StatisticsHolder) {
            StatisticsHolder holder = (StatisticsHolder)viewHolder;
            TeamStatistics data = (TeamStatistics)((TeamNewsData)getItems().get(position)).getData();
            holder.statisticsBinding.setStatistics(data);
            holder.statisticsBinding.executePendingBindings();
        } else if (viewHolder instanceof GamePollHolder) {
            GamePollHolder holder = (GamePollHolder)viewHolder;
            TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
            // Applies a vote the host reported through setPollState, but only if this poll has no
            // user choice yet. Example: after setPollState(2, "m1"), the poll for match m1 gets
            // choice 2 and one more tied vote, then the pending fields are cleared so a later bind
            // cannot count it twice.
            if (TextUtils.equals(pollMatchId, data.getMatch().getId()) && data.getGameUserPoll() == null) {
                TeamGamePoll.GameUserPoll userPoll = data.new GameUserPoll();
                userPoll.setChoice(pollChoice);
                data.setGameUserPoll(userPoll);
                incrementPollCount(pollChoice, data);

                pollMatchId = "0";
                pollChoice = 0;
            }
            // The poll goes to the binding first. bindPollView then restyles the views directly,
            // and only when a choice exists.
            holder.gamePollBinding.setPoll(data);
            if (data.getGameUserPoll() != null) {
                bindPollView(holder.gamePollBinding, data, data.getGameUserPoll().getChoice());
            }
            holder.gamePollBinding.executePendingBindings();
        } else if (viewHolder instanceof HotCommentNewsHolder) {
            HotCommentNewsHolder holder = (HotCommentNewsHolder)viewHolder;
            final HomeTeamNews data = (HomeTeamNews)((TeamNewsData)getItems().get(position)).getData();
            // Consumes the one-shot like set by setLikedPosition; this row's list index must equal
            // the stored value.
            if (likedPosition == position) {
                data.setLikeCount(data.getLikeCount() + 1);
                likedPosition = -1;
            }

            // Up to two comments by followed users are shown. The first fills
            // hot_comment_content1, and the second fills hot_comment_content2 only when the list
            // has more than one entry.
            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 0) {
                final HotComment hotComment1 = (HotComment)data.getFollowUsersComments().get(0);
                TextView commentView1 = (TextView)holder.hotCommentBinding.getRoot().findViewById(R.id.hot_comment_content1);
                // buildCommentSpan receives the user and content colors and two listeners: tapping
                // the user part opens that user's page, and the other listener opens this news
                // item's detail with the same flags the comment button uses.
                commentView1.setText(CommentSpanUtils.buildCommentSpan(hotComment1,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment1.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), data.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                // A transparent highlight stops a tapped span from painting a background.
                // LinkMovementMethod makes the spans' click listeners fire on touch.
                commentView1.setHighlightColor(Color.TRANSPARENT);
                commentView1.setMovementMethod(LinkMovementMethod.getInstance());
                commentView1.setOnTouchListener(new LinkMovementMethodOverride());
            }

            // Second comment, built like the first but from index 1.
            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 1) {
                TextView commentView2 = (TextView)holder.hotCommentBinding.getRoot().findViewById(R.id.hot_comment_content2);
                final HotComment hotComment2 = (HotComment)data.getFollowUsersComments().get(1);
                commentView2.setText(CommentSpanUtils.buildCommentSpan(hotComment2,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment2.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), data.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                commentView2.setHighlightColor(Color.TRANSPARENT);
                commentView2.setMovementMethod(LinkMovementMethod.getInstance());
                commentView2.setOnTouchListener(new LinkMovementMethodOverride());
            }

            // The news model goes to the binding after the like count may have been bumped above,
            // so the layout shows the updated number.
            holder.hotCommentBinding.setHomeTeamNews(data);
            holder.hotCommentBinding.executePendingBindings();
        } else if (viewHolder instanceof ImageNewsHolder) {
            ImageNewsHolder holder = (ImageNewsHolder)viewHolder;
            final HomeTeamNews data = (HomeTeamNews)((TeamNewsData)getItems().get(position)).getData();
            if (likedPosition == position) {
                data.setLikeCount(data.getLikeCount() + 1);
                likedPosition = -1;
            }

            // Same two-comment setup as the comment-news branch, written into the image card's
            // layout.
            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 0) {
                final HotComment hotComment1 = (HotComment)data.getFollowUsersComments().get(0);
                TextView commentView1 = (TextView)holder.imageNewsBinding.getRoot().findViewById(R.id.hot_comment_content1);
                commentView1.setText(CommentSpanUtils.buildCommentSpan(hotComment1,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment1.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), data.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                commentView1.setHighlightColor(Color.TRANSPARENT);
                commentView1.setMovementMethod(LinkMovementMethod.getInstance());
                commentView1.setOnTouchListener(new LinkMovementMethodOverride());
            }

            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 1) {
                TextView commentView2 = (TextView)holder.imageNewsBinding.getRoot().findViewById(R.id.hot_comment_content2);
                final HotComment hotComment2 = (HotComment)data.getFollowUsersComments().get(1);
                commentView2.setText(CommentSpanUtils.buildCommentSpan(hotComment2,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment2.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), data.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                commentView2.setHighlightColor(Color.TRANSPARENT);
                commentView2.setMovementMethod(LinkMovementMethod.getInstance());
                commentView2.setOnTouchListener(new LinkMovementMethodOverride());
            }

            holder.imageNewsBinding.setNews(data);
            // A source name with no known platform icon gives 0, and the icon view is hidden.
            int iconId = OutWallRepository.getPlatformIcon(data.getAuthor().getSourceName());
            if (iconId != 0) {
                holder.imageNewsBinding.sourceIcon.setVisibility(View.VISIBLE);
                holder.imageNewsBinding.sourceIcon.setImageResource(iconId);
            } else {
                holder.imageNewsBinding.sourceIcon.setVisibility(View.GONE);
            }

            // The cover ratio comes from the first image's size pair as first value divided by
            // second. [1280, 720] gives about 1.78, and a malformed or non-positive pair falls
            // back to 1.82. With no size list, the ratio left from the previous bind stays.
            List<List<Integer>> imageSizes = data.getImageSizes();
            if (imageSizes != null && !imageSizes.isEmpty()) {
                List<Integer> sizes = imageSizes.get(0);
                if (sizes != null && sizes.size() == 2 && sizes.get(0) > 0 && sizes.get(1) > 0) {
                    holder.imageNewsBinding.coverImage.setAspectRatio(1f * sizes.get(0) / sizes.get(1));
                } else {
                    holder.imageNewsBinding.coverImage.setAspectRatio(1.82f);
                }
            }

            holder.imageNewsBinding.executePendingBindings();

        } else if (viewHolder instanceof SnsPostHolder) {
            SnsPostHolder holder = (SnsPostHolder)viewHolder;
            final HomeTeamNews data = (HomeTeamNews)((TeamNewsData)getItems().get(position)).getData();
            if (likedPosition == position) {
                data.setLikeCount(data.getLikeCount() + 1);
                likedPosition = -1;
            }

            // For these posts, tapping a comment's content opens post detail with the comment's
            // post id and this item's id, passing -1 where the news branches pass the row
            // position.
            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 0) {
                final HotComment hotComment1 = (HotComment)data.getFollowUsersComments().get(0);
                TextView commentView1 = (TextView)holder.snsPostBinding.getRoot().findViewById(R.id.hot_comment_content1);
                commentView1.setText(CommentSpanUtils.buildCommentSpan(hotComment1,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment1.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openPostDetail(v.getContext(), hotComment1.getPostId(), data.getId(), false, true, -1);
                            }
                        }));
                commentView1.setHighlightColor(Color.TRANSPARENT);
                commentView1.setMovementMethod(LinkMovementMethod.getInstance());
                commentView1.setOnTouchListener(new LinkMovementMethodOverride());
            }

            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 1) {
                TextView commentView2 = (TextView)holder.snsPostBinding.getRoot().findViewById(R.id.hot_comment_content2);
                final HotComment hotComment2 = (HotComment)data.getFollowUsersComments().get(1);
                commentView2.setText(CommentSpanUtils.buildCommentSpan(hotComment2,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment2.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openPostDetail(v.getContext(), hotComment2.getPostId(), data.getId(), false, true, -1);
                            }
                        }));
                commentView2.setHighlightColor(Color.TRANSPARENT);
                commentView2.setMovementMethod(LinkMovementMethod.getInstance());
                commentView2.setOnTouchListener(new LinkMovementMethodOverride());
            }

            // The model is bound after the comment spans and the possible like bump.
            holder.snsPostBinding.setHomeTeamNews(data);
            holder.snsPostBinding.executePendingBindings();
        } else if (viewHolder instanceof PostHolder) {
            PostHolder holder = (PostHolder)viewHolder;
            final HomeTeamNews data = (HomeTeamNews)((TeamNewsData)getItems().get(position)).getData();
            if (likedPosition == position) {
                data.setLikeCount(data.getLikeCount() + 1);
                likedPosition = -1;
            }

            // Unlike the other news branches, these span clicks open news detail with the
            // comment's own id, not this item's id.
            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 0) {
                final HotComment hotComment1 = (HotComment)data.getFollowUsersComments().get(0);
                TextView commentView1 = (TextView)holder.postBinding.getRoot().findViewById(R.id.hot_comment_content1);
                commentView1.setText(CommentSpanUtils.buildCommentSpan(hotComment1,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment1.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), hotComment1.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                commentView1.setHighlightColor(Color.TRANSPARENT);
                commentView1.setMovementMethod(LinkMovementMethod.getInstance());
                commentView1.setOnTouchListener(new LinkMovementMethodOverride());
            }

            if (data.getFollowUsersComments() != null && data.getFollowUsersComments().size() > 1) {
                TextView commentView2 = (TextView)holder.postBinding.getRoot().findViewById(R.id.hot_comment_content2);
                final HotComment hotComment2 = (HotComment)data.getFollowUsersComments().get(1);
                commentView2.setText(CommentSpanUtils.buildCommentSpan(hotComment2,
                        mContext.getResources().getColor(R.color.hot_comment_user),
                        mContext.getResources().getColor(R.color.hot_comment_content),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openUserPage(v.getContext(), hotComment2.getUser().getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openNewsDetail(v.getContext(), hotComment2.getId(), false, true, position, data.getObjToJsonStr());
                            }
                        }));
                commentView2.setHighlightColor(Color.TRANSPARENT);
                commentView2.setMovementMethod(LinkMovementMethod.getInstance());
                commentView2.setOnTouchListener(new LinkMovementMethodOverride());
            }

            // The model goes to the binding through setNews, after the like-count adjustment
            // above.
            holder.postBinding.setNews(data);
            holder.postBinding.executePendingBindings();
        }

    }

    /**
     * Header row that toggles the only_show_home_team preference. Its popup menu is built on the
     * first tap and then reused.
     */
    class ShowHomeTeamHolder extends RecyclerView.ViewHolder {

        TeamMatchItemOnlyShowHomeTeamBinding showHomeTeamBinding;
        /**
         * Null until the container is first tapped. After that the same window is shown again, so
         * its text colors change only inside the option click handlers.
         */
        PopupWindow popupWindow;

        public ShowHomeTeamHolder(TeamMatchItemOnlyShowHomeTeamBinding binding) {
            super(binding.getRoot());
            this.showHomeTeamBinding = binding;

            this.showHomeTeamBinding.homeTeamContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow points up while the popup is open; the dismiss listener set below
                    // points it back down.
                    showHomeTeamBinding.icon.setImageResource(R.drawable.icon_show_home_team_up);

                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(v);
                    } else {
                        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
                        final View popupView = layoutInflater.inflate(R.layout.pop_only_show_home_team, null);
                        // The third argument makes the popup focusable. The view is inflated with
                        // a null parent because it belongs to the popup window, not to the list.
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        final TextView showAllSubscribeView = (TextView)popupView.findViewById(R.id.show_all_subscribe);
                        final TextView onlyShowHomeTeamView = (TextView)popupView.findViewById(R.id.only_show_home_team);

                        // The option that is not currently active is tinted tc_list_reply and the
                        // active one c_2a2a2a. With the preference false, "show all" gets c_2a2a2a
                        // and "only home team" gets tc_list_reply.
                        boolean onlyShowHomeTeam = PreferenceUtils.getBoolean("only_show_home_team", false);
                        showAllSubscribeView.setTextColor(onlyShowHomeTeam ? v.getContext().getResources().getColor(R.color.tc_list_reply)
                                : v.getContext().getResources().getColor(R.color.c_2a2a2a));
                        showAllSubscribeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The preference is read again at tap time because the popup
                                // outlives the value it was built with. The branch runs only when
                                // the filter is on: it updates the header text and the colors,
                                // writes false, and tells the listener. If the filter is already
                                // off, the tap only dismisses the popup.
                                boolean result = PreferenceUtils.getBoolean("only_show_home_team", false);

                                if (result) {
                                    showHomeTeamBinding.showHomeTeamText.setText(result ? R.string.show_all_subscribe
                                            : R.string.only_show_home_team);
                                    showAllSubscribeView.setTextColor(!result ? view.getContext().getResources().getColor(R.color.tc_list_reply)
                                            : view.getContext().getResources().getColor(R.color.c_2a2a2a));
                                    onlyShowHomeTeamView.setTextColor(result ? view.getContext().getResources().getColor(R.color.tc_list_reply)
                                            : view.getContext().getResources().getColor(R.color.c_2a2a2a));

                                    PreferenceUtils.putBoolean("only_show_home_team", !result);
                                    if (filterListener != null) {
                                        filterListener.onClick();
                                    }
                                }
                                popupWindow.dismiss();
                            }
                        });

                        onlyShowHomeTeamView.setTextColor(!onlyShowHomeTeam ? v.getContext().getResources().getColor(R.color.tc_list_reply)
                                : v.getContext().getResources().getColor(R.color.c_2a2a2a));

                        onlyShowHomeTeamView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Mirror of the handler above: it acts only when the filter is
                                // off, writes true and notifies the listener. Otherwise it only
                                // closes the popup.
                                boolean result = PreferenceUtils.getBoolean("only_show_home_team", false);
                                if (!result) {
                                    showHomeTeamBinding.showHomeTeamText.setText(result ? R.string.show_all_subscribe
                                            : R.string.only_show_home_team);
                                    onlyShowHomeTeamView.setTextColor(result ? view.getContext().getResources().getColor(R.color.tc_list_reply)
                                            : view.getContext().getResources().getColor(R.color.c_2a2a2a));
                                    showAllSubscribeView.setTextColor(!result ? view.getContext().getResources().getColor(R.color.tc_list_reply)
                                            : view.getContext().getResources().getColor(R.color.c_2a2a2a));

                                    PreferenceUtils.putBoolean("only_show_home_team", !result);
                                    if (filterListener != null) {
                                        filterListener.onClick();
                                    }
                                }
                                popupWindow.dismiss();
                            }
                        });
                        // Touchable plus a background drawable are set before the first
                        // showAsDropDown.
                        popupWindow.setTouchable(true);
                        popupWindow.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.drawable.bg_show_home_team_pop));
                        // 设置好参数之后再show
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                showHomeTeamBinding.icon.setImageResource(R.drawable.icon_show_home_team_down);
                            }
                        });
                        popupWindow.showAsDropDown(v);
                    }
                }
            });
        }

    }

    /**
     * Each holder owns one schedule pager whose adapter is built from the host fragment's child
     * fragment manager. Later binds only swap the schedule data.
     */
    class ScheduleHolder extends RecyclerView.ViewHolder {

        TeamMatchSeasonViewpagerBinding scheduleBinding;

        public ScheduleHolder(TeamMatchSeasonViewpagerBinding binding) {
            super(binding.getRoot());
            this.scheduleBinding = binding;
            this.scheduleBinding.viewPager.setAdapter(new TeamSchedulePagerAdapter(fragment.getChildFragmentManager()));
            this.scheduleBinding.indicator.setViewPager(this.scheduleBinding.viewPager);
        }

    }

    /**
     * The "more" header opens the match lineup. The three player cells open the first three
     * entries of getStartingPlayers(), so the list needs at least three players when a cell is
     * tapped.
     */
    class StartingPlayersHolder extends RecyclerView.ViewHolder {

        TeamMatchLineUpBinding startingPlayersBinding;

        public StartingPlayersHolder(TeamMatchLineUpBinding binding) {
            super(binding.getRoot());
            this.startingPlayersBinding = binding;

            LinearLayout moreParent = (LinearLayout)startingPlayersBinding.getRoot().findViewById(R.id.more);
            moreParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adapter positions include a header row when hasHeader() is true, so one is
                    // subtracted to index the item list. With a header, adapter position 4 reads
                    // item 3.
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamStartingPlayer data = (TeamStartingPlayer)mItems.get(position).getData();
                    Navigator.openMatchLineup(v.getContext(), data.getMatchId(), false);
                }
            });

            this.startingPlayersBinding.plItem1.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamStartingPlayer data = (TeamStartingPlayer)mItems.get(position).getData();
                    Navigator.openPlayerPage(v.getContext(), ((Player)data.getStartingPlayers().get(0)).getId());
                }
            });

            this.startingPlayersBinding.plItem2.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamStartingPlayer data = (TeamStartingPlayer)mItems.get(position).getData();
                    Navigator.openPlayerPage(v.getContext(), ((Player)data.getStartingPlayers().get(1)).getId());
                }
            });

            this.startingPlayersBinding.plItem3.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamStartingPlayer data = (TeamStartingPlayer)mItems.get(position).getData();
                    Navigator.openPlayerPage(v.getContext(), ((Player)data.getStartingPlayers().get(2)).getId());
                }
            });
        }

    }

    /**
     * The whole card opens match data for the bound statistics. The -1 check skips taps on a
     * holder that is no longer attached to a position.
     */
    class StatisticsHolder extends RecyclerView.ViewHolder {

        TeamMatchDataBinding statisticsBinding;

        public StatisticsHolder(TeamMatchDataBinding binding) {
            super(binding.getRoot());
            this.statisticsBinding = binding;

            this.statisticsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamStatistics data = (TeamStatistics)mItems.get(position).getData();
                        Navigator.openMatchData(v.getContext(), data.getMatchId());
                    }
                }
            });
        }

    }

    /**
     * Same structure as ScheduleHolder, with a TeamIntegralPagerAdapter behind the standings
     * pager.
     */
    class JifenBoardHolder extends RecyclerView.ViewHolder {

        AdapterTeamMatchViewpagerBinding jifenBoardBinding;

        public JifenBoardHolder(AdapterTeamMatchViewpagerBinding binding) {
            super(binding.getRoot());
            this.jifenBoardBinding = binding;
            this.jifenBoardBinding.teamMatchViewpager.setAdapter(new TeamIntegralPagerAdapter(fragment.getChildFragmentManager()));
            this.jifenBoardBinding.indicator.setViewPager(this.jifenBoardBinding.teamMatchViewpager);
        }

    }

    /**
     * Match guess card. Options 1, 2 and 3 stand for a first-team win, a draw and a second-team
     * win, as bindPollView's labels show. Each option records the choice on the model, posts it,
     * bumps the matching count, redraws and broadcasts the poll.
     */
    class GamePollHolder extends RecyclerView.ViewHolder {

        TeamMatchGuessBinding gamePollBinding;

        public GamePollHolder(TeamMatchGuessBinding binding) {
            super(binding.getRoot());
            this.gamePollBinding = binding;

            // The guess button opens the guess screen only after a choice exists; before that, a
            // tap does nothing.
            this.gamePollBinding.guess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
                        if (data.getGameUserPoll() != null) {
                            Navigator.openMatchGuess(v.getContext(), data.getMatch().getId());
                        }
                    }

                }
            });

            // Option 1. The choice is stored on the model first so a later rebind of this row
            // redraws it as voted.
            this.gamePollBinding.guessParent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
                        TeamGamePoll.GameUserPoll userPoll = data.new GameUserPoll();
                        userPoll.setChoice(1);
                        data.setGameUserPoll(userPoll);
                        // The request is queued, then the win count is raised locally so the
                        // percentages include this vote without waiting for the server.
                        postPollVote(data.getMatch().getId(), 1);
                        data.getGamePoll().setWinCount(data.getGamePoll().getWinCount() + 1);
                        showVoteCount = true;
                        bindPollView(gamePollBinding, data, 1);
                        // Posts the updated poll on the default EventBus so subscribers elsewhere
                        // can reflect the vote.
                        EventBus.getDefault().post(new TeamGamePollHolder(data));
                    }
                }
            });

            // Option 2 follows the same steps, sending 2 and raising the tied count.
            this.gamePollBinding.guessParent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
                        TeamGamePoll.GameUserPoll userPoll = data.new GameUserPoll();
                        userPoll.setChoice(2);
                        data.setGameUserPoll(userPoll);
                        postPollVote(data.getMatch().getId(), 2);
                        data.getGamePoll().setTiedCount(data.getGamePoll().getTiedCount() + 1);
                        showVoteCount = true;
                        bindPollView(gamePollBinding, data, 2);
                        EventBus.getDefault().post(new TeamGamePollHolder(data));
                    }
                }
            });

            // Option 3 follows the same steps, sending 3 and raising the lost count.
            this.gamePollBinding.guessParent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
                        TeamGamePoll.GameUserPoll userPoll = data.new GameUserPoll();
                        userPoll.setChoice(3);
                        data.setGameUserPoll(userPoll);
                        postPollVote(data.getMatch().getId(), 3);
                        data.getGamePoll().setLostCount(data.getGamePoll().getLostCount() + 1);
                        showVoteCount = true;
                        bindPollView(gamePollBinding, data, 3);
                        EventBus.getDefault().post(new TeamGamePollHolder(data));
                    }
                }
            });

            // Shares the poll together with selectedLabelRes, the caption bindPollView chose most
            // recently in any poll row.
            this.gamePollBinding.shareGuessAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        TeamGamePoll data = (TeamGamePoll)((TeamNewsData)getItems().get(position)).getData();
                        Navigator.shareGamePoll(v.getContext(), data, selectedLabelRes);
                    }
                }
            });
        }

    }

    /**
     * Subscription avatar grid. "more" opens the subscription list, the arrow expands or collapses
     * the grid, and the placeholder opens the add-subscription screen.
     */
    class RankingGridHolder extends RecyclerView.ViewHolder {

        TeamMatchSubscribeBinding rankingGridBinding;

        public RankingGridHolder(TeamMatchSubscribeBinding binding) {
            super(binding.getRoot());
            this.rankingGridBinding = binding;
            LinearLayout moreParent = (LinearLayout)rankingGridBinding.getRoot().findViewById(R.id.more);
            moreParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openSubscribeList(v.getContext());
                }
            });
            this.rankingGridBinding.arrowParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle works only for more than five subscriptions. With 12, the first
                    // tap shows all 12 and flips the icon up, and the next tap goes back to 5 with
                    // the icon down.
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    List subscribes = (List)((TeamNewsData)getItems().get(position)).getData();
                    if (subscribes.size() > 5) {
                        // 5 in 1 row
                        if (!gridExpanded) {
                            // The count change goes to the shared imageGridAdapter field, which
                            // holds the grid adapter created at the most recent bind.
                            imageGridAdapter.setItemCount(subscribes.size());
                            rankingGridBinding.arrowIcon.setImageResource(R.drawable.icon_home_team_arrow_up);
                        } else {
                            imageGridAdapter.setItemCount(5);
                            rankingGridBinding.arrowIcon.setImageResource(R.drawable.icon_home_team_arrow_down);
                        }
                        // The flag flips after resizing, so the next bind of any subscription row
                        // starts in the new state.
                        gridExpanded = !gridExpanded;
                    }
                }
            });
            this.rankingGridBinding.noSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openAddSubscribe(view.getContext());
                }
            });
        }

    }

    /**
     * League news card. "more" opens the competition's column, and the four item cells open posts
     * 0 to 3 of the bound list.
     */
    class LeagueNewsHolder extends RecyclerView.ViewHolder {

        TeamMatchNewsBinding leagueNewsBinding;

        public LeagueNewsHolder(TeamMatchNewsBinding binding) {
            super(binding.getRoot());
            this.leagueNewsBinding = binding;

            LinearLayout moreParent = (LinearLayout)this.leagueNewsBinding.getRoot().findViewById(R.id.more);
            moreParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
                    // A Column is built from the competition short name, its name and type 6.
                    // ColumnHelper turns it into a fragment name and argument Bundle for
                    // Navigator.openColumn.
                    Column column = new Column();
                    column.setKey(data.getCompetition().getShortnameInScore());
                    column.setName(data.getCompetition().getName());
                    column.setType(6);

                    Pair<String, Bundle> pair  = ColumnHelper.getColumnFragmentInfo(column);
                    // Uses the adapter's mContext rather than the clicked view's context, unlike
                    // the other handlers.
                    Navigator.openColumn(mContext, column.getName(), pair.first, column.getKey(), pair.second);
                }
            });

            this.leagueNewsBinding.newsItem1.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
                    // Only the id and redirect fields are copied into a fresh News, which is what
                    // Navigator.openNews receives.
                    TeamLeagueNewsPosts p = (TeamLeagueNewsPosts)data.getLeagueNews().getPosts().get(0);
                    News news = new News();
                    news.setId(p.getId());
                    news.setRedirectId(p.getRedirectId());
                    news.setRedirectType(p.getRedirectType());
                    news.setRedirectUrl(p.getRedirectUrl());
                    Navigator.openNews(v.getContext(), news);
                }
            });

            this.leagueNewsBinding.newsItem2.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
                    // Second cell, same as the first but reading post 1.
                    TeamLeagueNewsPosts p = (TeamLeagueNewsPosts)data.getLeagueNews().getPosts().get(1);
                    News news = new News();
                    news.setId(p.getId());
                    news.setRedirectId(p.getRedirectId());
                    news.setRedirectType(p.getRedirectType());
                    news.setRedirectUrl(p.getRedirectUrl());
                    Navigator.openNews(v.getContext(), news);
                }
            });

            this.leagueNewsBinding.newsItem3.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
                    // Third cell, reading post 2.
                    TeamLeagueNewsPosts p = (TeamLeagueNewsPosts)data.getLeagueNews().getPosts().get(2);
                    News news = new News();
                    news.setId(p.getId());
                    news.setRedirectId(p.getRedirectId());
                    news.setRedirectType(p.getRedirectType());
                    news.setRedirectUrl(p.getRedirectUrl());
                    Navigator.openNews(v.getContext(), news);
                }
            });

            this.leagueNewsBinding.newsItem4.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    TeamLeagueNews data = (TeamLeagueNews)((TeamNewsData)getItems().get(position)).getData();
                    // Fourth cell, reading post 3, so the list needs four posts when this is
                    // tapped.
                    TeamLeagueNewsPosts p = (TeamLeagueNewsPosts)data.getLeagueNews().getPosts().get(3);
                    News news = new News();
                    news.setId(p.getId());
                    news.setRedirectId(p.getRedirectId());
                    news.setRedirectType(p.getRedirectType());
                    news.setRedirectUrl(p.getRedirectUrl());
                    Navigator.openNews(v.getContext(), news);
                }
            });
        }

    }

    /**
     * Standard news card. A row tap opens detail with the fourth flag false, the comment button
     * opens it with the flag true, and author areas route through openAuthorPage.
     */
    class HotCommentNewsHolder extends RecyclerView.ViewHolder {

        AdapterHomeTeamNewsBinding hotCommentBinding;
        public HotCommentNewsHolder(AdapterHomeTeamNewsBinding binding) {
            super(binding.getRoot());
            this.hotCommentBinding = binding;
            this.hotCommentBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, false, position, data.getObjToJsonStr());
                    }
                }
            });

            // Author layout and avatar both go to openAuthorPage, which picks a screen from the
            // author type.
            this.hotCommentBinding.authorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        String authorType = data.getAuthor().getType();
                        openAuthorPage(authorType, v.getContext(), data.getAuthor().getId());
                    }
                }
            });

            this.hotCommentBinding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        String authorType = data.getAuthor().getType();
                        openAuthorPage(authorType, v.getContext(), data.getAuthor().getId());
                    }
                }
            });

            // The like and comment views inside the bottom bar are looked up once here; the
            // listeners capture them and reuse them on every bind of this holder.
            View bottom = this.hotCommentBinding.getRoot().findViewById(R.id.bottom);
            RelativeLayout like = (RelativeLayout)bottom.findViewById(R.id.like);
            final ImageView likeIcon = (ImageView)bottom.findViewById(R.id.ic_like);
            final TextView likeCountView = (TextView)bottom.findViewById(R.id.like_count);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        final HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();

                        // Liking is optimistic and allowed once: the count is shown as one higher,
                        // the item is marked liked under kind 1, the model count is raised so
                        // rebinds agree, and then the request is sent. A count of 7 shows "8", and
                        // further taps do nothing.
                        if (!SocialActions.isLiked(data.getId(), 1)) {
                            showLikedState(likeCountView, likeIcon, "" + (data.getLikeCount() + 1));
                            SocialActions.markLiked(data.getId(), 1);
                            data.setLikeCount(data.getLikeCount() + 1);
                            // send like action
                            sendMoodRequest("https://api.sportsfeed.example/posts/%s/mood", data.getId());
                        }
                    }
                }
            });

            // The comment button passes the same header-adjusted index as the row click,
            // recomputed inline.
            RelativeLayout comment = (RelativeLayout)bottom.findViewById(R.id.comment);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, true,
                                hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition(), data.getObjToJsonStr());
                    }
                }
            });
        }

    }

    /**
     * Image news card: same row, like and comment wiring as the standard card, without author
     * listeners.
     */
    class ImageNewsHolder extends RecyclerView.ViewHolder {

        HomeTeamOutWallBinding imageNewsBinding;
        public ImageNewsHolder(HomeTeamOutWallBinding binding) {
            super(binding.getRoot());
            this.imageNewsBinding = binding;
            this.imageNewsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, false, position, data.getObjToJsonStr());
                    }
                }
            });

            View bottom = this.imageNewsBinding.getRoot().findViewById(R.id.bottom);
            RelativeLayout like = (RelativeLayout)bottom.findViewById(R.id.like);
            final ImageView likeIcon = (ImageView)bottom.findViewById(R.id.ic_like);
            final TextView likeCountView = (TextView)bottom.findViewById(R.id.like_count);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();

                        // Same one-time optimistic like as the standard card, sent as a mood
                        // request with kind 1.
                        if (!SocialActions.isLiked(data.getId(), 1)) {
                            showLikedState(likeCountView, likeIcon, "" + (data.getLikeCount() + 1));
                            SocialActions.markLiked(data.getId(), 1);
                            data.setLikeCount(data.getLikeCount() + 1);
                            // send like action
                            sendMoodRequest("https://api.sportsfeed.example/posts/%s/mood", data.getId());
                        }
                    }
                }
            });

            RelativeLayout comment = (RelativeLayout)bottom.findViewById(R.id.comment);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, true,
                                hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition(), data.getObjToJsonStr());
                    }
                }
            });
        }

    }

    /**
     * Social post card. Taps open post detail with an empty second id, the fourth flag false for
     * the row and true for the comment button.
     */
    class SnsPostHolder extends RecyclerView.ViewHolder {

        HomeTeamPostBinding snsPostBinding;
        public SnsPostHolder(HomeTeamPostBinding binding) {
            super(binding.getRoot());
            this.snsPostBinding = binding;
            this.snsPostBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openPostDetail(v.getContext(), data.getId(), "", false, false,
                                hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition());
                    }
                }
            });

            this.snsPostBinding.authorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        String authorType = data.getAuthor().getType();
                        openAuthorPage(authorType, v.getContext(), data.getAuthor().getId());
                    }
                }
            });

            this.snsPostBinding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        String authorType = data.getAuthor().getType();
                        openAuthorPage(authorType, v.getContext(), data.getAuthor().getId());
                    }
                }
            });

            View bottom = this.snsPostBinding.getRoot().findViewById(R.id.bottom);
            RelativeLayout like = (RelativeLayout)bottom.findViewById(R.id.like);
            final ImageView likeIcon = (ImageView)bottom.findViewById(R.id.ic_like);
            final TextView likeCountView = (TextView)bottom.findViewById(R.id.like_count);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        final HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();

                        // Likes for these posts are tracked under kind 2 and sent through
                        // sendLikeRequest, so no mood parameters are added.
                        if (!SocialActions.isLiked(data.getId(), 2)) {
                            showLikedState(likeCountView, likeIcon, "" + (data.getLikeCount() + 1));
                            SocialActions.markLiked(data.getId(), 2);
                            data.setLikeCount(data.getLikeCount() + 1);
                            // send like action
                            sendLikeRequest("http://api.sportsfeed.example/sns/posts/%s/like", data.getId());
                        }
                    }
                }
            });

            RelativeLayout comment = (RelativeLayout)bottom.findViewById(R.id.comment);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openPostDetail(v.getContext(), data.getId(), "", false, true,
                                hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Post card bound through setNews. A row tap and the comment button open news detail, and the
     * like is tracked under kind 1 but sent through sendLikeRequest without mood parameters.
     */
    class PostHolder extends RecyclerView.ViewHolder {

        HomeTeamWeiboPostBinding postBinding;
        public PostHolder(HomeTeamWeiboPostBinding binding) {
            super(binding.getRoot());
            this.postBinding = binding;
            this.postBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, false, position, data.getObjToJsonStr());
                    }
                }
            });

            View bottom = this.postBinding.getRoot().findViewById(R.id.bottom);
            RelativeLayout like = (RelativeLayout)bottom.findViewById(R.id.like);
            final ImageView likeIcon = (ImageView)bottom.findViewById(R.id.ic_like);
            final TextView likeCountView = (TextView)bottom.findViewById(R.id.like_count);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();

                        if (!SocialActions.isLiked(data.getId(), 1)) {
                            showLikedState(likeCountView, likeIcon, "" + (data.getLikeCount() + 1));
                            SocialActions.markLiked(data.getId(), 1);
                            data.setLikeCount(data.getLikeCount() + 1);
                            // send like action
                            sendLikeRequest("http://api.sportsfeed.example/posts/%s/mood", data.getId());
                        }
                    }
                }
            });

            RelativeLayout comment = (RelativeLayout)bottom.findViewById(R.id.comment);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1) {
                        int position = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                        HomeTeamNews data = (HomeTeamNews)mItems.get(position).getData();
                        Navigator.openNewsDetail(v.getContext(), data.getId(), false, true,
                                hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition(), data.getObjToJsonStr());
                    }
                }
            });
        }

    }

    /**
     * The view type is the item's own type code, which createItemViewHolder maps to a holder.
     */
    @Override
    public int getBasicItemType(int position) {
        int type = getItem(position).getType();
        return type;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Common Methods
    ///////////////////////////////////////////////////////////////////////////

    private void incrementPollCount(int choice, TeamGamePoll poll) {
        // Adds one vote to the count matching the choice: 1 win, 2 tied, 3 lost. Any other value
        // changes nothing.
        switch (choice) {
            case 1:
                poll.getGamePoll().setWinCount(poll.getGamePoll().getWinCount() + 1);
                break;
            case 2:
                poll.getGamePoll().setTiedCount(poll.getGamePoll().getTiedCount() + 1);
                break;
            case 3:
                poll.getGamePoll().setLostCount(poll.getGamePoll().getLostCount() + 1);
                break;
        }
    }

    /**
     * Posts the vote with the match id and choice in the path. Locale.US keeps the %d digits in
     * ASCII whatever the device locale. No response type or listeners are given, so the reply is
     * not read.
     */
    private void postPollVote(String matchId, final int pollChoice) {
        String url = String.format(Locale.US, "http://api.sportsfeed.example/match/%s/poll/%d", matchId, pollChoice);
        GsonRequest votePoll = new GsonRequest(Request.Method.POST, url, null, null, null);
        votePoll.setShouldCache(true);
        VolleyManager.addToRequestQueue(votePoll);
    }

    /**
     * Switches the card to its voted look: all three options stop taking clicks, the icons give
     * way to circular progress views, and the chosen option is highlighted.
     */
    private void bindPollView(TeamMatchGuessBinding guessBinding, TeamGamePoll poll, int choice) {
        // 取消三个guess的输入事件
        guessBinding.guessParent1.setClickable(false);
        guessBinding.guessParent2.setClickable(false);
        guessBinding.guessParent3.setClickable(false);

        guessBinding.iconGuess1.setVisibility(View.GONE);
        guessBinding.iconGuess2.setVisibility(View.GONE);
        guessBinding.iconGuess3.setVisibility(View.GONE);
        guessBinding.cpvGuess1.setVisibility(View.VISIBLE);
        guessBinding.cpvGuess2.setVisibility(View.VISIBLE);
        guessBinding.cpvGuess3.setVisibility(View.VISIBLE);

        // Share section visibility follows showVoteCount, which the host sets through
        // setShowVoteCount and option taps force to true.
        if (showVoteCount) {
            guessBinding.shareGuessParent.setVisibility(View.VISIBLE);
        } else {
            guessBinding.shareGuessParent.setVisibility(View.GONE);
        }

        // calculate percent
        int total = poll.getGamePoll().getWinCount() + poll.getGamePoll().getTiedCount() + poll.getGamePoll().getLostCount();
        int percent1 = poll.getGamePoll().getWinCount() * 100 / total;
        int percent2 = poll.getGamePoll().getTiedCount() * 100 / total;
        int percent3 = poll.getGamePoll().getLostCount() * 100 / total;

        guessBinding.cpvGuess1.setProgress(percent1);
        guessBinding.cpvGuess2.setProgress(percent2);
        guessBinding.cpvGuess3.setProgress(percent3);

        // The chosen circle gets the fixed highlight color and the others the normal color.
        // Choices 1 and 3 show the matching team's name with the win caption, and choice 2 clears
        // the name and shows the draw caption. Each case also records its caption for sharing.
        switch (choice) {
            case 1:
                guessBinding.guessTeamName.setText(poll.getMatch().getTeamA().getName());
                guessBinding.guessText.setText(mContext.getResources().getText(winLabelRes));
                selectedLabelRes = winLabelRes;
                guessBinding.cpvGuess1.setCircleColor(0xFFFEDC13);
                guessBinding.cpvGuess2.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                guessBinding.cpvGuess3.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                break;
            case 2:
                guessBinding.guessTeamName.setText("");
                guessBinding.guessText.setText(mContext.getResources().getText(drawLabelRes));
                selectedLabelRes = drawLabelRes;
                guessBinding.cpvGuess1.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                guessBinding.cpvGuess2.setCircleColor(0xFFFEDC13);
                guessBinding.cpvGuess3.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                break;
            case 3:
                guessBinding.guessTeamName.setText(poll.getMatch().getTeamB().getName());
                guessBinding.guessText.setText(mContext.getResources().getText(winLabelRes));
                selectedLabelRes = winLabelRes;
                guessBinding.cpvGuess1.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                guessBinding.cpvGuess2.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                guessBinding.cpvGuess3.setCircleColor(0xFFFEDC13);
                break;
        }
    }

    /**
     * Shows the new count in the liked color and swaps in the liked icon; it does not touch the
     * model.
     */
    private void showLikedState(TextView likeCountView, ImageView likeIcon, String likeCount) {
        likeCountView.setText(likeCount);
        likeCountView.setTextColor(likeCountView.getContext().getResources().getColor(R.color.c_ff5252));
        likeIcon.setImageResource(R.drawable.ic_home_team_liked);
    }

    /**
     * Fills the post id into the %s of the URL template and queues a POST whose body is parsed as
     * Result<Like>. The error listener is null, so failures are not handled here.
     */
    private void sendLikeRequest(String url, String postId) {
        String likeUrl = String.format(Locale.getDefault(), url, postId);
        GsonRequest likeRequest = new GsonRequest<Result<Like>>(Request.Method.POST, likeUrl,
                new TypeToken<Result<Like>>(){}.getType(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Like like = (Like)response;
                    }
                }, null);
        likeRequest.setShouldCache(true);
        VolleyManager.addToRequestQueue(likeRequest);
    }

    /**
     * Same request shape as sendLikeRequest, plus form parameters: choose=0, and an identity pair
     * that is "User" with the account token when logged in, otherwise "Device" with the device id.
     */
    private void sendMoodRequest(String url, String postId) {
        String moodUrl = String.format(Locale.getDefault(), url, postId);
        GsonRequest<Result<Like>> moodRequest = new GsonRequest<Result<Like>>(Request.Method.POST, moodUrl,
                new TypeToken<Result<Like>>(){}.getType(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Like like = (Like)response;
                    }
                }, null);
        moodRequest.addParam("choose", "0");
        if (AccountModel.isLoggedIn()) {
            moodRequest.addParam("itemType", "User");
            moodRequest.addParam("itemId", AccountModel.getAccount().getToken());
        } else {
            moodRequest.addParam("itemType", "Device");
            moodRequest.addParam("itemId", AppUtils.getDeviceId());
        }
        VolleyManager.addToRequestQueue(moodRequest);
    }

    /**
     * Maps the author type to a screen; any other type, null included, opens nothing, because the
     * literal's equals returns false.
     */
    private void openAuthorPage(String type, Context context, String id) {
        if ("Player".equals(type)) {
            Navigator.openPlayerPage(context, id);
        } else if ("Team".equals(type)) {
            Navigator.openTeamPage(context, id);
        } else if ("PostColumn".equals(type)) {
            Navigator.openColumnOrTopic(context, id, "type_header_columnist");
        } else if ("PostTopic".equals(type)) {
            Navigator.openColumnOrTopic(context, id, "type_header_topic");
        } else if ("User".equals(type)) {
            Navigator.openUserPage(context, id);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Filter News
    ///////////////////////////////////////////////////////////////////////////
    public interface OnFilterChangeListener {
        /**
         * Called after either popup option changes the only_show_home_team preference, so the host
         * can reload the feed with the new filter.
         */
        void onClick();
    }

    /**
     * Null until setFilterListener is called; the popup handlers check it before calling.
     */
    private OnFilterChangeListener filterListener;

    public void setFilterListener(OnFilterChangeListener filterListener) {
        this.filterListener = filterListener;
    }

}
