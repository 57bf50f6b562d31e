/*
 * Binds a match lottery header to a MatchLottery. setLottery stores the value, sets dirty bit 1
 * and schedules a rebind. executeBindings turns the value into team names, logo URIs, a time label
 * and a status word. The code from LotteryText.getLotteryStatus picks the status: 0 shows VS, 1
 * shows a fixed in-play label in c_E0AD4C, and any other value shows the score text from
 * LotteryText, with only 2 making the draw hint visible. Dirty bits live in mDirtyFlags under the
 * instance lock and are consumed once per pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.LotteryText;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.ui.widget.ViewPagerFixed;

public class ActivityMatchLotteryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_up, 8);
        sViewsWithIds.put(R.id.home_team, 9);
        sViewsWithIds.put(R.id.away_team, 10);
        sViewsWithIds.put(R.id.tablayout, 11);
        sViewsWithIds.put(R.id.viewpager, 12);
    }

    @NonNull
    public final LinearLayout awayTeam;
    @NonNull
    public final LinearLayout homeTeam;
    @NonNull
    public final SimpleDraweeView awayLogo;
    @NonNull
    public final SimpleDraweeView homeLogo;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView status;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView drawHint;
    @NonNull
    public final TextView awayName;
    @NonNull
    public final TextView homeName;
    @NonNull
    public final ImageView navigationUp;
    @NonNull
    public final CustomTabLayout tablayout;
    @NonNull
    public final ViewPagerFixed viewPager;
    /**
     * Null leaves the team names unset and both logos as empty URIs; it is still passed to
     * LotteryText.
     */
    @Nullable
    private MatchLottery lottery;
    /**
     * Bit 1 means the lottery changed and bit 2 means a full rebind; the constructor's
     * invalidateAll resets the initial -1 to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMatchLotteryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: 0 to 7 come from tagged views that receive bound values, 8 to 12 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        awayTeam = (LinearLayout) bindings[10];
        homeTeam = (LinearLayout) bindings[9];
        awayLogo = (SimpleDraweeView) bindings[4];
        awayLogo.setTag(null);
        homeLogo = (SimpleDraweeView) bindings[2];
        homeLogo.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        status = (TextView) bindings[1];
        status.setTag(null);
        statusText = (TextView) bindings[6];
        statusText.setTag(null);
        drawHint = (TextView) bindings[7];
        drawHint.setTag(null);
        awayName = (TextView) bindings[5];
        awayName.setTag(null);
        homeName = (TextView) bindings[3];
        homeName.setTag(null);
        navigationUp = (ImageView) bindings[8];
        tablayout = (CustomTabLayout) bindings[11];
        viewPager = (ViewPagerFixed) bindings[12];
        // Runs after every field is assigned, so the first rebind sees all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 39 is handled; any other id returns false and changes nothing.
        if (39 == variableId) {
            setLottery((MatchLottery) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLottery(@Nullable MatchLottery lottery) {
        this.lottery = lottery;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so a setLottery during the pass is kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String homeTeamLogUrl = null;
        String awayTeamLogUrl = null;
        String homeTeamName = null;
        String awayTeamName = null;
        int lottertStatus = 0;
        String financisedTime = null;
        String statusWord = null;
        Uri homeLogoUri = null;
        Uri awayLogoUri = null;
        String lottertyScore = null;
        int drawHintVisibility = 0;
        boolean isPending = false;
        boolean isFinished = false;
        boolean isInMatch = false;
        boolean homeTeamLogNull = false;
        boolean awayTeamLogNull = false;
        int statusTexColor = 0;


        MatchLottery matchLottery = this.lottery;


        if ((3 & dirtyFlags) != 0) {

            // Both LotteryText calls run even when matchLottery is null.
            financisedTime = LotteryText.getMatchTimeLabel(matchLottery);
            lottertStatus = LotteryText.getLotteryStatus(matchLottery);
            if (matchLottery != null) {
                homeTeamLogUrl = matchLottery.getHomeLogo();
                awayTeamLogUrl = matchLottery.getAwayLogo();
                homeTeamName = matchLottery.getHomeName();
                awayTeamName = matchLottery.getAwayName();
            }

            // Status 0 counts as pending, 1 as in play and 2 as finished; any other value matches
            // none of the three.
            isPending = lottertStatus == 0;
            isFinished = lottertStatus == 2;
            isInMatch = lottertStatus == 1;

            homeTeamLogNull = homeTeamLogUrl != null;
            awayTeamLogNull = awayTeamLogUrl != null;

            if ((3 & dirtyFlags) != 0) {
                if (isPending) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isFinished) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isInMatch) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Bit 64 means not pending; inside that, bit 256 means not in play either, the only
            // case that fetches the score text; for example, status 2 sets 64 and then 256, so the
            // score becomes the status word.
            if ((64 & dirtyFlags) != 0) {
                if (isInMatch) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (homeTeamLogNull) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (awayTeamLogNull) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hint keeps its space while hidden.
            drawHintVisibility = isFinished ? 0 : 4;
            if (isInMatch) {
                statusTexColor = getColorFromResource(this.statusText, R.color.c_E0AD4C);
            } else {
                statusTexColor = getColorFromResource(this.statusText, R.color.c_ffffff);
            }
        }
        if ((256 & dirtyFlags) != 0) {
            lottertyScore = LotteryText.getLotteryScoreText(matchLottery);
        }

        if ((3 & dirtyFlags) != 0) {
            // Missing logo URLs become empty strings before parsing, so both image views always
            // get a non-null Uri.
            awayTeamLogUrl = awayTeamLogNull ? awayTeamLogUrl : "";
            homeLogoUri = Uri.parse(homeTeamLogNull ? homeTeamLogUrl : "");
            awayLogoUri = Uri.parse(awayTeamLogUrl);
        }
        // Reached only when not pending: in play shows the fixed label, otherwise the score text.
        if ((64 & dirtyFlags) != 0) {
            if (isInMatch) {
                statusWord = "比赛中";
            } else {
                statusWord = lottertyScore;
            }
        }
        // Pending sets VS; bit 64 is unset in that case, so statusWord was still null here.
        if ((3 & dirtyFlags) != 0) {
            if (isPending) {
                statusWord = "VS";
            }
        }
        // Every bound view is written in one pass whenever bit 1 or bit 2 was set.
        if ((3 & dirtyFlags) != 0) {
            this.awayLogo.setImageURI(awayLogoUri);
            this.homeLogo.setImageURI(homeLogoUri);
            TextViewBindingAdapter.setText(this.status, financisedTime);
            TextViewBindingAdapter.setText(this.statusText, statusWord);
            this.statusText.setTextColor(statusTexColor);
            this.drawHint.setVisibility(drawHintVisibility);
            TextViewBindingAdapter.setText(this.awayName, awayTeamName);
            TextViewBindingAdapter.setText(this.homeName, homeTeamName);
        }
    }

    /**
     * Builds the binding for an inflated root whose tag must equal
     * layout/activity_match_lottery_0; any other tag, null included, throws RuntimeException.
     */
    @NonNull
    public static ActivityMatchLotteryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_match_lottery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMatchLotteryBinding(bindingComponent, view);
    }
}
