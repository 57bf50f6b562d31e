/*
 * Binds a match-guess screen to a TeamGamePoll. setPoll stores the poll, sets dirty bit 1 and
 * schedules a rebind. executeBindings later reads the poll's match, the overall vote counts and
 * the user's own choice, and from them fills team names, logos, vote percentages, highlight colors
 * and badge backgrounds. invalidateAll sets bit 2, which makes the next pass also refresh the
 * signed-in account's avatar and name from AccountModel. Dirty bits live in mDirtyFlags under the
 * instance lock and are taken in one snapshot per pass. bind is the entry point for an inflated
 * root view.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.widget.EaseExpandGridView;

import cool.score.android.R;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.widget.CSSimpleDraweeView;

public class ActivityMatchGuessBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves every slot from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no bound expression to fixed slots 16 to 22 of the array built by
     * mapBindings, so the constructor can fetch them by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_guess_result, 16);
        sViewsWithIds.put(R.id.user_info, 17);
        sViewsWithIds.put(R.id.edit, 18);
        sViewsWithIds.put(R.id.share_content, 19);
        sViewsWithIds.put(R.id.image, 20);
        sViewsWithIds.put(R.id.grid_view, 21);
        sViewsWithIds.put(R.id.share_action, 22);
    }

    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final LinearLayout edit;
    @NonNull
    public final EaseExpandGridView gridView;
    @NonNull
    public final CSSimpleDraweeView image;
    @NonNull
    public final SimpleDraweeView homeLogo;
    @NonNull
    public final TextView myGuessResult;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView drawBadge;
    @NonNull
    public final TextView loseBadge;
    @NonNull
    public final TextView winBadge;

    @NonNull
    public final TextView shareAction;
    @NonNull
    public final EditText shareContent;
    @NonNull
    public final TextView drawText;
    @NonNull
    public final TextView tiedPercent;
    @NonNull
    public final TextView homeName;
    @NonNull
    public final TextView lostPercent;
    @NonNull
    public final TextView awayName;
    @NonNull
    public final TextView winPercent;
    @NonNull
    public final RelativeLayout userInfo;
    @NonNull
    public final SimpleDraweeView awayLogo;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView lostRow;
    @NonNull
    private final TextView tiedRow;
    /**
     * The only value executeBindings reads besides the account; null is allowed and yields 0%
     * everywhere, default colors, black badges and empty logo URIs.
     */
    @Nullable
    private TeamGamePoll poll;
    /**
     * Bit 1 means the poll changed and bit 2 means a full rebind; it starts at -1 (all bits set)
     * and the constructor's invalidateAll resets it to 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMatchGuessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 23-slot array: slots 0 to 15 come from views tagged in the layout
        // and 16 to 22 from sViewsWithIds, and the casts below depend on that numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        avatar = (SimpleDraweeView) bindings[14];
        // Views that receive bound values have their lookup tag cleared once found; the id-only
        // views are left as they are.
        avatar.setTag(null);
        edit = (LinearLayout) bindings[18];
        gridView = (EaseExpandGridView) bindings[21];
        image = (CSSimpleDraweeView) bindings[20];
        homeLogo = (SimpleDraweeView) bindings[12];
        homeLogo.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        tiedRow = (TextView) bindings[2];
        tiedRow.setTag(null);
        lostRow = (TextView) bindings[4];
        lostRow.setTag(null);
        myGuessResult = (TextView) bindings[16];
        name = (TextView) bindings[15];
        name.setTag(null);
        drawBadge = (TextView) bindings[3];
        drawBadge.setTag(null);
        loseBadge = (TextView) bindings[5];
        loseBadge.setTag(null);
        winBadge = (TextView) bindings[1];
        winBadge.setTag(null);
        shareAction = (TextView) bindings[22];
        shareContent = (EditText) bindings[19];
        drawText = (TextView) bindings[10];
        drawText.setTag(null);
        tiedPercent = (TextView) bindings[9];
        tiedPercent.setTag(null);
        homeName = (TextView) bindings[13];
        homeName.setTag(null);
        lostPercent = (TextView) bindings[11];
        lostPercent.setTag(null);
        awayName = (TextView) bindings[8];
        awayName.setTag(null);
        winPercent = (TextView) bindings[6];
        winPercent.setTag(null);
        userInfo = (RelativeLayout) bindings[17];
        awayLogo = (SimpleDraweeView) bindings[7];
        awayLogo.setTag(null);
        // Comes after every field is assigned, so the first rebind requested by invalidateAll sees
        // all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing drops any pending poll bit, which loses nothing
            // because bit 2 also passes the mask 3 test in executeBindings.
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
        if (35 == variableId) {
            setPoll((TeamGamePoll) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPoll(@Nullable TeamGamePoll poll) {
        // Setting only bit 1 refreshes the poll-driven views; the account avatar and name wait for
        // bit 2.
        this.poll = poll;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setPoll arriving during the pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int choice = 0;
        int tiedCount = 0;
        int winCount = 0;
        Drawable winBadgeD = null;
        Drawable loseBD = null;
        String winPercent = null;
        String lostPercent = null;
        String tiedPercent = null;
        int homeNameColor = 0;
        int drawTextColor = 0;
        int winPercentColor = 0;
        int tiedPercentColor = 0;
        int awayNameColor = 0;
        Uri awayLogUri = null;
        Uri homeLogUri = null;
        String homeName = null;
        String awayName = null;
        boolean homeLogoIsWork = false;
        boolean awayLogoIsWork = false;
        String homeLog = null;
        String awayLog = null;
        String homeTeamLogoNull = null;
        String awayTeamLogoNull = null;
        TeamGamePoll teamGamePoll = this.poll;
        int lostCount = 0;
        int tiedRowVisibility = 0;
        boolean awayTeamLostNull = false;
        boolean awayTeamTiedNull = false;
        boolean choiceDraw = false;
        boolean choiceWin = false;
        boolean choiceLost = false;
        Drawable drawBadgeD = null;
        Match match = null;
        TeamGamePoll.GameUserPoll gameUserPoll = null;
        int lostPercentColor = 0;
        // Mask 3 means a poll change or a full rebind; everything derived from the poll is
        // computed inside this block.
        if ((3 & dirtyFlags) != 0) {
            String awayTeamNameNull = null;
            String homeTeamNameNull = null;
            TeamGamePoll.GamePoll gamePoll = null;
            Team awayTeam = null;
            if (teamGamePoll != null) {
                gameUserPoll = teamGamePoll.getGameUserPoll();
                match = teamGamePoll.getMatch();
                gamePoll = teamGamePoll.getGamePoll();
            }
            if (gameUserPoll != null) {
                choice = gameUserPoll.getChoice();
            }
            Team homeTeam = null;
            if (match != null) {
                // homeTeam comes from getTeamB and awayTeam from getTeamA; the home and away names
                // and logos below follow this assignment.
                homeTeam = match.getTeamB();
                awayTeam = match.getTeamA();
            }
            if (gamePoll != null) {
                lostCount = gamePoll.getLostCount();
                winCount = gamePoll.getWinCount();
                tiedCount = gamePoll.getTiedCount();
            }
            // choice 1 marks the away name, win percent and win badge, 2 the draw text, tied
            // percent and draw badge, 3 the home name, lost percent and lose badge; 0 (no user
            // poll) leaves every view in its default look.
            choiceDraw = (choice == 2);
            choiceWin = (choice == 1);
            choiceLost = (choice == 3);
            awayTeamLostNull = (lostCount == 0) ? true : false;
            // Counts are multiplied by 100 before dividing so that integer division gives a whole
            // percentage.
            int lostScaled = lostCount * 100;
            int winScaled = winCount * 100;
            awayTeamTiedNull = (tiedCount == 0) ? true : false;
            int tiedScaled = tiedCount * 100;
            int total = winCount + tiedCount + lostCount;
            if ((3 & dirtyFlags) != 0) {
                if (choiceDraw) {
                    dirtyFlags |= 32768L | 8589934592L | 34359738368L;
                } else {
                    dirtyFlags |= 16384L | 4294967296L | 17179869184L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (choiceWin) {
                    dirtyFlags |= 8L | 8192L | 2097152L;
                } else {
                    dirtyFlags |= 4L | 4096L | 1048576L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (choiceLost) {
                    dirtyFlags |= 2048L | 131072L | 2147483648L;
                } else {
                    dirtyFlags |= 1024L | 65536L | 1073741824L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (awayTeamLostNull) {
                    dirtyFlags |= 134217728L;
                } else {
                    dirtyFlags |= 67108864L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (awayTeamTiedNull) {
                    dirtyFlags |= 536870912L;
                } else {
                    dirtyFlags |= 268435456L;
                }
            }

            if (homeTeam != null) {
                homeTeamLogoNull = homeTeam.getLogo();
                homeTeamNameNull = homeTeam.getName();
            }
            if (awayTeam != null) {
                awayTeamLogoNull = awayTeam.getLogo();
                awayTeamNameNull = awayTeam.getName();
            }
            // From here lostCount holds the lost row's visibility instead of a count: 8
            // (View.GONE) when nobody voted lost, otherwise 0 (View.VISIBLE); the tied row follows
            // the same rule.
            lostCount = awayTeamLostNull ? 8 : 0;
            tiedRowVisibility = awayTeamTiedNull ? 8 : 0;
            // Each view tied to an outcome gets c_fe4442 when that outcome is the user's choice
            // and c_2a2a2a otherwise; the badges switch between red and black drawables in the
            // same way.
            if (choiceDraw) {
                drawTextColor = getColorFromResource(this.drawText, R.color.c_fe4442);
            } else {
                drawTextColor = getColorFromResource(this.drawText, R.color.c_2a2a2a);
            }
            if (choiceDraw) {
                tiedPercentColor = getColorFromResource(this.tiedPercent, R.color.c_fe4442);
            } else {
                tiedPercentColor = getColorFromResource(this.tiedPercent, R.color.c_2a2a2a);
            }
            if (choiceDraw) {
                drawBadgeD = getDrawableFromResource(this.drawBadge, R.drawable.bg_match_guess_flat_red);
            } else {
                drawBadgeD = getDrawableFromResource(this.drawBadge, R.drawable.bg_match_guess_flat_black);
            }
            if (choiceWin) {
                awayNameColor = getColorFromResource(this.awayName, R.color.c_fe4442);
            } else {
                awayNameColor = getColorFromResource(this.awayName, R.color.c_2a2a2a);
            }
            if (choiceWin) {
                winPercentColor = getColorFromResource(this.winPercent, R.color.c_fe4442);
            } else {
                winPercentColor = getColorFromResource(this.winPercent, R.color.c_2a2a2a);
            }
            if (choiceWin) {
                winBadgeD = getDrawableFromResource(this.winBadge, R.drawable.bg_match_guess_win_red);
            } else {
                winBadgeD = getDrawableFromResource(this.winBadge, R.drawable.bg_match_guess_win_black);
            }
            if (choiceLost) {
                loseBD = getDrawableFromResource(this.loseBadge, R.drawable.bg_match_guess_lose_red);
            } else {
                loseBD = getDrawableFromResource(this.loseBadge, R.drawable.bg_match_guess_lose_black);
            }
            if (choiceLost) {
                homeNameColor = getColorFromResource(this.homeName, R.color.c_fe4442);
            } else {
                homeNameColor = getColorFromResource(this.homeName, R.color.c_2a2a2a);
            }
            if (choiceLost) {
                lostPercentColor = getColorFromResource(this.lostPercent, R.color.c_fe4442);
            } else {
                lostPercentColor = getColorFromResource(this.lostPercent, R.color.c_2a2a2a);
            }
            // True when the home team has a logo URL; without one an empty string is parsed
            // further down.
            homeLogoIsWork = (homeTeamLogoNull != null);
            homeName = "" + homeTeamNameNull;
            awayLogoIsWork = (awayTeamLogoNull != null);
            awayName = "" + awayTeamNameNull;
            if ((3 & dirtyFlags) != 0) {
                if (homeLogoIsWork) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (awayLogoIsWork) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }
            // With win 3, tied 1 and lost 0 the total is 4, which gives 75%, 25% and 0%; with 1,
            // 1, 1 each shows 33% because division rounds down; a total of 0 shows 0% for all
            // three instead of dividing by zero.
            tiedPercent = String.valueOf(total == 0 ? 0 : tiedScaled / total) + '%';
            lostPercent = String.valueOf(total == 0 ? 0 : lostScaled / total) + '%';
            winPercent = String.valueOf(total == 0 ? 0 : winScaled / total) + '%';
        }
        // Mask 2 is set only by invalidateAll, so AccountModel is read on a full rebind and not
        // after setPoll.
        if ((2 & dirtyFlags) != 0) {
            if (AccountModel.getAccount() != null) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }
            if ((2 & dirtyFlags) != 0) {
                if (AccountModel.getAccount() != null) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }
        }

        if ((3 & dirtyFlags) != 0) {
            awayLog = awayLogoIsWork ? awayTeamLogoNull : "";
            // Uri.parse of the empty string gives an empty Uri, so a team with no logo still gets
            // a non-null image URI.
            awayLogUri = Uri.parse(awayLog);

            homeLog = homeLogoIsWork ? homeTeamLogoNull : "";
            homeLogUri = Uri.parse(homeLog);
        }

        if ((2 & dirtyFlags) != 0) {
            // A missing account, or a null avatar or name, falls back to the empty string.
            this.avatar.setImageURI(android.net.Uri.parse(AccountModel.getAccount() != null ? AccountModel.getAccount().getAvatar() != null ? AccountModel.getAccount().getAvatar() : "" : ""));
            TextViewBindingAdapter.setText(this.name, AccountModel.getAccount() != null ? AccountModel.getAccount().getName() != null ? AccountModel.getAccount().getName() : "" : "");
        }

        if ((3 & dirtyFlags) != 0) {
            // All poll-derived values are applied together, so one setPoll refreshes both teams,
            // all three rows and all badges in a single pass.
            this.homeLogo.setImageURI(homeLogUri);
            this.tiedRow.setVisibility(tiedRowVisibility);
            this.lostRow.setVisibility(lostCount);
            ViewBindingAdapter.setBackground(this.drawBadge, drawBadgeD);
            ViewBindingAdapter.setBackground(this.loseBadge, loseBD);
            ViewBindingAdapter.setBackground(this.winBadge, winBadgeD);
            this.drawText.setTextColor(drawTextColor);
            TextViewBindingAdapter.setText(this.tiedPercent, tiedPercent);
            this.tiedPercent.setTextColor(tiedPercentColor);
            TextViewBindingAdapter.setText(this.homeName, homeName);
            this.homeName.setTextColor(homeNameColor);
            TextViewBindingAdapter.setText(this.lostPercent, lostPercent);
            this.lostPercent.setTextColor(lostPercentColor);
            TextViewBindingAdapter.setText(this.awayName, awayName);
            this.awayName.setTextColor(awayNameColor);
            TextViewBindingAdapter.setText(this.winPercent, winPercent);
            this.winPercent.setTextColor(winPercentColor);
            this.awayLogo.setImageURI(awayLogUri);
        }
    }

    /**
     * Builds the binding for an already inflated root; the root's tag must equal
     * layout/activity_match_guess_0, and any other tag, null included, throws RuntimeException.
     */
    @NonNull
    public static ActivityMatchGuessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_match_guess_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMatchGuessBinding(bindingComponent, view);
    }
}
