/*
 * Binds one Match to a season-list row. The constructor maps twenty views, setMatch stores the
 * match and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings later reads the match
 * once and writes text, visibility and logo URIs into the views. The dirty-flag word is shared
 * between the setters and executeBindings and is read or cleared only under the object's lock.
 * Either low bit triggers a full recomputation, and higher bits, set during that pass, record
 * which branch each condition took and gate the lazy reads.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.DateUtils;

/**
 * Public fields let callers reach those views directly; the private view fields and the match are
 * touched only by this class.
 */
public class TeamMatchSeasonItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.center_content, 18);
        VIEWS_WITH_IDS.put(R.id.score, 19);
    }
    // views
    @NonNull
    public final android.widget.TextView live;
    @NonNull
    public final android.widget.TextView lotteryLabel;
    @NonNull
    public final android.widget.LinearLayout highlightContainer;
    @NonNull
    public final android.widget.TextView competitionName;
    @NonNull
    public final android.widget.TextView roundName;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView matchStatusText;
    @NonNull
    private final android.widget.TextView teamAScoreText;
    @NonNull
    private final android.widget.TextView teamBScoreText;
    @NonNull
    private final android.widget.TextView matchStatusStr;
    @NonNull
    private final android.widget.TextView teamAName;
    @NonNull
    private final android.widget.TextView teamBName;
    @NonNull
    private final android.widget.LinearLayout teamBContainer;
    @NonNull
    private final android.widget.TextView startTimeText;
    @NonNull
    private final android.widget.LinearLayout scoreContainer;
    // variables
    @Nullable
    private Match match;

    /**
     * Passes 0 observable fields to the superclass, maps the views and casts each slot to its view
     * type, so a layout whose view types differ fails here. With no match set, the first pass
     * shows the null-match defaults.
     */
    public TeamMatchSeasonItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 20 must cover the highest slot index used below, 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, INCLUDES, VIEWS_WITH_IDS);
        this.centerContent = (android.widget.RelativeLayout) bindings[18];
        this.live = (android.widget.TextView) bindings[5];
        // Each view mapped from a tag has its tag cleared after mapping; the id-mapped
        // centerContent and centerLayout are left as they are.
        this.live.setTag(null);
        this.lotteryLabel = (android.widget.TextView) bindings[3];
        this.lotteryLabel.setTag(null);
        this.highlightContainer = (android.widget.LinearLayout) bindings[4];
        this.highlightContainer.setTag(null);
        this.centerLayout = (android.widget.LinearLayout) bindings[19];
        this.competitionName = (android.widget.TextView) bindings[1];
        this.competitionName.setTag(null);
        this.roundName = (android.widget.TextView) bindings[2];
        this.roundName.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.matchStatusText = (android.widget.TextView) bindings[10];
        this.matchStatusText.setTag(null);
        this.teamALogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[14];
        this.teamALogo.setTag(null);
        this.teamAScoreText = (android.widget.TextView) bindings[11];
        this.teamAScoreText.setTag(null);
        this.teamBLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[16];
        this.teamBLogo.setTag(null);
        this.teamBScoreText = (android.widget.TextView) bindings[12];
        this.teamBScoreText.setTag(null);
        this.matchStatusStr = (android.widget.TextView) bindings[13];
        this.matchStatusStr.setTag(null);
        this.teamAName = (android.widget.TextView) bindings[15];
        this.teamAName.setTag(null);
        this.teamBName = (android.widget.TextView) bindings[17];
        this.teamBName.setTag(null);
        this.teamBContainer = (android.widget.LinearLayout) bindings[6];
        this.teamBContainer.setTag(null);
        this.startTimeText = (android.widget.TextView) bindings[8];
        this.startTimeText.setTag(null);
        this.scoreContainer = (android.widget.LinearLayout) bindings[9];
        this.scoreContainer.setTag(null);
        this.time = (android.widget.TextView) bindings[7];
        this.time.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Stays last: executeBindings reads every view field, so all of them must be assigned
        // before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the variable id of "match"
        if (37 == variableId) {
            setMatch((Match) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock and the flag inside it; executeBindings reads the
     * field only after taking its flag snapshot, so a call arriving mid-pass leaves bit 0x1 set
     * for the next pass. Null is accepted and renders the empty defaults.
     */
    public void setMatch(@Nullable Match Match) {
        this.match = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String matchTeamBName = null;
        Match match = this.match;
        String matchPlayingStatusStr = null;
        String matchTeamBLogo = null;
        boolean hasTeamA = false;
        boolean matchStatusIs2 = false;
        int matchStatus = 0;
        boolean matchNotNull = false;
        String teamBScoreString = null;
        long startTime = 0;
        String statusStr = null;
        int lotteryLabelVisibility = 0;
        String startTimeString = null;
        boolean matchStatusIs4 = false;
        boolean hasTeamB = false;
        String matchRoundName = null;
        String matchCompetitionName = null;
        String teamAScoreString = null;
        boolean matchStatusIs0 = false;
        String liveText = null;
        Team matchTeamB = null;
        int matchStatus1Visibility = 0;
        Team matchTeamA = null;
        if ((dirtyFlags & 0x3L) != 0) {
            boolean matchSuperLive = false;
            int matchTeamBScore = 0;
            int matchTeamAScore = 0;
            boolean matchLotteryExpertGuess = false;
            // With a null match every property keeps its default: status 0, scores 0, start time
            // 0, teams null.
            if (match != null) {
                matchLotteryExpertGuess = match.isLotteryExpertGuess();
                matchSuperLive = match.isSuperLive();
                matchTeamB = match.getTeamB();
                matchTeamBScore = match.getTeamBScore();
                matchCompetitionName = match.getCompetitionName();
                matchRoundName = match.getRoundName();
                matchStatus = match.getStatus();
                matchTeamA = match.getTeamA();
                matchTeamAScore = match.getTeamAScore();
                startTime = match.getStartTime();
            }
            // Each condition's outcome is recorded as a higher flag bit; later blocks test those
            // bits instead of re-evaluating, e.g. 0x8000 (team B present) gates reading team B's
            // logo.
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchLotteryExpertGuess) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchSuperLive) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // read match != null
            matchNotNull = match != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchNotNull) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            // the lottery label needs both the match flag and the app-wide setting
            boolean lotteryEnabled = false;
            // The channel check runs only for flagged matches. Otherwise lotteryEnabled stays false
            // and the label is GONE.
            if (matchLotteryExpertGuess) {
                lotteryEnabled = AppUtils2.isVivoChannelVisible();
            }
            liveText = matchSuperLive ? "\u793a\u4f8b\u76f4\u64ad" : "\u89c6\u9891\u76f4\u64ad";
            hasTeamB = matchTeamB != null;
            // A null match still shows "0", since the score defaults to 0 before concatenation.
            teamBScoreString = "" + matchTeamBScore;
            matchStatusIs2 = matchStatus == 2;
            matchStatusIs4 = matchStatus == 4;
            matchStatusIs0 = matchStatus == 0;
            // Derived for every status but shown only for statuses 2, 3 and 5 (see statusStrShown
            // below).
            statusStr = Match.getMatchStatusStr(matchStatus);
            boolean matchStatusIs1 = matchStatus == 1;
            hasTeamA = matchTeamA != null;
            teamAScoreString = matchTeamAScore + "";
            // Formatted even for a null match, from 0; the text is visible only for status 1.
            startTimeString = DateUtils.formatMillis(startTime, DateUtils.timeFormat);
            if ((dirtyFlags & 0x3L) != 0) {
                if (lotteryEnabled) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // A present team B sets 0x8000 (read logo) and 0x800000000 (read name); an absent
                // one sets the opposite bits, so neither is read.
                if (hasTeamB) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStatusIs2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Status 4 sets 0x80 so the highlight flag is read; any other status sets
                // 0x100000000 so the playing-status text is fetched instead, because status 4 uses
                // a fixed label.
                if (matchStatusIs4) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStatusIs0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStatusIs1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasTeamA) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            // Only status 1 shows team B's container and the start time; other statuses hide both
            // with GONE, so they take no space.
            matchStatus1Visibility = matchStatusIs1 ? View.VISIBLE : View.GONE;
            lotteryLabelVisibility = lotteryEnabled ? View.VISIBLE : View.GONE;
        }
        String matchTeamAName = null;
        boolean hasTeamALogo = false;
        boolean hasTeamBLogo = false;
        String matchTeamALogo = null;
        boolean matchHighlighted = false;
        // The mask is the union of the branch bits tested below (0x20, 0x80, 0x8000, 0x8000000,
        // 0x100000000, 0x800000000), so the lazy reads run only after a match-driven pass has set
        // them.
        if ((dirtyFlags & 0x9080080a0L) != 0) {
            if ((dirtyFlags & 0x800008000L) != 0) {
                if (match != null) {
                    matchTeamB = match.getTeamB();
                }
                // Read only for a present team B; otherwise the name stays null and teamBNameText
                // substitutes an empty string.
                if ((dirtyFlags & 0x800000000L) != 0 && matchTeamB != null) {
                    // read match.teamB.name
                    matchTeamBName = matchTeamB.getName();
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    // read match.teamB.logo
                    if (matchTeamB != null) {
                        matchTeamBLogo = matchTeamB.getLogo();
                    }
                    // A null logo sets 0x40000000, and teamBLogoText then falls back to an empty
                    // string.
                    hasTeamBLogo = matchTeamBLogo != null;
                    if ((dirtyFlags & 0x8000L) != 0) {
                        if (hasTeamBLogo) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x8000020L) != 0) {
                if (match != null) {
                    matchTeamA = match.getTeamA();
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    // read match.teamA.logo
                    matchTeamALogo = (matchTeamA != null) ? matchTeamA.getLogo() : null;
                    hasTeamALogo = matchTeamALogo != null;
                    if ((dirtyFlags & 0x20L) != 0) {
                        if (hasTeamALogo) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x8000000L) != 0 && matchTeamA != null) {
                    // read match.teamA.name
                    matchTeamAName = matchTeamA.getName();
                }
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                // read Match.getMatchPlayingStatusStr(match)
                matchPlayingStatusStr = Match.getMatchPlayingStatusStr(match);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // read match.highlight == 1
                matchHighlighted = ((match != null) ? (match.getHighlight()) : (0)) == 1;
            }
        }
        String dateText = null;
        // Bit 0x2000000000 is set only for a non-null match, so the month-day and weekday are
        // formatted only then; a null match is given an empty date further down.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // read DateUtils.formatMillis(match.startTime, DateUtils.chineseMonthDayFormat) + ' ' + DateUtils.getWeekdayOfMillis(match.startTime)
            String weekday = DateUtils.getWeekdayOfMillis(startTime);
            String monthDay = DateUtils.formatMillis(startTime, DateUtils.chineseMonthDayFormat);
            dateText = monthDay + " " + weekday;
        }
        int scoreVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Scores are shown only for status 0 or 4; statuses 1, 2, 3, 5 and any other value
            // hide the score container.
            boolean matchStatusIs0Or4 = matchStatusIs0 || matchStatusIs4;
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStatusIs0Or4) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            scoreVisibility = matchStatusIs0Or4 ? View.VISIBLE : View.GONE;
        }
        // read match.status == 3
        boolean matchStatusIs2Or3 = (dirtyFlags & 0x4L) != 0 && matchStatus == 3;
        int highlightVisibility = 0;
        String teamANameText = null;
        String statusText = null;
        String teamBNameText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (matchStatusIs2) {
                matchStatusIs2Or3 = true;
            }
            // highlights are only shown for finished matches
            if (!matchStatusIs4) {
                matchHighlighted = false;
            }
            teamANameText = hasTeamA ? matchTeamAName : "";
            // Status 4 uses a fixed label; every other status uses the playing-status text fetched
            // earlier.
            statusText = matchStatusIs4 ? "\u5df2\u7ed3\u675f" : matchPlayingStatusStr;
            teamBNameText = hasTeamB ? matchTeamBName : "";
            if (!matchNotNull) {
                dateText = "";
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStatusIs2Or3) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchHighlighted) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            highlightVisibility = matchHighlighted ? View.VISIBLE : View.GONE;
        }
        // Computed outside the 0x3 block. When bit 0x8000 is unset, this is null, but hasTeamB is
        // then false and the URL below becomes "" anyway.
        String teamBLogoText = ((dirtyFlags & 0x8000L) != 0) ? (hasTeamBLogo ? matchTeamBLogo : "") : null;
        // read match.status == 5
        boolean statusStrShown = (dirtyFlags & 0x100000L) != 0 && matchStatus == 5;
        String teamALogoText = ((dirtyFlags & 0x20L) != 0) ? (hasTeamALogo ? matchTeamALogo : "") : null;
        int statusStrVisibility = 0;
        Uri teamALogoUri = null;
        Uri teamBLogoUri = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Neither URL can be null here: a missing team or missing logo gives "", so Uri.parse
            // never receives null and the logo views get an empty URI instead.
            String teamALogoUrl = hasTeamA ? teamALogoText : "";
            String teamBLogoUrl = hasTeamB ? teamBLogoText : "";
            if (matchStatusIs2Or3) {
                statusStrShown = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusStrShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            teamALogoUri = Uri.parse(teamALogoUrl);
            teamBLogoUri = Uri.parse(teamBLogoUrl);
            statusStrVisibility = statusStrShown ? View.VISIBLE : View.GONE;
        }
        // Every view write happens in this block, only when the match changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.live, liveText);
            this.lotteryLabel.setVisibility(lotteryLabelVisibility);
            this.highlightContainer.setVisibility(highlightVisibility);
            TextViewBindingAdapter.setText(this.competitionName, matchCompetitionName);
            TextViewBindingAdapter.setText(this.roundName, matchRoundName);
            TextViewBindingAdapter.setText(this.matchStatusText, statusText);
            TextViewBindingAdapter.setText(this.teamAScoreText, teamAScoreString);
            TextViewBindingAdapter.setText(this.teamBScoreText, teamBScoreString);
            TextViewBindingAdapter.setText(this.matchStatusStr, statusStr);
            this.matchStatusStr.setVisibility(statusStrVisibility);
            TextViewBindingAdapter.setText(this.teamAName, teamANameText);
            TextViewBindingAdapter.setText(this.teamBName, teamBNameText);
            this.teamBContainer.setVisibility(matchStatus1Visibility);
            TextViewBindingAdapter.setText(this.startTimeText, startTimeString);
            this.startTimeText.setVisibility(matchStatus1Visibility);
            this.scoreContainer.setVisibility(scoreVisibility);
            // Both logo views get a URI on every pass, so a row reused for another match replaces
            // the previous team's image.
            this.teamALogo.setImageURI(teamALogoUri);
            this.teamBLogo.setImageURI(teamBLogoUri);
            TextViewBindingAdapter.setText(this.time, dateText);
        }
    }

    @NonNull
    public static TeamMatchSeasonItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_team_match_season_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchSeasonItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Mapped by resource id rather than tag, so the constructor leaves its tag untouched.
     */
    @NonNull
    public final android.widget.RelativeLayout centerContent;
    @NonNull
    public final android.widget.LinearLayout centerLayout;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView teamALogo;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView teamBLogo;
    @NonNull
    public final android.widget.TextView time;
}
