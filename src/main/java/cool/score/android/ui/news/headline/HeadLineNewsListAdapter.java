/*
 * Drives the headline news RecyclerView. On top of the plain news rows supplied by
 * NewsListAdapter, it splices in special cards at slots given by the server: live shows, columns,
 * topics, a video carousel, out-wall posts, answers, transfers, a match poll and lottery experts.
 * It also fills a header with a news pager and an optional match, topic or transfer strip.
 * setModel stores each card's list and records its slot in specialPositions; getBasicItemType,
 * getDataItemCount and bindItemViewHolder read those slots and map every other position back to
 * the base list by subtracting the number of cards placed before it. Inner holders and adapters
 * read the outer lists directly, so they reflect whatever setModel last stored. Poll votes change
 * the local counts at once, post a TeamGamePollHolder event and send a request through
 * VolleyManager.
 */
package cool.score.android.ui.news.headline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.databinding.AdapterHeadlineCardExpertBinding;
import cool.score.android.event.TeamGamePollHolder;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.AD;
import cool.score.android.io.model.Gif;
import cool.score.android.io.model.GroupNews;
import cool.score.android.io.model.HeadLineExtra;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.News;
import cool.score.android.io.model.OutWall;
import cool.score.android.io.model.PostModel;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.io.model.TransferNews;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.ui.common.ClickListener;
import cool.score.android.ui.live.LiveMainFragment;
import cool.score.android.ui.news.NewsListAdapter;
import cool.score.android.ui.news.cq.OutWallListFragment;
import cool.score.android.ui.news.special.SpecialNewsListFragment;
import cool.score.android.ui.news.transfer.TransferTabFragment;
import cool.score.android.ui.view.CircleProgressView;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.ui.view.NewsListHeaderViewPager;
import cool.score.android.ui.widget.MoreLayout;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.AppUtils;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.CollectionUtils;
import cool.score.android.util.DateUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.RandomTextUtils;
import cool.score.android.util.ImageUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.OnlineConfigUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * createItemViewHolder builds its own holders for view types 3, 5, 7, 8, 9, 10, 11, 13 and 16 and
 * passes every other type, including the plain news rows, to NewsListAdapter.
 */
public class HeadLineNewsListAdapter extends NewsListAdapter {

    /**
     * Optional strip shown under the header pager; while it is null, bindHeaderViewHolder empties
     * and hides the extra container and its divider.
     */
    private HeadLineExtra headerExtra;
    /**
     * Items of the header pager. setHeaderNews replaces them only with a non-empty list, so an
     * empty update keeps the previous banner.
     */
    private List<News> headerNews = new ArrayList<>();
    /**
     * Items of the live row. setModel adds items only when OnlineConfigUtils.isReviewRequired
     * returns true; otherwise the list stays empty and the row is hidden when its holder is
     * created.
     */
    private List<Live> lives = new ArrayList<>();
    /**
     * Columnists for the type 7 card; refreshColumns copies them into that card's own
     * ColumnAdapter list.
     */
    private List<SpecialColumnist> columnists = new ArrayList<SpecialColumnist>();
    /**
     * Topic entries for the type 8 card, copied into its ColumnAdapter the same way as columnists.
     */
    private List<SpecialColumnist> topicColumnists = new ArrayList<>();
    /**
     * Video news for the carousel; VideoPagerAdapter reports this list's size as its page count
     * and indexes it by page.
     */
    private List<News> videos = new ArrayList<>();
    /**
     * Out-wall posts read by CardAdapter for type 10; a tap opens the entry at the tapped row's
     * index.
     */
    private List<OutWall> outWalls = new ArrayList<>();
    /**
     * Transfer news read by CardAdapter for type 11, indexed the same way as outWalls.
     */
    private List<TransferNews> transfers = new ArrayList<>();
    /**
     * Answer news read by CardAdapter for type 9, indexed the same way as outWalls.
     */
    private List<News> answers = new ArrayList<>();
    /**
     * Experts shown by the type 16 card. The data binding gets this same list object through
     * setExperts. setModel refills it in place, while setLotteryExperts swaps in the caller's
     * list.
     */
    private List<LotteryExpert> lotteryExperts = new ArrayList<>();

