/*
 * Renders one match row: a date title with the weekday, either a status text or the two scores,
 * the team names and the team logos. setMatch stores the match, ORs in bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings reads the match once, then ORs branch bits
 * into its local copy of the flags so that only the values needed are fetched: a team's name and
 * logo when the team exists, and the kick-off time or a status string depending on the status.
 * Every view is written together whenever 0x1 or 0x2 is set. A null match gives zero scores,
 * status 0, empty names and logos with empty URIs.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;

public class TeamMatchIntegralSeasonItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // center_view has no bound value but is exposed as a field, so it is given slot 10 after
        // the nine bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_view, 10);
    }

    @NonNull
    public final LinearLayout scoreContainer;
    @NonNull
    public final SimpleDraweeView teamALogo;
    @NonNull
    public final SimpleDraweeView teamBLogo;
    @NonNull
    public final RelativeLayout centerView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final TextView teamAScoreView;
    @NonNull
    private final TextView teamBScoreView;
    @NonNull
    private final TextView teamANameView;
    @NonNull
    private final TextView teamBNameView;
    // values
    @Nullable
    private Match match;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TeamMatchIntegralSeasonItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0, the bound views at 1 to 9 and the center view at 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.centerView = (RelativeLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.statusView = (TextView) bindings[2];
        this.statusView.setTag(null);
        this.teamAScoreView = (TextView) bindings[4];
        this.teamAScoreView.setTag(null);
        this.teamBScoreView = (TextView) bindings[5];
        this.teamBScoreView.setTag(null);
        this.teamANameView = (TextView) bindings[7];
        this.teamANameView.setTag(null);
        this.teamBNameView = (TextView) bindings[9];
        this.teamBNameView.setTag(null);
        this.scoreContainer = (LinearLayout) bindings[3];
        this.scoreContainer.setTag(null);
        this.teamALogo = (SimpleDraweeView) bindings[6];
        this.teamALogo.setTag(null);
        this.teamBLogo = (SimpleDraweeView) bindings[8];
        this.teamBLogo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every view write in executeBindings is gated on 0x3, so setting 0x2 redraws the
            // whole row.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 37 is the id setMatch passes to notifyPropertyChanged. Other ids return false.
        if (37 == variableId) {
            setMatch((Match) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMatch(@Nullable final Match match) {
        this.match = match;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Match match = this.match;

        Team matchTeamB = null;
        String matchTeamBLogo = null;
        String matchTeamBName = null;
        int matchTeamBScore = 0;
        int matchStatus = 0;
        Team matchTeamA = null;
        String matchTeamALogo = null;
        String matchTeamAName = null;
        int matchTeamAScore = 0;
        long matchStartTime = 0;
        boolean matchTeamBNull = false;
        boolean matchTeamBLogoNull = false;
        String javaLangStringVersionOfMatchTeamBScore = null;
        boolean matchStatus1 = false;
        boolean matchStatus0 = false;
        boolean matchTeamANull = false;
        boolean matchTeamALogoNull = false;
        String javaLangStringVersionOfMatchTeamAScore = null;
        String matchGetWeekdayOfMillisMatchStartTime = null;
        String matchFormatMillisMatchStartTimeDateUtil = null;
        String matchFormatMillisMatchStartTimeDateUtiToDateUtil = null;
        boolean matchStatus4 = false;
        String matchGetMatchStatusStr = null;
        String matchFormatMillisStartTimeToString = null;
        // 0x3 means the match changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null match the teams stay null, the scores and status stay 0 and the start
            // time stays 0. Status 0 then hides the status view and shows the score container.
            if (match != null) {
                matchTeamB = match.getTeamB();
                matchTeamBScore = match.getTeamBScore();
                matchStatus = match.getStatus();
                matchTeamA = match.getTeamA();
                matchTeamAScore = match.getTeamAScore();
                matchStartTime = match.getStartTime();
            }
            // read match.teamB != null
            matchTeamBNull = (matchTeamB) != (null);
            javaLangStringVersionOfMatchTeamBScore = String.valueOf(matchTeamBScore);
            matchStatus1 = (matchStatus) == (1);
            matchStatus0 = (matchStatus) == (0);
            // read match.teamA != null
            matchTeamANull = (matchTeamA) != (null);
            javaLangStringVersionOfMatchTeamAScore = String.valueOf(matchTeamAScore);
            // The date and weekday are computed even for a null match, using a start time of 0.
            matchGetWeekdayOfMillisMatchStartTime = cool.score.android.util.DateUtils.getWeekdayOfMillis(matchStartTime);
            matchFormatMillisMatchStartTimeDateUtil = cool.score.android.util.DateUtils.formatMillis(matchStartTime,
                    cool.score.android.util.DateUtils.chineseMonthDayFormat);
            // A present team B sets 0x800 (read its logo) and 0x80000 (read its name). An absent
            // team sets 0x400 and 0x40000 instead, and both getters are skipped.
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchTeamBNull) {
                    dirtyFlags |= 0x800L | 0x80000L;
                } else {
                    dirtyFlags |= 0x400L | 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Status 1 sets 0x20, so the start time is formatted as a time. Any other status
                // sets 0x10, so the status string is looked up.
                if (matchStatus1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Status 0 sets 0x200. Any other status sets 0x100, which triggers the separate
                // check for status 4.
                if (matchStatus0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchTeamANull) {
                    dirtyFlags |= 0x80L | 0x8000L;
                } else {
                    dirtyFlags |= 0x40L | 0x4000L;
                }
            }
            // date followed by weekday
            matchFormatMillisMatchStartTimeDateUtiToDateUtil = new StringBuilder().append(matchFormatMillisMatchStartTimeDateUtil).append(' ').append(matchGetWeekdayOfMillisMatchStartTime).toString();
        }
        // 0x88880 combines the four "team present" bits. Each team is read again from the match
        // here because this block can run without the one above.
        if ((dirtyFlags & 0x88880L) != 0) {
            if ((dirtyFlags & 0x80800L) != 0) {
                if (match != null) {
                    matchTeamB = match.getTeamB();
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (matchTeamB != null) {
                        matchTeamBName = matchTeamB.getName();
                    }
                }
                if ((dirtyFlags & 0x800L) != 0) {
                    if (matchTeamB != null) {
                        matchTeamBLogo = matchTeamB.getLogo();
                    }
                    // read match.teamB.logo != null
                    matchTeamBLogoNull = (matchTeamBLogo) != (null);
                    if ((dirtyFlags & 0x800L) != 0) {
                        if (matchTeamBLogoNull) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x8080L) != 0) {
                if (match != null) {
                    matchTeamA = match.getTeamA();
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    if (matchTeamA != null) {
                        matchTeamALogo = matchTeamA.getLogo();
                    }
                    // read match.teamA.logo != null
                    matchTeamALogoNull = (matchTeamALogo) != (null);
                    if ((dirtyFlags & 0x80L) != 0) {
                        if (matchTeamALogoNull) {
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (matchTeamA != null) {
                        matchTeamAName = matchTeamA.getName();
                    }
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Status 4 is tested only when the status is not 0, since status 0 already hides the
            // status view on its own.
            matchStatus4 = (matchStatus) == (4);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The status string is looked up only for statuses other than 1, because status 1
            // shows the kick-off time instead.
            matchGetMatchStatusStr = Match.getMatchStatusStr(matchStatus);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            matchFormatMillisStartTimeToString = cool.score.android.util.DateUtils.formatMillis(matchStartTime,
                    cool.score.android.util.DateUtils.timeFormat);
        }
        String statusText = null;
        String teamANameText = null;
        String teamBNameText = null;
        int statusVisibility = 0;
        int scoreVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Status 1 shows the start time in timeFormat, and every other status shows its status
            // string.
            statusText = matchStatus1 ? matchFormatMillisStartTimeToString : matchGetMatchStatusStr;
            // the status is hidden and the score shown for status 0 and 4
            boolean hideStatus = matchStatus0 || matchStatus4;
            // A missing team shows an empty name rather than null.
            teamANameText = matchTeamANull ? matchTeamAName : "";
            teamBNameText = matchTeamBNull ? matchTeamBName : "";
            if ((dirtyFlags & 0x3L) != 0) {
                if (hideStatus) {
                    dirtyFlags |= 0x8L | 0x2000L;
                } else {
                    dirtyFlags |= 0x4L | 0x1000L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. Status 4 hides the status view and shows the
            // scores, while status 2 shows the status text and hides the scores.
            statusVisibility = hideStatus ? 8 : 0;
            scoreVisibility = hideStatus ? 0 : 8;
        }
        // The result is null when the logo branch was not taken, "" when the team exists but has
        // no logo, and the logo itself otherwise.
        String teamBLogoText = (dirtyFlags & 0x800L) != 0 ? (matchTeamBLogoNull ? matchTeamBLogo : "") : null;
        String teamALogoText = (dirtyFlags & 0x80L) != 0 ? (matchTeamALogoNull ? matchTeamALogo : "") : null;
        Uri teamALogoUri = null;
        Uri teamBLogoUri = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Uri.parse never receives null here. A missing team passes "", and a present team
            // always has logo text because bit 0x80 or 0x800 was set for it.
            teamALogoUri = Uri.parse(matchTeamANull ? teamALogoText : "");
            teamBLogoUri = Uri.parse(matchTeamBNull ? teamBLogoText : "");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All ten view writes happen together, so the date, status, scores, names,
            // visibilities and logos stay consistent with one match.
            TextViewBindingAdapter.setText(this.titleView, matchFormatMillisMatchStartTimeDateUtiToDateUtil);
            TextViewBindingAdapter.setText(this.statusView, statusText);
            this.statusView.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.teamAScoreView, javaLangStringVersionOfMatchTeamAScore);
            TextViewBindingAdapter.setText(this.teamBScoreView, javaLangStringVersionOfMatchTeamBScore);
            TextViewBindingAdapter.setText(this.teamANameView, teamANameText);
            TextViewBindingAdapter.setText(this.teamBNameView, teamBNameText);
            this.scoreContainer.setVisibility(scoreVisibility);
            this.teamALogo.setImageURI(teamALogoUri);
            this.teamBLogo.setImageURI(teamBLogoUri);
        }
    }

    @NonNull
    public static TeamMatchIntegralSeasonItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        TeamMatchIntegralSeasonItemBinding binding = null;
        final Object tagObj = view.getTag();
        // The root view must carry this row layout's tag. Otherwise a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/adapter_team_match_integral_season_item_item_0".equals(tagObj)) {
            throw new RuntimeException("view tag isn't correct on view:" + String.valueOf(tagObj));
        }
        binding = new TeamMatchIntegralSeasonItemBinding(bindingComponent, view);
        return binding;
    }
}
