/*
 * Turns a list of Match items into RecyclerView rows and sticky date headers. The constructor
 * fixes listType and reads a show-goal preference kept per list kind. onBindViewHolder then fills
 * a MatchHolder from one Match, choosing texts, colors and visibilities from status, live flags
 * and listType. When goals are shown, it splits the match events per team through
 * filterEventsByTeam into two nested lists. getHeaderId groups rows by a key built from each start
 * time, and onBindHeaderViewHolder writes that row's date into a MatchHeaderHolder. Holders are
 * reused across rows, so most visibility toggles set both the shown and the hidden state.
 */
package cool.score.android.ui.match;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.io.model.Event;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;
import cool.score.android.model.Navigator;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.data.EventAdapter;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.DateUtils;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程适配器
 */
public class MatchListAdapter extends BaseListAdapter<Match> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The preference key chosen from listType in the constructor, kept so reloadShowGoal reads the
     * same key again.
     */
    private String showGoalPrefKey;
    /**
     * Cached preference value. While it is false, the per-team event lists stay hidden for every
     * row.
     */
    private boolean showGoal;
    private Context mContext;
    private Resources resources;
    /**
     * Selects the list variant. It drives the preference key, the round-name suffix, the relative
     * start label, guess visibility and the header date format.
     */
    private int listType;

    public MatchListAdapter(Context context, int listType) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listType = listType;
        // Maps listType to a key: 0 gives "match_isShowGoal", 1 gives "team_isShowGoal", and any
        // other value, such as 2, gives "isShowGoal". Each list kind therefore remembers its own
        // choice, which defaults to false.
        showGoalPrefKey = listType == 0 ? "match_isShowGoal" : listType == 1 ? "team_isShowGoal" : "isShowGoal";
        showGoal = PreferenceUtils.getBoolean(showGoalPrefKey, false);
        resources = context.getResources();
    }

    /**
     * Re-reads the preference and rebinds all visible rows. Call it after the stored value
     * changes, because the constructor reads it only once.
     */
    public void reloadShowGoal() {
        showGoal = PreferenceUtils.getBoolean(showGoalPrefKey, false);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates adapter_match. Header views come from
        // onCreateHeaderViewHolder instead.
        return new MatchHolder(mInflater.inflate(R.layout.adapter_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Match match = getItem(position);
        // A null item leaves the holder untouched, so it keeps whatever the previous binding
        // showed.
        if (match != null) {
            final MatchHolder matchHolder = (MatchHolder) holder;
            // A match type of 2 appends the brief round name. Otherwise the full round name is
            // appended only when listType is not 0, so a list with listType 0 shows the
            // competition name alone.
            if (match.getMatchType() == 2) {
                matchHolder.leagueName.setText(match.getCompetitionName() + match.getRoundNameBrief());
            } else {
                matchHolder.leagueName.setText(match.getCompetitionName() + (listType != 0 ? match.getRoundName() : ""));
            }
            Team teamA = match.getTeamA();
            if (null != teamA) {
                matchHolder.nameA.setText(teamA.getName());
                if (!TextUtils.isEmpty(teamA.getLogo())) {
                    matchHolder.logoA.setImageURI(Uri.parse(teamA.getLogo()));
                } else {
                    matchHolder.logoA.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
                }
            } else {
                matchHolder.nameA.setText("");
                matchHolder.logoA.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
            }
            Team teamB = match.getTeamB();
            if (null != teamB) {
                matchHolder.nameB.setText(teamB.getName());
                if (!TextUtils.isEmpty(teamB.getLogo())) {
                    matchHolder.logoB.setImageURI(Uri.parse(teamB.getLogo()));
                } else {
                    matchHolder.logoB.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
                }
            } else {
                matchHolder.nameB.setText("");
                matchHolder.logoB.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
            }
            // Status picks the middle of the row. 0 shows the live period and score, 4 shows the
            // finished label and score, 2, 3 and 5 replace the score with the postponed, suspended
            // or canceled text, and 1 shows the un-started layout. A status outside 0 to 5 matches
            // no case and changes none of these views.
            switch (match.getStatus()) {
                case 0:
                    String period = match.getMatchPeriod();
                    // The period code picks the label. "1H", "2H", "E1"/"E2" format the playing
                    // time into their string resources, "HT", "EH" and "PS" use fixed strings, and
                    // any other code shows the raw minutes with an apostrophe, for example 37
                    // becomes "37'".
                    if ("1H".equals(period)) {
                        matchHolder.playingTime.setText(resources.getString(R.string.match_status_1h, match.getPlayingTime()));
                    } else if ("2H".equals(period)) {
                        matchHolder.playingTime.setText(resources.getString(R.string.match_status_2h, match.getPlayingTime()));
                    } else if ("E1".equals(period) || "E2".equals(period)) {
                        matchHolder.playingTime.setText(resources.getString(R.string.match_status_e, match.getPlayingTime()));
                    } else if ("HT".equals(period)) {
                        matchHolder.playingTime.setText(R.string.match_status_ht);
                    } else if ("EH".equals(period)) {
                        matchHolder.playingTime.setText(R.string.match_status_eh);
                    } else if ("PS".equals(period)) {
                        matchHolder.playingTime.setText(R.string.match_status_ps);
                    } else {
                        matchHolder.playingTime.setText(match.getPlayingTime() + "'");
                    }

                    matchHolder.playingTime.setTextColor(0xFFE0AD4C);
                    matchHolder.leagueName.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                    matchHolder.time.setVisibility(View.GONE);
                    // Scores are turned into text by concatenating with "" so that setText
                    // receives a String rather than being treated as a resource id.
                    String ascore = match.getTeamAScore() + "";
                    matchHolder.scoreA.setText(ascore);
                    matchHolder.scoreA.setTextColor(0xFFE0AD4C);
                    matchHolder.centerScore.setTextColor(0xFFE0AD4C);
                    matchHolder.scoreB.setText(match.getTeamBScore() + "");
                    matchHolder.scoreB.setTextColor(0xFFE0AD4C);
                    matchHolder.scoreParent.setVisibility(View.VISIBLE);
                    matchHolder.contentCenter.setVisibility(View.GONE);
                    break;
                case 4:
                    matchHolder.time.setVisibility(View.VISIBLE);
                    matchHolder.time.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    matchHolder.leagueName.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    matchHolder.playingTime.setText(R.string.match_status_finish);
                    matchHolder.playingTime.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    matchHolder.scoreA.setText(match.getTeamAScore() + "");
                    matchHolder.scoreA.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                    matchHolder.centerScore.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                    matchHolder.scoreB.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                    matchHolder.scoreB.setText(match.getTeamBScore() + "");
                    matchHolder.scoreParent.setVisibility(View.VISIBLE);
                    matchHolder.contentCenter.setVisibility(View.GONE);
                    break;
                case 2:
                    matchHolder.playingTime.setText("");
                    matchHolder.time.setVisibility(View.VISIBLE);
                    matchHolder.scoreParent.setVisibility(View.GONE);
                    matchHolder.contentCenter.setVisibility(View.VISIBLE);
                    matchHolder.contentCenter.setText(R.string.match_status_postponed);
                    break;
                case 3:
                    matchHolder.playingTime.setText("");
                    matchHolder.time.setVisibility(View.VISIBLE);
                    matchHolder.scoreParent.setVisibility(View.GONE);
                    matchHolder.contentCenter.setVisibility(View.VISIBLE);
                    matchHolder.contentCenter.setText(R.string.match_status_suspended);
                    break;
                case 5:
                    matchHolder.playingTime.setText("");
                    matchHolder.time.setVisibility(View.VISIBLE);
                    matchHolder.scoreParent.setVisibility(View.GONE);
                    matchHolder.contentCenter.setVisibility(View.VISIBLE);
                    matchHolder.contentCenter.setText(R.string.match_status_canceled);
                    break;
                case 1:
                    // listType 1 shows a relative date for the start time. Every other list type
                    // shows the fixed un-started label.
                    if (listType == 1) {
                        matchHolder.playingTime.setText(TimeAndTextFormatter.formatRelativeDate(match.getStartTime()));
                    } else {
                        matchHolder.playingTime.setText(R.string.match_status_un_start);
                    }
                    matchHolder.playingTime.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    matchHolder.scoreParent.setVisibility(View.GONE);
                    matchHolder.contentCenter.setVisibility(View.VISIBLE);
                    // Starts that formatDateTime marks as today or yesterday show the separate
                    // time label with "VS" in the centre. Other dates hide that label and put the
                    // formatted start date-time in the centre instead.
                    if(TimeAndTextFormatter.isTodayOrYesterday(match.getStartTime())) {
                        matchHolder.time.setVisibility(View.VISIBLE);
                        matchHolder.time.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                        matchHolder.leagueName.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                        matchHolder.contentCenter.setText("VS");
                    }else {
                        matchHolder.time.setVisibility(View.GONE);
                        matchHolder.leagueName.setTextColor(mContext.getResources().getColor(R.color.c_3b424c));
                        matchHolder.contentCenter.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));
                    }
                    break;
            }

            // The time text is written for every status after the switch. Whether it shows depends
            // only on the visibility the chosen case set.
            matchHolder.time.setText(TimeAndTextFormatter.formatDateTime(match.getStartTime()));

            // Live platforms are listed only for status 1, and the text is cleared otherwise so
            // that a reused holder does not show another match's platforms.
            if (match.getStatus() == 1 && !TextUtils.isEmpty(match.getLivePlatforms())) {
                matchHolder.videoFrom.setText(match.getLivePlatforms());
            } else {
                matchHolder.videoFrom.setText("");
            }

            // A status-4 match whose highlight flag is 1 swaps playingTime for the highlight view.
            // Every other row restores playingTime, which a reused holder may have hidden.
            if (match.getStatus() == 4 && match.getHighlight() == 1) {
                matchHolder.highlight.setVisibility(View.VISIBLE);
                matchHolder.playingTime.setVisibility(View.GONE);
            } else {
                matchHolder.highlight.setVisibility(View.GONE);
                matchHolder.playingTime.setVisibility(View.VISIBLE);
            }
            // The guess badge needs all three conditions: listType other than 2, status 1 and
            // guess availability.
            if(listType != 2 && match.getStatus() == 1 && match.isGuessAvailable()) {
                matchHolder.guess.setVisibility(View.VISIBLE);
            }else {
                matchHolder.guess.setVisibility(View.GONE);
            }
            // isSuperLive is checked first, so it wins over isVideoLive. The video-live badge is
            // also suppressed for status 4.
            if (match.isSuperLive()) {
                matchHolder.live.setVisibility(View.VISIBLE);
                matchHolder.live.setText("示例直播");
                matchHolder.live.setTextColor(0xFFE0AD4C);
                matchHolder.live.setBackgroundResource(R.drawable.bg_si_ke_live);
            } else if (match.isVideoLive() && match.getStatus() != 4) {
                matchHolder.live.setText("视频直播");
                matchHolder.live.setVisibility(View.VISIBLE);
                matchHolder.live.setTextColor(mContext.getResources().getColor(R.color.c_55c30d));
                matchHolder.live.setBackgroundResource(R.drawable.bg_video_live);
            } else {
                matchHolder.live.setVisibility(View.GONE);
            }

            // Events are shown only when the list is non-null, non-empty and showGoal is on.
            // Otherwise both the container and its divider line are hidden.
            if (null == match.getMatchEvents() || match.getMatchEvents().size() == 0 || !showGoal) {
                matchHolder.outsList.setVisibility(View.GONE);
                matchHolder.outsLine.setVisibility(View.GONE);
            } else {
                matchHolder.outsList.setVisibility(View.VISIBLE);
                matchHolder.outsLine.setVisibility(View.VISIBLE);

                // Each side gets a new layout manager and EventAdapter on every bind, so nothing
                // from a previous row survives. Team A passes true and team B passes false as the
                // third EventAdapter argument.
                LinearLayoutManager layoutManager1 = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                // A missing team yields an empty list, so that side shows no events while the
                // other side still does.
                List<Event> events1 = null != teamA ? filterEventsByTeam(match.getMatchEvents(), teamA.getId()) : new ArrayList<Event>();
                EventAdapter eventAdapter1 = new EventAdapter(mContext, events1, true);
                matchHolder.team1OutsList.setLayoutManager(layoutManager1);
                matchHolder.team1OutsList.setAdapter(eventAdapter1);

                LinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                List<Event> events2 = null != teamB ? filterEventsByTeam(match.getMatchEvents(), teamB.getId()) : new ArrayList<Event>();
                EventAdapter eventAdapter2 = new EventAdapter(mContext, events2, false);
                matchHolder.team2OutsList.setLayoutManager(layoutManager2);
                matchHolder.team2OutsList.setAdapter(eventAdapter2);
            }

            // The expert label needs both the match flag and AppUtils2.isVivoChannelVisible().
            matchHolder.mMatchExpert.setVisibility(match.isLotteryExpertGuess() && AppUtils2.isVivoChannelVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * It is an inner class rather than a static one, so onClick can call the enclosing adapter's
     * getItem. The constructor binds all fields before registering the whole row as the click
     * target.
     */
    class MatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.league_name)
        TextView leagueName;

        @Bind(R.id.video_from)
        TextView videoFrom;

        @Bind(R.id.playing_time)
        TextView playingTime;

        @Bind(R.id.match_highlight)
        View highlight;

        @Bind(R.id.video_type)
        TextView live;

        @Bind(R.id.guess)
        TextView guess;

        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.score)
        LinearLayout scoreParent;

        @Bind(R.id.content_center)
        TextView contentCenter;

        @Bind(R.id.team1_score)
        TextView scoreA;

        @Bind(R.id.center_score)
        TextView centerScore;

        @Bind(R.id.team2_score)
        TextView scoreB;

        @Bind(R.id.team1_name)
        TextView nameA;

        @Bind(R.id.team2_name)
        TextView nameB;

        @Bind(R.id.team1_logo)
        SimpleDraweeView logoA;

        @Bind(R.id.team2_logo)
        SimpleDraweeView logoB;

        @Bind(R.id.outs_line)
        TextView outsLine;

        @Bind(R.id.outs_list)
        LinearLayout outsList;

        @Bind(R.id.team1_outs_list)
        RecyclerView team1OutsList;

        @Bind(R.id.team2_outs_list)
        RecyclerView team2OutsList;

        @Bind(R.id.match_expert)
        TextView mMatchExpert;

        public MatchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is passed to VdsAgent first, then the match at the holder's current
            // adapter position is opened through Navigator.
            VdsAgent.onClick(this, v);
            Navigator.openMatchById(v.getContext(), getItem(getAdapterPosition()));
        }

    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-header library gives one header to adjacent rows that share the same id. A
        // null item gets -1. Other items get the key that getYearMonthKey derives from the start
        // time, with listType 1 passed as its flag.
        return getItem(position) == null ? -1 : TimeAndTextFormatter.getYearMonthKey(getItem(position).getStartTime(), listType == 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflates adapter_match_time with the parent's context, which may differ from the
        // mContext used for rows.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_match_time, parent, false);
        return new MatchHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MatchHeaderHolder holder = (MatchHeaderHolder) viewHolder;
        // A null item, or a listType other than 0, 1 or 2, leaves the header text as it was. Types
        // 0 and 2 show a full date in dateFormat, and type 1 shows a year-month in
        // chineseYearMonthFormat.
        if (getItem(position) != null) {
            if (listType == 0 || listType == 2) {
                holder.time.setText(TimeAndTextFormatter.formatDate(DateUtils.dateFormat, getItem(position).getStartTime()));
            } else if (listType == 1) {
                holder.time.setText(DateUtils.formatMillis(getItem(position).getStartTime(), DateUtils.chineseYearMonthFormat));
            }
        }
    }

    class MatchHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;

        public MatchHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns a new list and never null, and it is empty when events is null or empty. Own-goal
     * events with code "OG" go to the side whose id differs from teamId, and all other codes stay
     * with the matching side. For example, with teamId "10", an "OG" event whose teamId is "20" is
     * kept, an "OG" event whose teamId is "10" is dropped, and any other event is kept only when
     * its teamId is "10".
     */
    private List<Event> filterEventsByTeam(List<Event> events, String teamId) {
        List<Event> result = new ArrayList<>();
        if (null != events && events.size() != 0) {
            for (Event event : events) {
                if ("OG".equals(event.getCode())) {
                    // TextUtils.equals treats two nulls as equal, so a null teamId matches events
                    // whose teamId is also null.
                    if (!TextUtils.equals(teamId, event.getTeamId())) {
                        result.add(event);
                    }
                } else {
                    if (TextUtils.equals(teamId, event.getTeamId())) {
                        result.add(event);
                    }
                }
            }
        }
        return result;
    }

}