    /**
     * Slot of each special card in the combined list, or -1 when that card is absent. Index i maps
     * to view types 3, 4, 5, 7, 8, 10, 9, 11, 13, 16 for i = 0 to 9. setModel installs a fresh
     * array on every reset, so a card missing from the new model drops out.
     */
    private int[] specialPositions = new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};     //第三个值是视频

    /**
     * Set when the user taps a poll option in this adapter. updateGuess shows the share row only
     * while it is true, so results loaded from the server without a tap appear without it.
     */
    public boolean guessVoted = false;
    private Context mContext;
    /**
     * Poll shown by the type 13 card. setModel or updateGamePoll create it on first use, and the
     * vote handlers in GuessHolder change it in place.
     */
    private TeamGamePoll teamPoll;
    /**
     * Topic opened by the more link of the type 9 card; while it is null, that link does nothing.
     */
    private SpecialColumnist answerTopic;

    private Resources resources;

    /**
     * View resized by setShadowAlpha; while it is null, that method does nothing.
     */
    private View shadowView;

    /**
     * String resource id drawn at construction and shown for a vote on either team's win.
     */
    private int guessTextA;
    /**
     * String resource id drawn at construction and shown for a draw vote.
     */
    private int guessTextB;
    /**
     * Resource id of the text updateGuess last displayed; the share action passes it to the share
     * dialog.
     */
    private int selectedGuessText;

    /**
     * Zero-based page of the expert card. Each page covers three experts, starting at index
     * lotteryPage * 3.
     */
    private int lotteryPage;
    /**
     * Binding of the most recently created type 16 holder, kept so new expert data can be pushed
     * without a rebind. It is null until that card is first created.
     */
    private AdapterHeadlineCardExpertBinding lotteryExpertBinding;

    /**
     * The two guess texts are drawn once here, so the wording stays the same for the adapter's
     * lifetime.
     */
    public HeadLineNewsListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.resources = context.getResources();
        this.guessTextA = RandomTextUtils.randomWinText();
        this.guessTextB = RandomTextUtils.randomFlatText();
    }

    @Override
    protected int[] getSpecialPositions() {
        // Hands out the live array. setModel replaces the array rather than editing it, so a
        // reference obtained earlier keeps the earlier slots.
        return specialPositions;
    }

    @Override
    public boolean hasHeader() {
        // The header row is created by createHeaderViewHolder and filled by bindHeaderViewHolder
        // further down.
        return true;
    }

    @Override
    public int getBasicItemType(int position) {
        // Slots are compared in index order, so if two cards were given the same slot, the lower
        // index decides the type.
        int type = 0;
        if (position == specialPositions[0]) {          //种类1  Live

            type = 3;

        } else if (position == specialPositions[1]) {   //种类2   Column

            type = 4;

        } else if (position == specialPositions[2]) {   //种类 5 视频

            type = 5;

        } else if (position == specialPositions[3]) {   //种类 7

            type = 7;

        } else if (position == specialPositions[4]) {   //种类 8

            type = 8;

        } else if (position == specialPositions[5]) {   //种类 10

            type = 10;

        } else if (position == specialPositions[6]) {    //种类 9

            type = 9;

        } else if (position == specialPositions[7]) {    //种类 11

            type = 11;

        } else if (position == specialPositions[8]) {    //种类 13  gamePoll

            type = 13;

        } else if (position == specialPositions[9]) {

            type = 16;

        } else {

            // For a plain row, the position is shifted back by the number of cards whose slot lies
            // strictly before it. With cards at 2 and 5, position 6 has two cards ahead, so
            // NewsListAdapter is asked for the type at 4.
            int count = 0;
            for (int i = 0; i < specialPositions.length; i++) {
                if (specialPositions[i] != -1 && position > specialPositions[i]) {
                    ++count;
                }
            }
            type = super.getBasicItemType(position - count);
        }

        return type;
    }

    @Override
    public int getDataItemCount() {
        // Adds one row per card whose slot is within the base count, including a slot equal to
        // that count. Example: 20 base items with cards at 2 and 5 give 22 rows, while a card
        // placed at 30 adds nothing.
        int count = 0;
        for (int i = 0; i < specialPositions.length; i++) {
            if (specialPositions[i] != -1 && super.getDataItemCount() >= specialPositions[i]) {
                ++count;
            }
        }
        return super.getDataItemCount() + count;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Types 3, 7, 8, 9, 10 and 11 share one card layout; the type handed to CommonCardHolder
        // chooses its inner adapter and its label.
        if (viewType == 3) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 3);
        } else if (viewType == 7) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 7);
        } else if (viewType == 8) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 8);
        } else if (viewType == 5) {
            return new VideoHolder(mInflater.inflate(R.layout.adapter_headline_video, parent, false));
        } else if (viewType == 10) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 10);
        } else if (viewType == 9) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 9);
        } else if (viewType == 11) {
            return new CommonCardHolder(mInflater.inflate(R.layout.adapter_headline_card_common,
                    parent, false), 11);
        } else if (viewType == 13) {
            return new GuessHolder(mInflater.inflate(R.layout.adapter_headline_guess, parent, false));
        } else if (viewType == 16) {
            // Type 16 is inflated through data binding. The binding receives the shared expert
            // list and is kept in lotteryExpertBinding for later updates.
            AdapterHeadlineCardExpertBinding binding = AdapterHeadlineCardExpertBinding.inflate(mInflater, parent, false);
            binding.setExperts(lotteryExperts);
            lotteryExpertBinding = binding;
            return new HeadLineNewsListAdapter.LotteryExpertHolder(binding);
        } else {
            return super.createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cards are bound by slot rather than by view type. Types 10, 9 and 11 only refresh their
        // inner adapter, because it reads the outer lists directly. The type 16 card is not
        // touched here; its binding is updated through lotteryExpertBinding.
        if (position == specialPositions[0]) {
            refreshLives(holder);
        } else if (position == specialPositions[2]) {
            refreshVideos(holder);
        } else if (position == specialPositions[3]) {
            refreshColumns(holder, 7);
        } else if (position == specialPositions[4]) {
            refreshColumns(holder, 8);
        } else if (position == specialPositions[5]) {
            ((CommonCardHolder) holder).cardAdapter.notifyDataSetChanged();
        } else if (position == specialPositions[6]) {
            ((CommonCardHolder) holder).cardAdapter.notifyDataSetChanged();
        } else if (position == specialPositions[7]) {
            ((CommonCardHolder) holder).cardAdapter.notifyDataSetChanged();
        } else if (position == specialPositions[8]){
            bindGuess(holder);
        } else if (position != specialPositions[9]) {
            // Plain rows are shifted back by the number of cards ahead, exactly as in
            // getBasicItemType, so a row's view type and its content come from the same base
            // index.
            int count = 0;
            for (int i = 0; i < specialPositions.length; i++) {
                if (specialPositions[i] != -1 && position > specialPositions[i]) {
                    ++count;
                }
            }
            super.bindItemViewHolder(holder, position - count);
        }
    }

    /**
     * Binds nothing until a poll exists. With a stored user vote it shows the results. Without one
     * it resets all three options to clickable icons and hides the progress circles and share row,
     * which also clears results left on a recycled holder.
     */
    private void bindGuess(RecyclerView.ViewHolder holder) {
        if (teamPoll != null) {
            GuessHolder guessHolder = (GuessHolder) holder;
            if (teamPoll.getGameUserPoll() != null) {
                updateGuess(teamPoll, teamPoll.getGameUserPoll().getChoice(), guessHolder);
            } else {
                guessHolder.mGuessParent1.setClickable(true);
                guessHolder.mGuessParent2.setClickable(true);
                guessHolder.mGuessParent3.setClickable(true);
                guessHolder.mCpvGuess1.setVisibility(View.GONE);
                guessHolder.mCpvGuess2.setVisibility(View.GONE);
                guessHolder.mCpvGuess3.setVisibility(View.GONE);
                guessHolder.mIconGuess1.setVisibility(View.VISIBLE);
                guessHolder.mIconGuess2.setVisibility(View.VISIBLE);
                guessHolder.mIconGuess3.setVisibility(View.VISIBLE);
                guessHolder.mShareGuessParent.setVisibility(View.GONE);
            }
            // The header line joins the competition name and the start time formatted as a
            // relative date by TextFormatter.
            guessHolder.mMatchNameAndTime.setText(teamPoll.getMatch().getCompetitionName() + " " + TextFormatter.formatRelativeDate(teamPoll.getMatch().getStartTime()));
            guessHolder.mTeam1Name.setText(teamPoll.getMatch().getTeamA().getName());
            guessHolder.mTeam2Name.setText(teamPoll.getMatch().getTeamB().getName());

        }

    }

    /**
     * Switches the card to results: options stop taking clicks, icons give way to progress
     * circles, and the chosen option's circle gets the highlight color. selectedId 1 is team A's
     * win, 2 a draw and 3 team B's win. Any other value leaves the team name, text and circle
     * colors as they were.
     */
    private void updateGuess(TeamGamePoll teamPoll, int selectedId, GuessHolder holder) {
        holder.mGuessParent1.setClickable(false);
        holder.mGuessParent2.setClickable(false);
        holder.mGuessParent3.setClickable(false);
        holder.mIconGuess1.setVisibility(View.GONE);
        holder.mIconGuess2.setVisibility(View.GONE);
        holder.mIconGuess3.setVisibility(View.GONE);
        holder.mCpvGuess1.setVisibility(View.VISIBLE);
        holder.mCpvGuess2.setVisibility(View.VISIBLE);
        holder.mCpvGuess3.setVisibility(View.VISIBLE);
        if (guessVoted) {
            holder.mShareGuessParent.setVisibility(View.VISIBLE);
        } else {
            holder.mShareGuessParent.setVisibility(View.GONE);
        }
        switch (selectedId) {
            case 1:
                holder.mGuessTeamName.setText(teamPoll.getMatch().getTeamA().getName());
                holder.mGuessText.setText(mContext.getResources().getText(guessTextA));
                selectedGuessText = guessTextA;
                holder.mCpvGuess1.setCircleColor(0xFFFEDC13);
                holder.mCpvGuess2.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                holder.mCpvGuess3.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                break;
            case 2:
                holder.mGuessTeamName.setText("");
                holder.mGuessText.setText(mContext.getResources().getText(guessTextB));
                selectedGuessText = guessTextB;
                holder.mCpvGuess1.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                holder.mCpvGuess2.setCircleColor(0xFFFEDC13);
                holder.mCpvGuess3.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                break;
            case 3:
                holder.mGuessTeamName.setText(teamPoll.getMatch().getTeamB().getName());
                holder.mGuessText.setText(mContext.getResources().getText(guessTextA));
                selectedGuessText = guessTextA;
                holder.mCpvGuess1.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                holder.mCpvGuess2.setCircleColor(mContext.getResources().getColor(R.color.circle_color_normal));
                holder.mCpvGuess3.setCircleColor(0xFFFEDC13);
                break;
        }
        // Shares use integer division and are truncated, so they can add up to less than 100. For
        // example, win 3, tied 1 and lost 2 give 50, 16 and 33. A zero total leaves all three at 0
        // and avoids dividing by zero.
        int count = teamPoll.getGamePoll().getWinCount() + teamPoll.getGamePoll().getTiedCount()
                + teamPoll.getGamePoll().getLostCount();
        int leftVoteCount = 0;
        int leftStandardCount = 0;
        int rightVoteCount = 0;
        if (count != 0) {
            leftVoteCount = teamPoll.getGamePoll().getWinCount() * 100 / count;
            leftStandardCount = teamPoll.getGamePoll().getTiedCount() * 100 / count;
            rightVoteCount = teamPoll.getGamePoll().getLostCount() * 100 / count;
        }
        holder.mCpvGuess1.setProgress(leftVoteCount);
        holder.mCpvGuess2.setProgress(leftStandardCount);
        holder.mCpvGuess3.setProgress(rightVoteCount);
    }

    /**
     * Holder of the poll card. Its click handlers read the outer teamPoll when tapped, not a copy
     * taken at bind time, so a later setModel or updateGamePoll is reflected.
     */
    class GuessHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.match_name_and_time)
        TextView mMatchNameAndTime;
        @Bind(R.id.team1_name)
        TextView mTeam1Name;
        @Bind(R.id.team2_name)
        TextView mTeam2Name;
        @Bind(R.id.headline_guess_title)
        RelativeLayout mHeadlineGuessTitle;
        @Bind(R.id.guess_parent1)
        LinearLayout mGuessParent1;
        @Bind(R.id.guess_parent2)
        LinearLayout mGuessParent2;
        @Bind(R.id.guess_parent3)
        LinearLayout mGuessParent3;
        @Bind(R.id.guess_text)
        TextView mGuessText;
        @Bind(R.id.guess_team_name)
        TextView mGuessTeamName;
        @Bind(R.id.icon_guess1)
        ImageView mIconGuess1;
        @Bind(R.id.icon_guess2)
        ImageView mIconGuess2;
        @Bind(R.id.icon_guess3)
        ImageView mIconGuess3;
        @Bind(R.id.cpv_guess1)
        CircleProgressView mCpvGuess1;
        @Bind(R.id.cpv_guess2)
        CircleProgressView mCpvGuess2;
        @Bind(R.id.cpv_guess3)
        CircleProgressView mCpvGuess3;
        @Bind(R.id.share_guess_parent)
        LinearLayout mShareGuessParent;
        @Bind(R.id.headline_guess)
        LinearLayout mHeadlineGuess;
        @Bind(R.id.share_guess_action)
        LinearLayout mShareGuessAction;

        GuessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The title and body open the match data only after a vote is stored; before that,
            // taps on them do nothing.
            mHeadlineGuessTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (teamPoll.getGameUserPoll() != null) {
                        Navigator.openMatchData(view.getContext(), teamPoll.getMatch().getId());
                    }
                }
            });
            mHeadlineGuess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (teamPoll.getGameUserPoll() != null) {
                        Navigator.openMatchData(view.getContext(), teamPoll.getMatch().getId());
                    }
                }
            });
            // Vote for team A's win. A logged-out user is sent to login. Otherwise the vote is
            // sent, a local GameUserPoll with choice 1 is attached, and the win count is raised by
            // one so the percentages include this vote. The card is then redrawn as results, and a
            // TeamGamePollHolder event carries the updated poll.
            mGuessParent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(view.getContext());
                    } else {
                        requestPoll(teamPoll.getGamePoll().getGameId(), 1);
                        TeamGamePoll.GameUserPoll gameUserPoll = teamPoll.new GameUserPoll();
                        gameUserPoll.setChoice(1);
                        // Set before updateGuess so that the share row appears for this vote.
                        guessVoted = true;
                        teamPoll.setGameUserPoll(gameUserPoll);
                        teamPoll.getGamePoll().setWinCount(teamPoll.getGamePoll().getWinCount() + 1);
                        updateGuess(teamPoll, 1, GuessHolder.this);
                        EventBus.getDefault().post(new TeamGamePollHolder(teamPoll));
                    }
                }
            });
            // Same flow as the first option, for a draw: choice 2, and the tied count is raised.
            mGuessParent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(view.getContext());
                    } else {
                        requestPoll(teamPoll.getGamePoll().getGameId(), 2);
                        TeamGamePoll.GameUserPoll gameUserPoll = teamPoll.new GameUserPoll();
                        gameUserPoll.setChoice(2);
                        guessVoted = true;
                        teamPoll.setGameUserPoll(gameUserPoll);
                        teamPoll.getGamePoll().setTiedCount(teamPoll.getGamePoll().getTiedCount() + 1);
                        updateGuess(teamPoll, 2, GuessHolder.this);
                        EventBus.getDefault().post(new TeamGamePollHolder(teamPoll));
                    }
                }
            });
            // Same flow as the first option, for team B's win: choice 3, and the lost count is
            // raised.
            mGuessParent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(view.getContext());
                    } else {
                        requestPoll(teamPoll.getGamePoll().getGameId(), 3);
                        TeamGamePoll.GameUserPoll gameUserPoll = teamPoll.new GameUserPoll();
                        gameUserPoll.setChoice(3);
                        guessVoted = true;
                        teamPoll.setGameUserPoll(gameUserPoll);
                        teamPoll.getGamePoll().setLostCount(teamPoll.getGamePoll().getLostCount() + 1);
                        updateGuess(teamPoll, 3, GuessHolder.this);
                        EventBus.getDefault().post(new TeamGamePollHolder(teamPoll));
                    }

                }
            });
            mShareGuessAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the poll together with the text resource that updateGuess last chose.
                    Navigator.showShareDialog(view.getContext(), teamPoll, selectedGuessText);
                }
            });

        }
    }

    /**
     * Holder of the expert card; the layout shows the three experts starting at the index passed
     * to setPosition.
     */
    class LotteryExpertHolder extends RecyclerView.ViewHolder {
        private AdapterHeadlineCardExpertBinding binding;

        public LotteryExpertHolder(AdapterHeadlineCardExpertBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.matchExpertMoreLayout.setClickListener(new ClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link opens the expert detail screen.
                    Navigator.openExpertDetail(v.getContext(), 1);
                }
            });
            binding.changeExpertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the next page of three and wraps to the first once the next page
                    // would start at or past the end. With 7 experts, the start index runs 0, 3, 6
                    // and then back to 0, because (2 + 1) * 3 = 9 >= 7. An empty list leaves the
                    // page unchanged.
                    if (!CollectionUtils.isEmpty(lotteryExperts)) {
                        if ((lotteryPage + 1) * 3 >= lotteryExperts.size()) {
                            lotteryPage = 0;
                        } else {
                            lotteryPage = lotteryPage + 1;
                        }
                        LotteryExpertHolder.this.binding.setPosition(lotteryPage * 3);
                    }
                }
            });
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------

    private void refreshLives(RecyclerView.ViewHolder holder) {
        // Notifies only when there are lives. A type 3 holder created with an empty list has no
        // live adapter, because CommonCardHolder skips creating it.
        if (!lives.isEmpty() && lives.size() >= 1) {
            ((CommonCardHolder) holder).liveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 7 loads columnists and any other type loads topicColumnists. An empty source leaves the
     * adapter's previous copy in place, and the adapter is notified either way.
     */
    private void refreshColumns(RecyclerView.ViewHolder holder, int type) {
        CommonCardHolder commonCardHolder = (CommonCardHolder) holder;
        if (type == 7) {
            if (!columnists.isEmpty() && columnists.size() > 0) {
                commonCardHolder.columnAdapter.setColumnists(columnists);
            }
        } else {
            if (!topicColumnists.isEmpty() && topicColumnists.size() > 0) {
                commonCardHolder.columnAdapter.setColumnists(topicColumnists);
            }
        }
        commonCardHolder.columnAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early for an empty list. Otherwise it rebuilds the pages and the indicator, then
     * shows the title of the page the pager is currently on.
     */
    private void refreshVideos(RecyclerView.ViewHolder holder) {
        if (videos.isEmpty() || videos.size() < 1) {
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.videoPagerAdapter.notifyDataSetChanged();
        videoHolder.iconPageIndicator.notifyChanged();
        videoHolder.videoTitle.setText(videos.get(videoHolder.viewPager.getCurrentItem()).getTitle());
    }



    /**
     * Does nothing for a null model or when reset is false. Otherwise all slots are cleared first,
     * then set for each section present in the model. Server positions are one-based, so a live
     * section at position 3 lands in slot 2. A section missing from the model keeps slot -1, and
     * its list keeps its old contents without being shown.
     */
    public void setModel(PostModel postModel, boolean reset) {
        if (postModel == null || !reset) {
            return;
        }

        specialPositions = new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

        if (postModel.getLive() != null && postModel.getLive().getLives() != null) {
            specialPositions[0] = postModel.getLive().getPosition() - 1;
            lives.clear();
            // The slot is set even when review mode keeps the list empty, so the live row still
            // takes up its position and CommonCardHolder hides it.
            if (OnlineConfigUtils.isReviewRequired(mContext)) {
                lives.addAll(postModel.getLive().getLives());
            }
        }

        if(postModel.getColumnistsMap() != null && postModel.getColumnistsMap().getColumnists() != null) {
            specialPositions[3] = postModel.getColumnistsMap().getPosition() - 1;
            columnists.clear();
            columnists.addAll(postModel.getColumnistsMap().getColumnists());
        }

        if(postModel.getTopicsMap() != null && postModel.getTopicsMap().getTopics() != null) {   // 类型8
            specialPositions[4] = postModel.getTopicsMap().getPosition() - 1;
            topicColumnists.clear();
            topicColumnists.addAll(postModel.getTopicsMap().getTopics());
        }

        if (postModel.getVideo() != null && postModel.getVideo().getVideos() != null) {
            specialPositions[2] = postModel.getVideo().getPosition() - 1;
            videos.clear();
            videos.addAll(postModel.getVideo().getVideos());
        }

        if (postModel.getOutsidesMap() != null && postModel.getOutsidesMap().getOutsides() != null) {
            specialPositions[5] = postModel.getOutsidesMap().getPosition() - 1;
            outWalls.clear();
            outWalls.addAll(postModel.getOutsidesMap().getOutsides());
        }
        //answer
        if (postModel.getAnswersMap() != null) {
            // The answer topic is read even when the answer list is null; the slot and the answers
            // are set only when answers exist.
            answerTopic = postModel.getAnswersMap().getAnswerTopic();
            if (postModel.getAnswersMap().getAnswers() != null) {
                specialPositions[6] = postModel.getAnswersMap().getPosition() - 1;
                answers.clear();
                answers.addAll(postModel.getAnswersMap().getAnswers());
            }
        }
        //transfer
        if (postModel.getTransfersMap() != null && postModel.getTransfersMap().getTransfers() != null) {
            specialPositions[7] = postModel.getTransfersMap().getPosition() - 1;
            transfers.clear();
            transfers.addAll(postModel.getTransfersMap().getTransfers());
        }
        //TeamGamePoll
        if (postModel.getGamePollMap() != null) {
            // The poll slot needs only the map to be present. teamPoll is reused and overwritten.
            // The stored user vote is kept only for a logged-in user, so a logged-out user sees
            // the voting buttons.
            specialPositions[8] = postModel.getGamePollMap().getPosition() - 1;
            if (teamPoll == null) {
                teamPoll = new TeamGamePoll();
            }
            teamPoll.setGamePoll(postModel.getGamePollMap().getGamePoll());
            if (AccountModel.isLoggedIn()) {
                teamPoll.setGameUserPoll(postModel.getGamePollMap().getGameUserPoll());
            } else {
                teamPoll.setGameUserPoll(null);
            }
            teamPoll.setMatch(postModel.getGamePollMap().getMatch());
        }

        //lottery experts
        if (postModel.getLotteryExpertsMap() != null && postModel.getLotteryExpertsMap().getLotteryExperts() != null) {
            specialPositions[9] = postModel.getLotteryExpertsMap().getPosition() - 1;
            lotteryExperts.clear();
            lotteryExperts.addAll(postModel.getLotteryExpertsMap().getLotteryExperts());
            // If the expert card already exists, its binding gets the refilled list and returns to
            // the first page, since the old page may lie past the end of the new list.
            if (lotteryExpertBinding != null) {
                lotteryExpertBinding.setExperts(lotteryExperts);
                lotteryPage = 0;
                lotteryExpertBinding.setPosition(lotteryPage * 3);
            }
        }

    }

    /**
     * Copies the given poll's user vote, match and counts into teamPoll, creating it if needed,
     * and redraws the whole list; gamePoll must not be null.
     */
    void updateGamePoll(TeamGamePoll gamePoll) {
        if (teamPoll == null) {
            teamPoll = new TeamGamePoll();
        }
        teamPoll.setGameUserPoll(gamePoll.getGameUserPoll());
        teamPoll.setMatch(gamePoll.getMatch());
        teamPoll.setGamePoll(gamePoll.getGamePoll());
        notifyDataSetChanged();
    }

    /**
     * Ignores null. Keeps the caller's list object, so later changes to it show through the
     * binding. The page returns to the first only when its start is past the new end. Page 2 with
     * 5 experts starts at 6 >= 5 and goes back to 0, while page 1 starts at 3 and stays.
     */
    public void setLotteryExperts(List<LotteryExpert> list) {
        if (list != null) {
            lotteryExperts = list;
            if (lotteryExpertBinding != null) {
                lotteryExpertBinding.setExperts(lotteryExperts);
                if (lotteryPage * 3 >= list.size()) {
                    lotteryPage = 0;
                    lotteryExpertBinding.setPosition(lotteryPage * 3);
                }
            }
        }
    }

    public List<LotteryExpert> getLotteryExperts() {
        return lotteryExperts;
    }


    //-----------------------------------------------------------------------------------------------------------------------------------

    void setHeaderNews(List<News> news) {
        // Copies the items but does not notify; the pager receives them on the next header bind.
        if (news != null && !news.isEmpty()) {
            this.headerNews.clear();
            this.headerNews.addAll(news);
        }
    }

    /**
     * Redraws the list only when it has rows; otherwise the extra is just stored and used on the
     * first header bind.
     */
    void setHeaderExtra(HeadLineExtra extra) {
        this.headerExtra = extra;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only position 0 so the header is bound again, this time without the extra strip.
     */
    void clearHeaderExtra() {
        headerExtra = null;
        notifyItemChanged(0);
    }

    /**
     * Horizontal card row used by types 3, 7, 8, 9, 10 and 11. Depending on type, one of
     * cardAdapter, columnAdapter and liveAdapter is set. For type 3 with no lives, none of them
     * is.
     */
    class CommonCardHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.headline_recycler)
        RecyclerView columnRecycler;
        @Bind(R.id.more_layout)
        MoreLayout moreLayout;

        CardAdapter cardAdapter;
        ColumnAdapter columnAdapter;
        LiveCardAdapter liveAdapter;

        int type;

        CommonCardHolder(View itemView, int type) {

            super(itemView);
            ButterKnife.bind(this, itemView);

            this.type = type;

            // Wraps the row in WrapContentLinearLayoutManager and lays it out horizontally.
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            columnRecycler.setLayoutManager(linearLayoutManager);

            if (type == 7 || type == 8) {
                columnAdapter = new ColumnAdapter(type);
                columnRecycler.setAdapter(columnAdapter);
            } else {
                if(type == 3) {
                    // Live visibility is decided once, when the holder is created; a row created
                    // with no lives stays hidden and gets no adapter.
                    if (lives.isEmpty() || lives.size() < 1) {
                        itemView.setVisibility(View.GONE);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        liveAdapter = new LiveCardAdapter();
                        columnRecycler.setAdapter(liveAdapter);
                    }
                } else {
                    cardAdapter = new CardAdapter();
                    columnRecycler.setAdapter(cardAdapter);
                }
            }

            // Label per type. Type 5 is listed, but createItemViewHolder serves type 5 with
            // VideoHolder, not this class.
            String label = "";
            switch (type) {
                case 3:
                    label = "世界播";
                    break;
                case 5:
                    label = "视频";
                    break;
                case 7:
                    label = "专栏";
                    break;
                case 8:
                    label = "专题";
                    break;
                case 9:
                    label = "答题";
                    break;
                case 10:
                    label = "出墙";
                    break;
                case 11:
                    label = "转会";
                    break;
            }
            moreLayout.setLabelText(label);
            // Only the out-wall card, type 10, gets a trailing icon next to the label.
            if (type == 10) {
                moreLayout.setLabelCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_headline_label, 0, R.drawable.ic_news_list_card_outwall, 0);
            } else {
                moreLayout.setLabelCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_headline_label, 0, 0, 0);
            }
            moreLayout.setClickListener(new ClickListener() {
                @Override
                public void onClick(View v) {
                    // args is filled only for column and topic cards, with column_id zl or zt; the
                    // transfer screen receives it empty. The answer card opens its topic only when
                    // answerTopic is set. Type 3 opens the live screen, and any type not listed
                    // does nothing.
                    Bundle args = new Bundle();
                    switch (type) {
                        case 3:
                            Navigator.startSingleFragment(mContext, mContext.getString(R.string.news_headline_live_label),
                                    LiveMainFragment.class.getName(), null, null);
                            break;
                        case 7:
                            args.putString("column_id", "zl");
                            Navigator.startSingleFragment(mContext, "专栏", SpecialNewsListFragment.class.getName(), null, args);
                            break;
                        case 8:
                            args.putString("column_id", "zt");
                            Navigator.startSingleFragment(mContext, "专题", SpecialNewsListFragment.class.getName(), null, args);
                            break;
                        case 10:
                            Navigator.startSingleFragment(mContext, "出墙", OutWallListFragment.class.getName(), null, null);
                            break;
                        case 9:
                            if (answerTopic != null) {
                                Navigator.openSpecialTopic(mContext, answerTopic.getId(), "type_header_topic");
                            }
                            break;
                        case 11:
                            Navigator.startSingleFragment(mContext, "转会", TransferTabFragment.class.getName(), null, args);
                            break;
                    }
                }
            });
        }

        /**
         * Live card adapter
         */
        class LiveCardAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HeadlineLiveViewHolder(mInflater.inflate(R.layout.adapter_headline_live_item,
                        parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Reads the outer lives list directly, so the notify in refreshLives is enough to
                // show items stored by setModel.
                if (lives.isEmpty()|| lives.size() < 1) {
                    return;
                } else {
                    bindLive((HeadlineLiveViewHolder) holder, lives.get(position));
                }
            }

            @Override
            public int getItemCount() {
                return lives.size();
            }

            /**
             * A show item displays its cover and title, plus a status that is selected and labeled
             * as living when showStatus is 1 and as playback otherwise. An anchor item displays
             * the anchor's avatar and description under the recommend label. Any other item type
             * hides the item view. Missing images fall back to bundled drawable resources.
             */
            private void bindLive(HeadlineLiveViewHolder liveHolder, Live live) {
                if ("show".equals(live.getItemType())) {
                    liveHolder.headlineLiveItem.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(live.getImage())) {
                        liveHolder.cover.setImageURI(Uri.parse(live.getImage()));
                    } else {
                        liveHolder.cover.setImageURI(Uri.parse("res:///2131231493"));
                    }
                    if (!TextUtils.isEmpty(live.getTitle())) {
                        liveHolder.title.setText(live.getTitle());
                    } else {
                        liveHolder.title.setText("");
                    }
                    liveHolder.status.setText(live.getShowStatus() == 1 ? R.string.live_living : R.string.live_playback);
                    liveHolder.status.setTextColor(mContext.getResources().getColor(live.getShowStatus() == 1 ?
                    R.color.tc_202020 : R.color.tc_ffffff));
                    liveHolder.status.setSelected(live.getShowStatus() == 1);
                } else if("anchor".equals(live.getItemType())) {
                    liveHolder.headlineLiveItem.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(live.getAnchor().getAvatar())) {
                        liveHolder.cover.setImageURI(Uri.parse(live.getAnchor().getAvatar()));
                    } else {
                        liveHolder.cover.setImageURI(Uri.parse("res:///2131231358"));
                    }
                    if (live.getAnchor() != null && live.getAnchor().getDescription() != null) {
                        liveHolder.title.setText(live.getAnchor().getDescription());
                    }
                    liveHolder.status.setText(R.string.live_recommend_anchor);
                    liveHolder.status.setTextColor(mContext.getResources().getColor(R.color.tc_202020));
                    liveHolder.status.setSelected(true);
                } else {
                    liveHolder.headlineLiveItem.setVisibility(View.GONE);
                }

            }

            class HeadlineLiveViewHolder extends RecyclerView.ViewHolder {

                @Bind(R.id.cover)
                SimpleDraweeView cover;
                @Bind(R.id.status)
                TextView status;
                @Bind(R.id.title)
                TextView title;
                @Bind(R.id.headline_live_item)
                View headlineLiveItem;

                HeadlineLiveViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    headlineLiveItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps after the item has left the adapter are ignored. Otherwise the
                            // live at this position opens as a live show or as an anchor page,
                            // according to its item type.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            if (lives.get(getAdapterPosition()) != null) {
                                if (!TextUtils.isEmpty(lives.get(getAdapterPosition()).getItemType())) {
                                    if (lives.get(getAdapterPosition()).getItemType().equals("show")) {
                                        Navigator.openLiving(view.getContext(), lives.get(getAdapterPosition()));
                                    } else if (lives.get(getAdapterPosition()).getItemType().equals("anchor")) {
                                        Navigator.openAnchor(view.getContext(), lives.get(getAdapterPosition()).getAnchor().getId());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * Column Adapter
         */
        class ColumnAdapter extends RecyclerView.Adapter {

            /**
             * Own copy filled by setColumnists. It hides the outer columnists field inside this
             * class, so binding and clicks both index this copy.
             */
            private List<SpecialColumnist> columnists = new ArrayList<>();
            private int mType;      //类型值为7或8

            public ColumnAdapter(int type) {
                this.mType = type;
            }

            /**
             * Null leaves the copy unchanged. Nothing is notified here; refreshColumns does that
             * after calling it.
             */
            public void setColumnists(List<SpecialColumnist> columnists2) {
                if (columnists2 != null) {
                    columnists.clear();
                    columnists.addAll(columnists2);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Passes the enclosing holder's type, which matches mType because both come from
                // the same CommonCardHolder constructor argument.
                return new HeadlineColumnViewHolder(mInflater.inflate(R.layout.adapter_headline_special_column_item,
                        parent, false), type);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (columnists.isEmpty()|| columnists.size() < 1) {
                    return;
                } else {
                    bindColumnist((HeadlineColumnViewHolder) holder, columnists.get(position));
                }
            }

            @Override
            public int getItemCount() {
                return columnists.size();
            }

            /**
             * Type 7 shows the columnist's avatar in the drawee view, decoded at 80 by 80; type 8
             * shows the first image of the last post in the logo view. The title and its age come
             * from the last post. The description shows the columnist's name only when a last post
             * exists, and is cleared otherwise.
             */
            private void bindColumnist(HeadlineColumnViewHolder holder, SpecialColumnist columnist) {

                holder.columnZone.setVisibility(View.VISIBLE);

                if (mType == 7) {
                    holder.draweeView.setVisibility(View.VISIBLE);
                    holder.logo.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(columnist.getAvatar())) {
                        loadImage(holder.draweeView, Uri.parse(columnist.getAvatar()), 80, 80);
                    }
                } else {
                    holder.draweeView.setVisibility(View.GONE);
                    holder.logo.setVisibility(View.VISIBLE);
                    if (columnist.getLastPost() != null && columnist.getLastPost().getImageUrls() != null &&
                            columnist.getLastPost().getImageUrls().size() > 0) {
                        holder.logo.setImageURI(columnist.getLastPost().getImageUrls().get(0));
                    }
                }

                if (columnist.getLastPost() != null) {
                    holder.name.setText(columnist.getLastPost().getTitle());
                    holder.time.setText(DateUtils.formatTimeAgo(columnist.getLastPost().getOriginalPublishDate()));
                }

                if (columnist.getLastPost() != null) {
                    holder.des.setText(columnist.getName());
                } else {
                    holder.des.setText("");
                }

            }

            /**
             * Builds a Fresco request that decodes the image at the given size rather than full
             * resolution. It passes the view's old controller so a recycled view can reuse it, and
             * the placeholder shows until the image arrives.
             */
            public void loadImage(SimpleDraweeView draweeView, Uri uri, int
                    pixelWidth, int pixelHeight) {
                DraweeController controller;
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(pixelWidth, pixelHeight))
                        .build();
                draweeView.getHierarchy().setPlaceholderImage(R.drawable.ic_default);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController()).setImageRequest(request);
                controller = builder.build();
                draweeView.setController(controller);
            }

            class HeadlineColumnViewHolder extends RecyclerView.ViewHolder {

                @Bind(R.id.logo)
                SimpleDraweeView logo;
                @Bind(R.id.name)
                TextView name;
                @Bind(R.id.time)
                TextView time;
                @Bind(R.id.des)
                TextView des;
                @Bind(R.id.column_item_zone)
                View columnZone;
                @Bind(R.id.icon)
                SimpleDraweeView draweeView;

                HeadlineColumnViewHolder(View itemView, final int type) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    columnZone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 8 opens the columnist with the topic header tag; any other type
                            // opens it with the columnist header tag.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            if (type == 8) {
                                Navigator.openSpecialColumnist(mContext, columnists.get(getAdapterPosition()),
                                        "type_header_topic");
                            } else {
                                Navigator.openSpecialColumnist(mContext, columnists.get(getAdapterPosition()),
                                        "type_header_columnist");
                            }
                        }
                    });
                }
            }
        }

        /**
         * Card adapter for answers, out-walls and transfers
         */
        class CardAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CardItemHolder(mInflater.inflate(R.layout.adapter_headline_card_common_item,
                        parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                // The enclosing holder's type selects the source list: 9 for answers, 10 for
                // out-walls, 11 for transfers. Answers and transfers show a two-line title with
                // the description hidden; out-walls show the author's name on one line and the
                // post's age below. A missing image leaves the cover as it was.
                final CardItemHolder cardHolder = (CardItemHolder) holder;
                switch (type) {
                    case 9:
                        News news = answers.get(position);
                        if (news != null) {
                            if (news.getImageUrls() != null && news.getImageUrls().size() > 0 &&
                                    !TextUtils.isEmpty(news.getImageUrls().get(0))) {
                                cardHolder.cover.setImageURI(Uri.parse(news.getImageUrls().get(0)));
                            }
                            cardHolder.title.setMaxLines(2);
                            cardHolder.title.setLines(2);
                            cardHolder.title.setText(news.getTitle());
                            cardHolder.desc.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                        OutWall w = outWalls.get(position);
                        if (w != null) {
                            if (w.getImageUrls() != null && w.getImageUrls().size() > 0
                                    && !TextUtils.isEmpty(w.getImageUrls().get(0))) {
                                cardHolder.cover.setImageURI(Uri.parse(w.getImageUrls().get(0)));
                            }
                            if (w.getAuthor() != null) {
                                cardHolder.title.setText(w.getAuthor().getName());
                            }
                            cardHolder.title.setMaxLines(1);
                            cardHolder.title.setLines(1);
                            cardHolder.desc.setText(DateUtils.formatTimeAgo(w.getTime()));
                            cardHolder.desc.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 11:
                        TransferNews transferNews = transfers.get(position);
                        if (transferNews != null) {
                            if (transferNews.getImageUrls() != null && transferNews.getImageUrls().size() > 0
                                    && !TextUtils.isEmpty(transferNews.getImageUrls().get(0))) {
                                cardHolder.cover.setImageURI(Uri.parse(transferNews.getImageUrls().get(0)));
                            }
                            cardHolder.title.setMaxLines(2);
                            cardHolder.title.setLines(2);
                            cardHolder.title.setText(transferNews.getTitle());
                            cardHolder.desc.setVisibility(View.GONE);
                        }
                        break;
                }


            }

            @Override
            public int getItemCount() {
                // Any type other than 9, 10 and 11 yields zero items, so the row stays empty.
                int count = 0;
                switch (type) {
                    case 9:
                        count = answers.size();
                        break;
                    case 10:
                        count = outWalls.size();
                        break;
                    case 11:
                        count = transfers.size();
                        break;
                }
                return count;
            }

            private class CardItemHolder extends RecyclerView.ViewHolder {

                SimpleDraweeView cover;
                TextView title;
                TextView desc;

                /**
                 * Views are looked up with findViewById instead of ButterKnife bindings.
                 */
                CardItemHolder(View itemView) {
                    super(itemView);
                    this.cover = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                    this.title = (TextView) itemView.findViewById(R.id.title);
                    this.desc = (TextView) itemView.findViewById(R.id.desc);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens, by id and JSON form, the same list entry the row was bound
                            // from; a tap is ignored once the row has no adapter position.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            News news = null;
                            switch (type) {
                                case 9:
                                    news = answers.get(getAdapterPosition());
                                    if (news != null) {
                                        Navigator.openArticle(mContext, news.getId(), news.getObjToJsonStr());
                                    }
                                    break;
                                case 10:
                                    OutWall wall = outWalls.get(getAdapterPosition());
                                    if (wall != null) {
                                        Navigator.openArticle(mContext, wall.getId(), wall.getObjToJsonStr());
                                    }
                                    break;
                                case 11:
                                    TransferNews transferNews = transfers.get(getAdapterPosition());
                                    if (transferNews != null) {
                                        Navigator.openArticle(mContext, transferNews.getId(), transferNews.getObjToJsonStr());
                                    }
                                    break;
                            }
                        }
                    });
                }

            }
        }

    }

    //-----------------------------------------------------------------------------------------------------------------------------------

    class VideoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.label)
        TextView label;
        @Bind(R.id.video_viewpager)
        ViewPager viewPager;
        @Bind(R.id.video_indicator)
        IconPageIndicator iconPageIndicator;
        @Bind(R.id.video_title)
        TextView videoTitle;

        VideoPagerAdapter videoPagerAdapter;

        /**
         * Each holder makes its own pager adapter that reads the outer videos list. The first
         * video's title is shown at once; later titles follow page changes.
         */
        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            label.setText(R.string.news_headline_video_label);
            if (videoPagerAdapter == null) {
                videoPagerAdapter = new VideoPagerAdapter(itemView.getContext());
            }
            viewPager.setAdapter(videoPagerAdapter);
            iconPageIndicator.setViewPager(viewPager);

            if (!videos.isEmpty() && videos.get(0) != null && !TextUtils.isEmpty(videos.get(0).getTitle())) {
                videoTitle.setText(videos.get(0).getTitle());
            }

            // On a page change, the title follows the new page and is made visible again after
            // playVideo hid it. If a player has been started, its controller is hidden and the
            // whole list is notified, which reaches refreshVideos when the card is bound again.
            iconPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (!videos.isEmpty() && position < videos.size()) {
                        if (!TextUtils.isEmpty(videos.get(position).getTitle())) {
                            videoTitle.setText(videos.get(position).getTitle());
                        }
                    }
                    videoTitle.setVisibility(View.VISIBLE);

                    if (currentVideoView != null && currentVideoView.getMediaController() != null) {
                        currentVideoView.getMediaController().hide();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Pager over the outer videos list. Each page is inflated fresh in instantiateItem and
         * removed from the container in destroyItem.
         */
        class VideoPagerAdapter extends PagerAdapter {
            private LayoutInflater mLayoutInflater;
            private Context mContext;

            VideoPagerAdapter(Context context) {
                mLayoutInflater = LayoutInflater.from(context);
                this.mContext = context;
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE while there are pages makes the ViewPager drop and
                // recreate every page on notifyDataSetChanged, so refreshed data reaches each
                // page.
                if (getCount() > 0) {
                    return POSITION_NONE;
                } else {
                    return super.getItemPosition(object);
                }
            }

            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Builds one page: the cover image and, when the item has a video, the duration. A
                // tap on the page opens the news and logs its one-based slide index to Umeng.
                // Video items also get the player wiring below.
                final View itemView = mLayoutInflater.inflate(R.layout.adapter_headline_video_item, container, false);
                final SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.img1);
                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

                if (!videos.isEmpty()) {
                    final News item = videos.get(position);

                    if (item.getImageUrls() != null && item.getImageUrls().size() > 0 && !TextUtils.isEmpty(item.getImageUrls().get(0))) {
                        image.setImageURI(Uri.parse(item.getImageUrls().get(0)));
                    }

                    final VideoPlayerView videoView = (VideoPlayerView) itemView.findViewById(R.id.video_view);
                    final ImageView playButton = (ImageView) itemView.findViewById(R.id.video_play_btn);
                    final TextView duration = (TextView) itemView.findViewById(R.id.duration);
                    if (item.getVideo() != null) {
                        duration.setVisibility(View.VISIBLE);
                        duration.setText(DateUtils.formatDuration(item.getVideo().getDuration()));
                    }

                    itemView.setTag(item.getId());

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openNews(mContext, item);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("slide", String.valueOf(position+1));
                            MobclickAgent.onEvent(v.getContext(), "headline_focus_picture", map);
                        }
                    });

                    if (item.getVideo() != null) {
                        // Sizes the player to the cover once the cover has been measured. The
                        // listener removes itself and returns false, which skips that one frame.
                        image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                image.getViewTreeObserver().removeOnPreDrawListener(this);
                                videoView.setVideoScale(image.getWidth(), image.getHeight());
                                return false;
                            }
                        });

                        // Each video page gets its own controller. The listeners below hide the
                        // progress bar once the video is prepared, restore the cover when playback
                        // ends, and keep the play button icon in step with pause and resume.
                        CustomMediaController customMediaController = new CustomMediaController(VideoHolder.this.itemView.getContext(), false, true);
                        videoView.setMediaController(customMediaController);
                        videoView.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {
                            @Override
                            public void onVideoPreparedMainThread(IMediaPlayer mp) {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onVideoCompletionMainThread(IMediaPlayer mp) {
                                // leave fullscreen first if playback ended there
                                if (videoView.getMediaController() != null && videoView.getMediaController().isFullscreen()) {
                                    videoView.getMediaController().shrink();
                                } else {
                                    videoView.setVisibility(View.INVISIBLE);
                                    duration.setVisibility(View.VISIBLE);
                                    playButton.setVisibility(View.VISIBLE);
                                    playButton.setImageResource(R.drawable.ic_video_play_btn);
                                    image.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        customMediaController.setOnPauseResumeListener(new CustomMediaController.OnPauseResumeListener() {
                            @Override
                            public void onPauseResume(boolean isPlaying) {
                                playButton.setImageResource(isPlaying ? R.drawable.ic_video_pause_btn : R.drawable.ic_video_play_btn);
                            }
                        });
                        customMediaController.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
                            @Override
                            public void onExpand() {
                                // Moves the player and its button out of the page into the
                                // activity's fullscreen_video_container, centered on a black
                                // background, and resumes from the saved position. mContext must
                                // be an Activity for the cast to succeed.
                                int currentPlayPosition = videoView.getCurrentPosition();
                                ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                                viewGroup.removeView(videoView);
                                viewGroup.removeView(playButton);
                                FrameLayout fullscreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);
                                if (fullscreenContainer != null) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                    layoutParams.gravity = Gravity.CENTER;
                                    fullscreenContainer.setBackgroundColor(Color.BLACK);
                                    fullscreenContainer.addView(videoView, layoutParams);
                                    fullscreenContainer.setVisibility(View.VISIBLE);

                                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams1.gravity = Gravity.CENTER;
                                    fullscreenContainer.addView(playButton, layoutParams1);

                                    videoView.continuePlay(currentPlayPosition);
                                    playButton.setImageResource(R.drawable.ic_video_pause_btn);
                                }
                            }

                            @Override
                            public void onShrink() {
                                // Reverses onExpand. It empties and hides the fullscreen
                                // container, puts the player back in img_container at the cover
                                // width and 152 dp height, resumes from the saved position and
                                // centers the button over it again.
                                int currentPlayPosition = videoView.getCurrentPosition();
                                FrameLayout fullscreenContainer = (FrameLayout) ((Activity) mContext).findViewById(R.id.fullscreen_video_container);
                                if (fullscreenContainer != null) {
                                    fullscreenContainer.setBackgroundColor(Color.TRANSPARENT);
                                    fullscreenContainer.removeView(videoView);
                                    fullscreenContainer.removeView(playButton);
                                    fullscreenContainer.setVisibility(View.GONE);

                                    ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.img_container);
                                    viewGroup.addView(videoView);
                                    videoView.setVideoScale(image.getWidth(), DisplayUtils.dpToPx(152.0F));
                                    videoView.continuePlay(currentPlayPosition);
                                    playButton.setImageResource(R.drawable.ic_video_pause_btn);

                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.gravity = Gravity.CENTER;
                                    viewGroup.addView(playButton, layoutParams);
                                }
                            }
                        });
                    }

                    if (item.getVideo() != null) {
                        playButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first tap on mobile data while autoPlayEnabled is set asks
                                // for confirmation and clears the flag, so later taps play without
                                // asking. On Wi-Fi, or when the video is already playing, the tap
                                // goes straight to playVideo.
                                if (autoPlayEnabled && !NetworkUtils.isWifiConnected() && !videoView.isPlaying()) {
                                    autoPlayEnabled = false;
                                    new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                            .setMessage(R.string.live_mobile_network_tip)
                                            .setPositiveButton(R.string.live_mobile_network_continue, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    playVideo(item, videoView, duration, playButton, image, progressBar);
                                                }
                                            })
                                            .setNegativeButton(R.string.live_mobile_network_cancel, null)
                                            .create()
                                            .show();
                                } else {
                                    playVideo(item, videoView, duration, playButton, image, progressBar);
                                }
                            }
                        });
                    }
                }

                container.addView(itemView);
                return itemView;
            }

            /**
             * Records this player in currentVideoView so a page change can hide its controller,
             * and hides the carousel title; without a video URL it stops there. Otherwise the call
             * toggles state: a playing video pauses, a paused one resumes, and a stopped one shows
             * the progress bar, starts from the URL and hides the cover.
             */
            private void playVideo(final News item, final VideoPlayerView videoView, final TextView duration, final ImageView playButton, final View image, final ProgressBar progressBar) {
                currentVideoView = videoView;
                videoTitle.setVisibility(View.GONE);
                if (item.getVideo() == null || TextUtils.isEmpty(item.getVideo().getUrl())) {
                    return;
                }
                videoView.setVisibility(View.VISIBLE);
                duration.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_video_play_btn);
                } else if (videoView.isPaused()) {
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.ic_video_pause_btn);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    videoView.startPlay(item.getVideo().getUrl());
                    playButton.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.ic_video_pause_btn);
                    image.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.indicator)
        IconPageIndicator iconHeaderPageIndicator;
        @Bind(R.id.pager_title)
        TextView pagerTitle;
        @Bind(R.id.ad_tag)
        TextView adTag;
        @Bind(R.id.cyclicViewpager)
        NewsListHeaderViewPager viewPager;
        @Bind(R.id.extra_container)
        ViewGroup extraContainer;
        @Bind(R.id.divider)
        View divider;

        private HeaderPagerAdapter headerPagerAdapter;

        /**
         * The header pager keeps three pages alive on each side of the current one and leaves 5 dp
         * between pages. The indicator takes the page-change listener, which updates the title and
         * the ad tag.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext.getResources().getDrawable(R.drawable.bg_main_image).setColorFilter(mContext.getResources().getColor(R.color.c_f6f6f6), PorterDuff.Mode.SRC_IN);

            if (headerPagerAdapter == null) {
                headerPagerAdapter = new HeaderPagerAdapter(itemView.getContext());
            }
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DisplayUtils.dpToPx(5.0F));
            viewPager.setAdapter(headerPagerAdapter);
            iconHeaderPageIndicator.setViewPager(viewPager);

            iconHeaderPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // A position outside headerNews leaves the title as it is. An ad shows the ad
                    // tag with the ad's own title; a news item hides the tag and shows its title.
                    if (!headerNews.isEmpty() && position < headerNews.size() && position >= 0) {
                        if (headerNews.get(position).getAd() != null) {
                            adTag.setVisibility(View.VISIBLE);
                            pagerTitle.setText(headerNews.get(position).getAd().getExtra().getTitle());
                        } else {
                            adTag.setVisibility(View.GONE);
                            pagerTitle.setText(headerNews.get(position).getTitle());
                        }
                    }
                }
            });
        }
    }

    /**
     * Static, so it keeps its own copy of the items in newsList and gets new data only through
     * setNews.
     */
    public static class HeaderPagerAdapter extends PagerAdapter {
        private LayoutInflater mLayoutInflater;
        public List<News> newsList = new ArrayList<>();
        private Context mContext;

        public HeaderPagerAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        /**
         * An empty list keeps the current items but still notifies, which rebuilds the pages
         * through getItemPosition.
         */
        public void setNews(List<News> news) {
            if (!news.isEmpty()) {
                newsList.clear();
                newsList.addAll(news);
            }
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // As in VideoPagerAdapter, POSITION_NONE makes every page rebuild on
            // notifyDataSetChanged.
            if (getCount() > 0) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The position is taken modulo the item count, so positions past the end wrap around;
            // with 4 items, position 5 shows item 1. An ad uses its image, or a bundled fallback
            // when the URL is empty, while news uses its first image. Both go through
            // ImageUtils.buildThumbnailUrl at the screen width.
            final View itemView = mLayoutInflater.inflate(R.layout.adapter_news_header_item, container, false);
            SimpleDraweeView icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            if (!newsList.isEmpty()) {
                final News item = newsList.get(position % newsList.size());
                if (item.getAd() != null) {
                    if (!TextUtils.isEmpty(item.getAd().getExtra().getImage().getUrl())) {
                        icon.setImageURI(ImageUtils.buildThumbnailUrl(item.getAd().getExtra().getImage().getUrl(), AppUtils.getScreenWidth()));
                    } else {
                        icon.setImageURI(Uri.parse("res:///2131231384"));
                    }
                } else {
                    if (item.getImageUrls() != null && !item.getImageUrls().isEmpty() && !TextUtils.isEmpty(item.getImageUrls().get(0))) {
                        icon.setImageURI(ImageUtils.buildThumbnailUrl(item.getImageUrls().get(0), AppUtils.getScreenWidth()));
                    }
                }
                itemView.setTag(item.getId());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An ad opens its target URL according to its ad type, with the ad title
                        // as fallback. News with GIF posts opens the first GIF's comment post, and
                        // other news opens normally. Each tap logs the slide.
                        if (item.getAd() != null) {
                            Navigator.handleUrlWithFallback(mContext, item.getAd().getAdType(),
                                    item.getAd().getTargetUrl(), item.getAd().getExtra().getTitle());
                        } else {
                            if (item.getGifPostsList() != null && !item.getGifPostsList().isEmpty()) {
                                Navigator.openGifWithPostId(mContext, ((Gif) item.getGifPostsList().get(0)).getCommentPostId(), item.getId());
                            } else {
                                Navigator.openNews(mContext, item);
                            }
                        }
                        trackSlide(v.getContext(), position);
                    }
                });
            }
            container.addView(itemView);
            return itemView;
        }

        /**
         * Logs a Umeng event with the pager position plus one; the value is the raw pager
         * position, not the wrapped item index.
         */
        protected void trackSlide(Context context, int position) {
            HashMap<String, String> map = new HashMap<>();
            map.put("slide", String.valueOf(position+1));
            MobclickAgent.onEvent(context, "headline_focus_picture", map);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------

    private boolean bannerTracked = false;

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.adapter_news_list_header, parent, false));
    }

    /**
     * Runs after the base header bind. With header items it refreshes the pager and indicator,
     * then sets the bold title and the ad tag from the entry at the pager's current item minus
     * one. With no items, the item view's visibility is left as it was.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.bindHeaderViewHolder(viewHolder, position);
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        if (headerNews != null && !headerNews.isEmpty()) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.headerPagerAdapter.setNews(headerNews);
            holder.iconHeaderPageIndicator.notifyChanged();

            int position0 = holder.viewPager.getCurrentItem();
            holder.pagerTitle.getPaint().setFakeBoldText(true);
            if (headerNews.get(position0 - 1).getAd() != null) {
                holder.adTag.setVisibility(View.VISIBLE);
                holder.pagerTitle.setText(headerNews.get(position0 - 1).getAd().getExtra().getTitle());
            } else {
                holder.adTag.setVisibility(View.GONE);
                holder.pagerTitle.setText(headerNews.get(position0 - 1).getTitle());
            }

            // Banner titles go to GrowingIO once per adapter. The list holds the first size minus
            // one entries, using the ad name for ads and the title otherwise, with the last
            // entry's title inserted at the front. For items A, B, C, D it becomes D, A, B, C.
            if (!bannerTracked) {
                List<String> bannerTitles = new ArrayList<>();
                for (int i = 0; i < headerNews.size() - 1; i++) {
                    AD ad = headerNews.get(i).getAd();
                    if (ad != null) {
                        bannerTitles.add(ad.getName());
                    } else {
                        bannerTitles.add(headerNews.get(i).getTitle());
                    }
                }
                // for growingio tracking
                bannerTitles.add(0, headerNews.get(headerNews.size() - 1).getTitle());

                GrowingIO.getInstance().trackBanner(holder.viewPager, bannerTitles);
                bannerTracked = true;
            }
        }

        if (headerExtra != null) {
            // The container is emptied before views are added, so repeated binds do not stack
            // strips.
            holder.extraContainer.removeAllViews();
            holder.extraContainer.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // Type 1 shows one or two upcoming matches, each count with its own layout; any other
            // count adds nothing but leaves the container visible. Types 2 and 3 show the first
            // topic or the first transfer. Unknown types hide the container and the divider.
            switch (headerExtra.getSpecialType()) {
                case 1: {
                    // upcoming match
                    int numMatches = headerExtra.getMatches().size();
                    if (numMatches == 1) {
                        // single match
                        View v = mInflater.inflate(R.layout.adapter_news_headline_list_header_match_single, holder.extraContainer, false);
                        holder.extraContainer.addView(v);
                        bindMatchExtra(v, headerExtra.getMatches());
                    } else if (numMatches == 2) {
                        // two matches
                        View v = mInflater.inflate(R.layout.adapter_news_headline_list_header_match, holder.extraContainer, false);
                        holder.extraContainer.addView(v);
                        bindMatchExtra(v, headerExtra.getMatches());
                    }
                    break;
                }
                case 2: {
                    // topic
                    List<GroupNews> topics = headerExtra.getTopics();
                    if (topics != null && !topics.isEmpty()) {
                        View v = mInflater.inflate(R.layout.adapter_news_headline_header_topic, holder.extraContainer, false);
                        holder.extraContainer.addView(v);
                        bindGroupExtra(v, topics.get(0));
                    }
                    break;
                }
                case 3: {
                    // transfer
                    List<TransferNews> transferNewsList = headerExtra.getTransfers();
                    if (transferNewsList != null && !transferNewsList.isEmpty()) {
                        View v = mInflater.inflate(R.layout.adapter_news_headline_header_transfer, holder.extraContainer, false);
                        holder.extraContainer.addView(v);
                        bindTransferExtra(v, transferNewsList.get(0));
                    }
                    break;
                }
                default: {
                    holder.extraContainer.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            holder.extraContainer.removeAllViews();
            holder.extraContainer.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the title; a tap opens the transfer tab, not this particular transfer.
     */
    private void bindTransferExtra(View v, final TransferNews news) {
        TextView title = (TextView) v.findViewById(R.id.transfer_title);
        title.setText(news.getTitle());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startSingleFragment(v.getContext(), "转会", TransferTabFragment.class.getName(), null, null);
            }
        });

    }

    /**
     * The title view gets the group's desc, while the desc view gets a formatted string built from
     * the group's title; a tap opens the topic by its id.
     */
    private void bindGroupExtra(View v, final GroupNews groupNews) {
        TextView groupTitle = (TextView) v.findViewById(R.id.title);
        TextView groupDesc = (TextView) v.findViewById(R.id.desc);
        groupTitle.setText(groupNews.getDesc());
        groupDesc.setText(v.getResources().getString(R.string.group_headline_desc, groupNews.getTitle()));

        TextView groupTime = (TextView) v.findViewById(R.id.time);
        groupTime.setText(DateUtils.formatTimeAgo(groupNews.getTime()));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTopic(v.getContext(), groupNews.getId(), null);
            }
        });
    }

    private void bindMatchExtra(View v, final List<Match> matches) {
        if (v != null) {
            // Binds only when the list holds one or two matches. Each clickable match opens by its
            // id and logs the headline_match event.
            if (matches.size() == 1) {
                // single match
                Match match = matches.get(0);
                bindMatch(v, match);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openMatchById(v.getContext(), matches.get(0));
                        MobclickAgent.onEvent(v.getContext(), "headline_match");
                    }
                });
            } else if (matches.size() == 2) {
                // two matches
                View v0 = v.findViewById(R.id.match1);
                View v1 = v.findViewById(R.id.match2);
                bindUpcomingMatch(v0, matches.get(0));
                bindUpcomingMatch(v1, matches.get(1));

                v0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openMatchById(v.getContext(), matches.get(0));
                        MobclickAgent.onEvent(v.getContext(), "headline_match");
                    }
                });
                v1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openMatchById(v.getContext(), matches.get(1));
                        MobclickAgent.onEvent(v.getContext(), "headline_match");
                    }
                });
            }
        }
    }

    /**
     * Skips a match missing either team. Match type 2 appends the brief round name to the
     * competition name.
     */
    private void bindMatch(View v, Match match) {
        if (match == null || match.getTeamA() == null || match.getTeamB() == null) {
            return;
        }

        TextView leagueName = (TextView) v.findViewById(R.id.league_name);
        TextView playingTime = (TextView) v.findViewById(R.id.playing_time);
        TextView teamAName = (TextView) v.findViewById(R.id.name_a);
        TextView teamBName = (TextView) v.findViewById(R.id.name_b);
        TextView live = (TextView) v.findViewById(R.id.live);
        SimpleDraweeView teamALogo = (SimpleDraweeView) v.findViewById(R.id.logo_a);
        SimpleDraweeView teamBLogo = (SimpleDraweeView) v.findViewById(R.id.logo_b);
        TextView score = (TextView) v.findViewById(R.id.score);
        TextView expert = (TextView) v.findViewById(R.id.match_expert);

        teamAName.setText(match.getTeamA().getName());
        teamBName.setText(match.getTeamB().getName());
        if (!TextUtils.isEmpty(match.getTeamA().getLogo())) {
            teamALogo.setImageURI(Uri.parse(match.getTeamA().getLogo()));
        } else {
            teamALogo.setImageURI(Uri.parse("res:///2131231653"));
        }
        if (!TextUtils.isEmpty(match.getTeamB().getLogo())) {
            teamBLogo.setImageURI(Uri.parse(match.getTeamB().getLogo()));
        } else {
            teamBLogo.setImageURI(Uri.parse("res:///2131231653"));
        }

        if (match.getMatchType() == 2) {
            leagueName.setText(match.getCompetitionName() + " " + match.getRoundNameBrief());
        } else {
            leagueName.setText(match.getCompetitionName());
        }

        bindMatchLabels(live, expert, match);

        // Status 1 shows the start date and time in the score slot. Status 4 shows the final score
        // and the finish label. Status 0 shows the live score and a period label built from
        // matchPeriod and playing time. Other statuses leave the period and score views as
        // inflated.
        switch (match.getStatus()) {
            case 1: {
                playingTime.setText("");
                playingTime.setBackgroundResource(0);
                score.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));
                break;
            }
            case 4: {
                score.setText(
                        match.getTeamAScore() + "  -  " + match.getTeamBScore());
                playingTime.setText(R.string.match_status_finish);
                playingTime.setTextColor(0xFF999999);
                playingTime.setBackgroundResource(0);
                break;
            }
            case 0: {
                String matchPeriod = match.getMatchPeriod();
                if ("1H".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_1h, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("2H".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_2h, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("E1".equals(matchPeriod) ||
                        "E2".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_e, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("HT".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_ht);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("EH".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_eh);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("PS".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_ps);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else {
                    playingTime.setText(match.getPlayingTime() + "'");
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                }
                // This color replaces the one set in each period branch, so every live period
                // label ends with the same color.
                playingTime.setTextColor(0xFFEB7C00);

                score.setText(
                        match.getTeamAScore() + "  -  " + match.getTeamBScore());
                break;
            }

        }
    }

    private void bindMatchLabels(TextView matchLabel, TextView expert, Match match) {
        // Shows at most one label, by priority: highlights for a finished match with highlight 1,
        // then super live, then video live unless finished, then guess. Otherwise the label is
        // hidden.
        if (match.getStatus() == 4 && match.getHighlight() == 1) {
            matchLabel.setVisibility(View.VISIBLE);
            matchLabel.setText(R.string.match_highlights);
            matchLabel.setTextSize(DisplayUtils.dpToPx(5.0F));
            matchLabel.setTextColor(0xFF33A0D9);
        } else {
            if (match.isSuperLive()) {
                matchLabel.setVisibility(View.VISIBLE);
                matchLabel.setText(R.string.match_live_superlive);
                matchLabel.setTextColor(0xFFFFFFFF);
                matchLabel.setBackgroundResource(R.drawable.bg_match_live_score);
            } else if (match.isVideoLive() && match.getStatus() != 4) {
                matchLabel.setVisibility(View.VISIBLE);
                matchLabel.setText(R.string.match_live_videolive);
                matchLabel.setBackgroundResource(R.drawable.bg_match_live_video);
                matchLabel.setTextColor(0xFFFFFFFF);
            } else if (match.isGuessAvailable()) {
                    matchLabel.setVisibility(View.VISIBLE);
                    matchLabel.setText(R.string.match_status_guess);
                    matchLabel.setTextColor(0xFF1A811A);
                    matchLabel.setBackgroundResource(R.drawable.bg_match_guess);
            } else {
                matchLabel.setVisibility(View.GONE);
            }
        }

        int visibility = View.GONE;
        // The expert badge needs both the match flag and AppUtils2.isVivoChannelVisible().
        if (match.isLotteryExpertGuess() && AppUtils2.isVivoChannelVisible()) {
            visibility = View.VISIBLE;
        }
        expert.setVisibility(visibility);
    }

    /**
     * Two-match counterpart of bindMatch, with the same team, logo and label handling. Scores go
     * into separate views, and start_layout and no_start_layout switch between a started match and
     * one not yet started; the latter also shows the relative day name.
     */
    private void bindUpcomingMatch(View v, Match match) {
        if (match == null || match.getTeamA() == null || match.getTeamB() == null) {
            return;
        }

        LinearLayout startLayout = (LinearLayout) v.findViewById(R.id.start_layout);
        LinearLayout notStartLayout = (LinearLayout) v.findViewById(R.id.no_start_layout);

        TextView leagueName = (TextView) v.findViewById(R.id.league_name);
        TextView playingTime = (TextView) v.findViewById(R.id.playing_time);
        TextView teamAName = (TextView) v.findViewById(R.id.name_a);
        TextView teamBName = (TextView) v.findViewById(R.id.name_b);
        TextView live = (TextView) v.findViewById(R.id.live);
        SimpleDraweeView teamALogo = (SimpleDraweeView) v.findViewById(R.id.logo_a);
        SimpleDraweeView teamBLogo = (SimpleDraweeView) v.findViewById(R.id.logo_b);
        TextView teamAScore = (TextView) v.findViewById(R.id.score_a);
        TextView teamBScore = (TextView) v.findViewById(R.id.score_b);
        TextView status = (TextView) v.findViewById(R.id.start_time);
        TextView startDay = (TextView) v.findViewById(R.id.start_day);
        TextView expert = (TextView) v.findViewById(R.id.match_expert);

        teamAName.setText(match.getTeamA().getName());
        teamBName.setText(match.getTeamB().getName());
        if (!TextUtils.isEmpty(match.getTeamA().getLogo())) {
            teamALogo.setImageURI(Uri.parse(match.getTeamA().getLogo()));
        } else {
            teamALogo.setImageURI(Uri.parse("res:///2131231653"));
        }
        if (!TextUtils.isEmpty(match.getTeamB().getLogo())) {
            teamBLogo.setImageURI(Uri.parse(match.getTeamB().getLogo()));
        } else {
            teamBLogo.setImageURI(Uri.parse("res:///2131231653"));
        }

        if (match.getMatchType() == 2) {
            leagueName.setText(match.getCompetitionName() + " " + match.getRoundNameBrief());
        } else {
            leagueName.setText(match.getCompetitionName());
        }

        bindMatchLabels(live, expert, match);

        // Status 1 shows the not-started layout with start time and day. Statuses 4 and 0 show the
        // started layout with both scores and the period label. Other statuses leave both layouts
        // as inflated.
        switch (match.getStatus()) {
            case 1: {
                playingTime.setText("");
                playingTime.setBackgroundResource(0);
                status.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));
                startLayout.setVisibility(View.GONE);
                notStartLayout.setVisibility(View.VISIBLE);

                startDay.setText(TimeAndTextFormatter.getRelativeDayName(match.getStartTime()));
                break;
            }
            case 4: {
                teamAScore.setText(String.valueOf(match.getTeamAScore()));
                teamBScore.setText(String.valueOf(match.getTeamBScore()));
                playingTime.setText(R.string.match_status_finish);
                playingTime.setTextColor(0xFF999999);
                playingTime.setBackgroundResource(0);
                status.setText("");
                startLayout.setVisibility(View.VISIBLE);
                notStartLayout.setVisibility(View.GONE);
                break;
            }
            case 0: {
                String matchPeriod = match.getMatchPeriod();
                if ("1H".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_1h, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("2H".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_2h, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("E1".equals(matchPeriod) ||
                        "E2".equals(matchPeriod)) {
                    playingTime.setText(
                            resources.getString(R.string.match_status_e, match.getPlayingTime()));
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("HT".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_ht);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("EH".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_eh);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else if ("PS".equals(matchPeriod)) {
                    playingTime.setText(R.string.match_status_ps);
                    playingTime.setTextColor(0xFF999999);
                    playingTime.setBackgroundResource(0);
                } else {
                    playingTime.setText(match.getPlayingTime() + "'");
                    playingTime.setTextColor(0xFFFFA800);
                    playingTime.setBackgroundResource(0);
                }
                teamAScore.setText(String.valueOf(match.getTeamAScore()));
                teamBScore.setText(String.valueOf(match.getTeamBScore()));
                status.setText("");
                // As in bindMatch, this color replaces the one set in the period branches above.
                playingTime.setTextColor(0xFFEB7C00);
                startLayout.setVisibility(View.VISIBLE);
                notStartLayout.setVisibility(View.GONE);
                break;
            }

        }
    }

    /**
     * Sends the vote for the given game and choice, 1 to 3 as in updateGuess. Locale.US keeps the
     * formatted numbers in ASCII digits. Every argument after the URL is null, so nothing in this
     * class handles the reply. The request is marked as needing authentication and queued on
     * VolleyManager.
     */
    private void requestPoll(long id, int choice) {
        final String url = String.format(Locale.US, "https://api.headline.example/match/%s/poll/%d", id, choice);
        GsonRequest<Void> request = new GsonRequest<>(
                1,
                url,
                null,
                null,
                null
        );
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Maps alpha to a shadow height that shrinks as alpha grows: 15 dp × (255 − alpha) / 255.
     * Alpha 255 gives 0, 51 gives 12 dp and 0 gives the full 15 dp; results above 15 dp, from
     * alpha below 0, are capped at 15 dp. The shadow is aligned to its parent's bottom, so it must
     * sit in a RelativeLayout.
     */
    public void setShadowAlpha(int alpha) {
        if (shadowView != null) {
            double height = DisplayUtils.dpToPx(15.0F) / 255.0 * (255 - alpha);
            height = height > DisplayUtils.dpToPx(15.0F) ? DisplayUtils.dpToPx(15.0F) : height;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) height
            );
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shadowView.setLayoutParams(lp);
        }
    }

}
