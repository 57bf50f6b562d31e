/*
 * Binds one match row of a lottery list from a single MatchLottery value. setLottery stores the
 * value, sets dirty bit 1 and requests a rebind, and invalidateAll sets bit 2 for a full refresh.
 * executeBindings takes the mask under the lock, works out the match status, whether the time is
 * in the future, the team logos and the score, and writes them all into the tagged views at once.
 * The status decides the score slot, the score colour and size, and whether the status label is
 * shown. The inflate and bind methods create instances, and bind first checks the root view's
 * layout tag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.LotteryText;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.model.TimeAndTextFormatter;
import cool.score.android.ui.widget.InterceptEventLinearLayout;
import cool.score.android.util.DateUtils;

public class MatchLotteryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView awayLogo;
    @NonNull
    public final TextView matchTitle;
    @NonNull
    public final SimpleDraweeView homeLogo;
    @NonNull
    public final TextView expertLabel;
    @NonNull
    private final InterceptEventLinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;
    @Nullable
    private MatchLottery mLottery;
    /**
     * Bit 1 marks a new lottery and bit 2 a full refresh. Other bits appear only in the local copy
     * inside executeBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Gives the id-only views slots 10 and 11, after the tagged views in slots 0 to 9.
        sViewsWithIds.put(R.id.match_expert, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    public MatchLotteryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty, then invalidateAll narrows the mask to bit 2. The 3 mask in
        // executeBindings includes that bit, so the first bind writes every view.
        this.mDirtyFlags = -1L;
        // Fills 12 slots. Slot 6 and slot 8 hold the home and away logos, and the other low slots
        // hold the tagged text views.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.awayLogo = (SimpleDraweeView) bindings[8];
        this.awayLogo.setTag(null);
        this.matchTitle = (TextView) bindings[11];
        this.homeLogo = (SimpleDraweeView) bindings[6];
        this.homeLogo.setTag(null);
        this.expertLabel = (TextView) bindings[10];
        this.mboundView0 = (InterceptEventLinearLayout) bindings[0];
        // Clears the layout tags of views found by tag. The id-only views in slots 10 and 11 keep
        // theirs.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the refresh bit, which the single 3 mask always
            // catches.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only one variable id is accepted; any other id returns false. A non-MatchLottery value
        // throws ClassCastException.
        if (39 != variableId) {
            return false;
        }
        setLottery((MatchLottery) variable);
        return true;
    }

    /**
     * Stores the value before marking bit 1 under the lock, so the rebind that follows reads the
     * new lottery.
     */
    public void setLottery(@Nullable MatchLottery lottery) {
        this.mLottery = lottery;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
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
        // Copies and clears the mask in one locked step, so a setLottery call during binding keeps
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MatchLottery lottery = this.mLottery;
        String competitionShortName = null;
        long matchTime = 0L;
        String homeLogo = null;
        String awayLogo = null;
        String homeName = null;
        String awayName = null;
        boolean awayLogoEmpty;
        boolean isNotStarted;
        float scoreTextSize;
        int scoreTextColor;
        int matchTimeColor;
        boolean isLive;
        String statusText;
        int statusVisibility;
        int competitionColor;
        boolean homeLogoEmpty;
        int statusTextColor;
        String matchTimeText;
        if ((3L & dirtyFlags) != 0L) {
            // A null lottery leaves the names and logos null and the match time at 0; the status,
            // the future check and the formatted time are still computed from those defaults.
            if (lottery != null) {
                competitionShortName = lottery.getCompetitionShortName();
                matchTime = lottery.getMatchTime();
                homeLogo = lottery.getHomeLogo();
                awayLogo = lottery.getAwayLogo();
                homeName = lottery.getHomeName();
                awayName = lottery.getAwayName();
            }
            // 0 = not started, 1 = in progress, 2 = finished
            int status = LotteryText.getLotteryStatus(lottery);
            boolean isFuture = TimeAndTextFormatter.isFuture(matchTime);
            matchTimeText = DateUtils.formatMillis(matchTime, DateUtils.timeFormat);
            homeLogoEmpty = homeLogo == null;
            awayLogoEmpty = awayLogo == null;
            // Exactly one of these three flags is true when the status is 0, 1 or 2. Any other
            // value leaves all three false.
            isNotStarted = status == 0;
            boolean isFinished = status == 2;
            isLive = status == 1;
            if ((3L & dirtyFlags) != 0L) {
                if (isFuture) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 1048576L;
                }
            }
            if ((3L & dirtyFlags) != 0L) {
                if (homeLogoEmpty) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }
            if ((3L & dirtyFlags) != 0L) {
                if (awayLogoEmpty) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((3L & dirtyFlags) != 0L) {
                if (isNotStarted) {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 32768L;
                    dirtyFlags |= 524288L;
                } else {
                    // Bit 64 means the match has not reached "not started" status; the score text
                    // is worked out only under this bit.
                    dirtyFlags |= 64L;
                    dirtyFlags |= 16384L;
                    dirtyFlags |= 262144L;
                }
            }
            if ((3L & dirtyFlags) != 0L) {
                if (isFinished) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            // Bit 1024 marks a status other than 0 and 1, such as finished. Only in that case is
            // the score fetched from LotteryText.
            if ((dirtyFlags & 64L) != 0L) {
                if (isLive) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }
            if ((3L & dirtyFlags) != 0L) {
                if (isLive) {
                    dirtyFlags |= 131072L;
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 65536L;
                    dirtyFlags |= 4096L;
                }
            }
            // The time and competition labels use c_3b424c for a match in the future and c_999999
            // otherwise.
            if (isFuture) {
                matchTimeColor = getColorFromResource(this.mboundView1, R.color.c_3b424c);
            } else {
                matchTimeColor = getColorFromResource(this.mboundView1, R.color.c_999999);
            }
            if (isFuture) {
                competitionColor = getColorFromResource(this.mboundView2, R.color.c_3b424c);
            } else {
                competitionColor = getColorFromResource(this.mboundView2, R.color.c_999999);
            }
            if (isNotStarted) {
                statusTextColor = getColorFromResource(this.mboundView4, R.color.c_3b424c);
            } else {
                statusTextColor = getColorFromResource(this.mboundView4, R.color.c_999999);
            }
            // Any status other than 0 shows the "已结束" label. During a live match the label is
            // hidden by statusVisibility, so in practice only finished matches show it.
            if (isNotStarted) {
                statusText = "未开始";
            } else {
                statusText = "已结束";
            }
            // A finished match shows its score in the larger sp_16 size; every other status uses
            // sp_14.
            if (isFinished) {
                scoreTextSize = this.mboundView7.getResources().getDimension(R.dimen.sp_16);
            } else {
                scoreTextSize = this.mboundView7.getResources().getDimension(R.dimen.sp_14);
            }
            // Only a live match colours the score slot with c_E0AD4C.
            if (isLive) {
                scoreTextColor = getColorFromResource(this.mboundView7, R.color.c_E0AD4C);
            } else {
                scoreTextColor = getColorFromResource(this.mboundView7, R.color.c_3b424c);
            }
            if (isLive) {
                // A live match hides both the status label and the view in slot 3, giving the
                // score slot the "比赛中" text instead.
                statusVisibility = 8;
            } else {
                statusVisibility = 0;
            }
        } else {
            competitionColor = 0;
            awayName = null;
            statusText = null;
            homeLogo = null;
            statusVisibility = 0;
            homeLogoEmpty = false;
            matchTimeText = null;
            awayLogoEmpty = false;
            statusTextColor = 0;
            scoreTextSize = 0.0f;
            scoreTextColor = 0;
            matchTimeColor = 0;
            isNotStarted = false;
            competitionShortName = null;
            isLive = false;
            homeName = null;
        }
        // Stays null unless bit 1024 was set, so no score lookup happens for matches that have not
        // started or are live.
        String scoreText = null;
        if ((1024L & dirtyFlags) != 0L) {
            scoreText = LotteryText.getLotteryScoreText(lottery);
        }
        Uri awayLogoUri = null;
        Uri homeLogoUri = null;
        if ((3L & dirtyFlags) != 0L) {
            // A null logo becomes an empty string before parsing, which clears the image rather
            // than leaving the logo of a reused row.
            String homeLogoUrl = homeLogoEmpty ? "" : homeLogo;
            awayLogoUri = Uri.parse(awayLogoEmpty ? "" : awayLogo);
            homeLogoUri = Uri.parse(homeLogoUrl);
        }
        String scoreDisplay = null;
        // For a status other than 0, a live match shows "比赛中" and any other status shows the
        // fetched score. For example, status 2 displays LotteryText's score string.
        if ((dirtyFlags & 64L) != 0L) {
            if (isLive) {
                scoreDisplay = "比赛中";
            } else {
                scoreDisplay = scoreText;
            }
        }
        if ((3L & dirtyFlags) != 0L) {
            // Status 0 overrides the score slot with "VS". This check runs after the branch above,
            // so it wins whenever the match has not started.
            if (isNotStarted) {
                scoreDisplay = "VS";
            }
        } else {
            scoreDisplay = null;
        }
        // Every view depends only on the lottery, so one mask guards all the writes, and the label
        // and the slot 3 view share one visibility.
        if ((3L & dirtyFlags) != 0L) {
            this.awayLogo.setImageURI(awayLogoUri);
            this.homeLogo.setImageURI(homeLogoUri);
            TextViewBindingAdapter.setText(this.mboundView1, matchTimeText);
            this.mboundView1.setTextColor(matchTimeColor);
            TextViewBindingAdapter.setText(this.mboundView2, competitionShortName);
            this.mboundView2.setTextColor(competitionColor);
            this.mboundView3.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, statusText);
            this.mboundView4.setTextColor(statusTextColor);
            this.mboundView4.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, homeName);
            TextViewBindingAdapter.setText(this.mboundView7, scoreDisplay);
            this.mboundView7.setTextColor(scoreTextColor);
            TextViewBindingAdapter.setTextSize(this.mboundView7, scoreTextSize);
            TextViewBindingAdapter.setText(this.mboundView9, awayName);
        }
    }

    @NonNull
    public static MatchLotteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MatchLotteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MatchLotteryItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_match_lottery_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MatchLotteryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding only for a root tagged with this layout's tag. Any other tag throws
        // RuntimeException naming the tag found.
        if ("layout/adapter_match_lottery_item_0".equals(view.getTag())) {
            return new MatchLotteryItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
