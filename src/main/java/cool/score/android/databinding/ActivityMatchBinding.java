/*
 * Binds the match screen layout to one Match object. The constructor pulls each view out of the
 * inflated hierarchy by slot index, and setMatch or setVariable stores the match and marks it
 * dirty. The data binding framework later calls executeBindings, which derives texts, colors,
 * visibilities and logo URIs from the match through MatchText and writes them to the views. The
 * dirty flags are the state shared by the setters, invalidateAll, hasPendingBindings and
 * executeBindings, and every access to them holds the object's lock. With a single variable, any
 * dirty bit makes executeBindings rewrite all of its bound views.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.MatchText;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.ViewPagerFixed;
import cool.score.android.ui.widget.media.VideoPlayerView;

public class ActivityMatchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts with bindings of their own, so mapBindings has
        // nothing to attach for includes.
        sIncludes = null;
        // Slots 19 to 31 are views found by resource id and never written by executeBindings; the
        // slots below 19 are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullscreen_container, 19);
        sViewsWithIds.put(R.id.head_container, 20);
        sViewsWithIds.put(R.id.match_header, 21);
        sViewsWithIds.put(R.id.navigation_up, 22);
        sViewsWithIds.put(R.id.match_title_layout, 23);
        sViewsWithIds.put(R.id.team_home, 24);
        sViewsWithIds.put(R.id.team_guest, 25);
        sViewsWithIds.put(R.id.video_container, 26);
        sViewsWithIds.put(R.id.video_player, 27);
        sViewsWithIds.put(R.id.video_close, 28);
        sViewsWithIds.put(R.id.content, 29);
        sViewsWithIds.put(R.id.tablayout, 30);
        sViewsWithIds.put(R.id.viewpager, 31);
    }

    // bit 0: match changed, bit 1: everything invalidated
    private long dirtyFlags;

    @Nullable
    private Match match;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout fullscreenContainer;

    @NonNull
    public final FrameLayout headContainer;

    @NonNull
    public final ImageView navigationUp;

    @NonNull
    public final CustomTabLayout tablayout;

    @NonNull
    public final ViewPagerFixed viewPager;

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    private final TextView homeScore;

    @NonNull
    private final TextView guestScore;

    @NonNull
    public final ImageView superLiveIcon;

    @NonNull
    public final LinearLayout superLiveLayout;

    @NonNull
    public final LinearLayout liveLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView matchTime;

    @NonNull
    public final TextView homeTeamName;

    @NonNull
    public final SimpleDraweeView homeLogo;

    @NonNull
    public final LinearLayout teamHomeLayout;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SimpleDraweeView guestLogo;

    @NonNull
    public final TextView guestTeamName;

    @NonNull
    public final LinearLayout teamGuestLayout;

    @NonNull
    public final TextView leagueText;

    @NonNull
    public final TextView liveBadge;

    @NonNull
    public final PercentRelativeLayout matchHeader;

    @NonNull
    public final LinearLayout matchTitleLayout;

    @NonNull
    public final ImageView videoCloseButton;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final VideoPlayerView videoPlayer;

    public ActivityMatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument is the count of observable local fields, zero here, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // All bits are set while the views are mapped; invalidateAll at the end of the constructor
        // replaces this with the single invalidate bit.
        this.dirtyFlags = -1L;
        // 32 is the slot count, so valid indices run from 0 to 31 and cover both the tagged views
        // and the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.contentLayout = (RelativeLayout) bindings[29];
        this.fullscreenContainer = (FrameLayout) bindings[19];
        this.headContainer = (FrameLayout) bindings[20];
        this.navigationUp = (ImageView) bindings[22];
        this.tablayout = (CustomTabLayout) bindings[30];
        this.viewPager = (ViewPagerFixed) bindings[31];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, leaving the tag free
        // for other use; views in the id table keep their tags untouched.
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.homeScore = (TextView) bindings[9];
        this.homeScore.setTag(null);
        this.superLiveIcon = (ImageView) bindings[1];
        this.superLiveIcon.setTag(null);
        this.superLiveLayout = (LinearLayout) bindings[10];
        this.superLiveLayout.setTag(null);
        this.liveLayout = (LinearLayout) bindings[14];
        this.liveLayout.setTag(null);
        this.statusText = (TextView) bindings[15];
        this.statusText.setTag(null);
        this.titleText = (TextView) bindings[16];
        this.titleText.setTag(null);
        this.arrowIcon = (ImageView) bindings[17];
        this.arrowIcon.setTag(null);
        this.matchTime = (TextView) bindings[12];
        this.matchTime.setTag(null);
        this.homeTeamName = (TextView) bindings[8];
        this.homeTeamName.setTag(null);
        this.homeLogo = (SimpleDraweeView) bindings[7];
        this.homeLogo.setTag(null);
        this.teamHomeLayout = (LinearLayout) bindings[24];
        this.statusLabel = (TextView) bindings[13];
        this.statusLabel.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.guestLogo = (SimpleDraweeView) bindings[4];
        this.guestLogo.setTag(null);
        this.guestTeamName = (TextView) bindings[5];
        this.guestTeamName.setTag(null);
        this.teamGuestLayout = (LinearLayout) bindings[25];
        this.leagueText = (TextView) bindings[3];
        this.leagueText.setTag(null);
        this.liveBadge = (TextView) bindings[18];
        this.liveBadge.setTag(null);
        this.matchHeader = (PercentRelativeLayout) bindings[21];
        this.matchTitleLayout = (LinearLayout) bindings[23];
        this.videoCloseButton = (ImageView) bindings[28];
        this.videoContainer = (FrameLayout) bindings[26];
        this.videoPlayer = (VideoPlayerView) bindings[27];
        this.guestScore = (TextView) bindings[6];
        this.guestScore.setTag(null);
        // Stores this binding on the root view so the framework can look the binding up from that
        // view later.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setMatch is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending match bit; that loses nothing because
            // executeBindings treats either bit as a full rebind.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings from includes, so the dirty flags alone decide whether
            // work is pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 37 is the only variable id this binding accepts; any other id returns false so the
            // caller knows it was not applied.
            case 37:
                setMatch((Match) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMatch(@Nullable Match match) {
        // The reference is written outside the lock, which guards only the dirty flags;
        // executeBindings reads it after taking its flag snapshot.
        this.match = match;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners that observe this binding itself, using the same id 37 that
        // setVariable maps to the match.
        notifyPropertyChanged(37);
        // Only schedules a rebind, so several setMatch calls before the next pass collapse into
        // one executeBindings run with the latest match.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ever mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear in one locked step: a setMatch that lands during the pass sets a
            // fresh bit and schedules another pass instead of being cleared unseen.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Match match = this.match;
        String titleTextString = null;
        int subtitleTextColor = 0;
        int matchTimeColor = 0;
        String subtitleTextString = null;
        String dateTextString;
        String statusLabelString;
        String leagueTextString;
        String guestScoreString;
        String statusTextString;
        int superLiveIconVisibility;
        int superLiveLayoutVisibility;
        String homeTeamNameString;
        String guestLogoUrl;
        int liveBadgeVisibility;
        int statusLabelColor;
        String guestTeamNameString;
        String homeScoreString;
        String matchTimeString;
        boolean hasHomeLogo;
        int titleTextColor;
        int liveLayoutVisibility;
        boolean hasGuestLogo;
        int arrowIconVisibility;
        String homeLogoUrl;
        // Mask 3 covers bit 0 (match set) and bit 1 (invalidate). For example, flags of 1 after
        // setMatch or 2 after invalidateAll both enter this branch, while 0 skips every view write
        // below.
        if ((flags & 3L) != 0L) {
            boolean superLive;
            Team teamA;
            Team teamB;
            int status;
            // With no match, status becomes 0, which below also selects the c_fed700 colors.
            if (match != null) {
                superLive = match.isSuperLive();
                teamB = match.getTeamB();
                teamA = match.getTeamA();
                status = match.getStatus();
            } else {
                status = 0;
                teamA = null;
                teamB = null;
                superLive = false;
            }
            if ((flags & 3L) != 0L) {
                if (superLive) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }
            // Each MatchText helper is handed the match as is, including null, and its result goes
            // to the view named alongside it further down.
            dateTextString = MatchText.getPlayingMinuteText(match);
            statusLabelString = MatchText.getScoreText(match, false);
            leagueTextString = MatchText.getMatchInfoText(match);
            // The text for guestScore comes from getLeagueRankText with true, and the text for
            // homeScore from the same helper with false.
            guestScoreString = MatchText.getLeagueRankText(match, true);
            statusTextString = MatchText.getCountdownText(match);
            boolean showLiveLayout = MatchText.isStartingSoon(match);
            homeScoreString = MatchText.getLeagueRankText(match, false);
            matchTimeString = MatchText.getTimeLabel(match);
            boolean showArrowIcon = MatchText.hasVideoLive(match);
            titleTextString = MatchText.getAggregateScoreText(match);
            subtitleTextString = MatchText.getScoreText(match, true);
            if ((flags & 3L) != 0L) {
                if (showLiveLayout) {
                    flags = flags | 0x80L | 0x2000L;
                } else {
                    flags = flags | 0x40L | 0x1000L;
                }
            }
            if ((flags & 3L) != 0L) {
                if (showArrowIcon) {
                    flags |= 0x8000L;
                } else {
                    flags |= 0x4000L;
                }
            }
            // 0 and 8 are the values of View.VISIBLE and View.GONE, so every visibility here is
            // either shown or removed from layout.
            superLiveIconVisibility = superLive ? 0 : 8;
            // Only status 4 shows liveBadge, and only status 0 switches the four text colors to
            // R.color.c_fed700; every other status uses white.
            boolean showLiveBadge = status == 4;
            boolean highlightColors = status == 0;
            // liveLayout and superLiveLayout take opposite visibilities from the same
            // isStartingSoon result, so exactly one of the two is shown.
            superLiveLayoutVisibility = showLiveLayout ? 8 : 0;
            liveLayoutVisibility = showLiveLayout ? 0 : 8;
            arrowIconVisibility = showArrowIcon ? 0 : 8;
            if ((flags & 3L) != 0L) {
                if (showLiveBadge) {
                    flags |= 8L;
                } else {
                    flags |= 4L;
                }
            }
            if ((flags & 3L) != 0L) {
                if (highlightColors) {
                    flags = 0x200000L | (0x200L | flags | 0x800L | 0x20000L);
                } else {
                    flags = 0x100000L | (0x100L | flags | 0x400L | 0x10000L);
                }
            }
            // teamB supplies the name and logo for the views named home, and teamA supplies those
            // named guest.
            if (teamB != null) {
                homeTeamNameString = teamB.getName();
                homeLogoUrl = teamB.getLogo();
            } else {
                homeLogoUrl = null;
                homeTeamNameString = null;
            }
            if (teamA != null) {
                guestLogoUrl = teamA.getLogo();
                guestTeamNameString = teamA.getName();
            } else {
                guestTeamNameString = null;
                guestLogoUrl = null;
            }
            liveBadgeVisibility = showLiveBadge ? 0 : 8;
            // getColorFromResource resolves the color through the given view's context; the same
            // status test picks the color for each of the four text views.
            if (highlightColors) {
                statusLabelColor = getColorFromResource(statusLabel, R.color.c_fed700);
            } else {
                statusLabelColor = getColorFromResource(statusLabel, android.R.color.white);
            }
            if (highlightColors) {
                titleTextColor = getColorFromResource(titleText, R.color.c_fed700);
            } else {
                titleTextColor = getColorFromResource(titleText, android.R.color.white);
            }
            if (highlightColors) {
                subtitleTextColor = getColorFromResource(subtitleText, R.color.c_fed700);
            } else {
                subtitleTextColor = getColorFromResource(subtitleText, android.R.color.white);
            }
            if (highlightColors) {
                matchTimeColor = getColorFromResource(matchTime, R.color.c_fed700);
            } else {
                matchTimeColor = getColorFromResource(matchTime, android.R.color.white);
            }
            // A missing logo is recorded here so that the URI step below can substitute a non-null
            // source.
            hasHomeLogo = homeLogoUrl != null;
            hasGuestLogo = guestLogoUrl != null;
            if ((flags & 3L) != 0L) {
                if (hasHomeLogo) {
                    flags |= 0x80000L;
                } else {
                    flags |= 0x40000L;
                }
            }
            if ((flags & 3L) != 0L) {
                if (hasGuestLogo) {
                    flags |= 0x800000L;
                } else {
                    flags |= 0x400000L;
                }
            }
        } else {
            // These defaults never reach the views, because every later write sits behind the same
            // mask test that failed here.
            arrowIconVisibility = 0;
            hasGuestLogo = false;
            liveLayoutVisibility = 0;
            titleTextColor = 0;
            hasHomeLogo = false;
            matchTimeString = null;
            homeScoreString = null;
            guestTeamNameString = null;
            statusLabelColor = 0;
            superLiveLayoutVisibility = 0;
            statusTextString = null;
            guestScoreString = null;
            leagueTextString = null;
            statusLabelString = null;
            superLiveIconVisibility = 0;
            liveBadgeVisibility = 0;
            dateTextString = null;
            homeTeamNameString = null;
            guestLogoUrl = null;
            homeLogoUrl = null;
        }
        Uri homeLogoUri;
        Uri guestLogoUri;
        if ((flags & 3L) != 0L) {
            // A null logo URL is replaced by an empty string, so Uri.parse never receives null and
            // each logo view is always handed a parsed Uri.
            String guestLogoSource = hasGuestLogo ? guestLogoUrl : "";
            homeLogoUri = Uri.parse(hasHomeLogo ? homeLogoUrl : "");
            guestLogoUri = Uri.parse(guestLogoSource);
        } else {
            guestLogoUri = null;
            homeLogoUri = null;
        }
        // All writes happen together after every value is computed; the root, the layouts and the
        // views found by id in slots 19 to 31 are never touched.
        if ((flags & 3L) != 0L) {
            this.liveLayout.setVisibility(liveLayoutVisibility);
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
            this.titleText.setTextColor(titleTextColor);
            TextViewBindingAdapter.setText(this.titleText, titleTextString);
            // SimpleDraweeView starts its Fresco image request from the Uri it is given, so
            // setting a new Uri replaces the displayed logo.
            this.homeLogo.setImageURI(homeLogoUri);
            this.guestLogo.setImageURI(guestLogoUri);
            this.liveBadge.setVisibility(liveBadgeVisibility);
            TextViewBindingAdapter.setText(this.dateText, dateTextString);
            TextViewBindingAdapter.setText(this.leagueText, leagueTextString);
            TextViewBindingAdapter.setText(this.guestScore, guestScoreString);
            TextViewBindingAdapter.setText(this.homeScore, homeScoreString);
            TextViewBindingAdapter.setText(this.homeTeamName, homeTeamNameString);
            TextViewBindingAdapter.setText(this.guestTeamName, guestTeamNameString);
            TextViewBindingAdapter.setText(this.matchTime, matchTimeString);
            this.matchTime.setTextColor(matchTimeColor);
            this.arrowIcon.setVisibility(arrowIconVisibility);
            TextViewBindingAdapter.setText(this.statusLabel, statusLabelString);
            this.statusLabel.setTextColor(statusLabelColor);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextString);
            this.subtitleText.setTextColor(subtitleTextColor);
            this.superLiveLayout.setVisibility(superLiveLayoutVisibility);
            this.superLiveIcon.setVisibility(superLiveIconVisibility);
        }
    }

    @NonNull
    public static ActivityMatchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals "layout/activity_match_0" is accepted; for example a view
        // inflated from another layout, or one whose tag was cleared, throws here before any slot
        // is mapped.
        if (!"layout/activity_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is built on each call, and its constructor schedules a full bind through
        // invalidateAll.
        return new ActivityMatchBinding(bindingComponent, view);
    }
}
