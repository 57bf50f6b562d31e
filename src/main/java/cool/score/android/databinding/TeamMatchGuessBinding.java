/*
 * Binds a TeamGamePoll to a poll card. The only values written by bindings are the team A and team
 * B names, read along poll → match → team, where a null at any step yields a null name. The guess
 * rows (icon and CircleProgressView each), the guess text and the share views are exposed as
 * public fields and are not touched by executeBindings. Dirty bit 1 marks a new poll and bit 2 a
 * full invalidate, both guarded by a lock on the binding.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.ui.view.CircleProgressView;

public class TeamMatchGuessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleProgressView cpvGuess1;
    @NonNull
    public final CircleProgressView cpvGuess2;
    @NonNull
    public final CircleProgressView cpvGuess3;
    @NonNull
    public final LinearLayout guess;
    @NonNull
    public final LinearLayout guessParent1;
    @NonNull
    public final LinearLayout guessParent2;
    @NonNull
    public final LinearLayout guessParent3;
    @NonNull
    public final TextView guessTeamName;
    @NonNull
    public final TextView guessText;
    @NonNull
    public final ImageView iconGuess1;
    @NonNull
    public final ImageView iconGuess2;
    @NonNull
    public final ImageView iconGuess3;
    /**
     * Bit 1 is set by setPoll and bit 2 by invalidateAll. Any set bit counts as a pending binding.
     */
    private long mDirtyFlags;
    @Nullable
    private TeamGamePoll poll;
    @NonNull
    public final LinearLayout shareGuessAction;
    @NonNull
    public final LinearLayout shareGuessParent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView teamAName;
    @NonNull
    private final TextView teamBName;

    static {
        sViewsWithIds.put(R.id.guess, 3);
        sViewsWithIds.put(R.id.guess_parent1, 4);
        sViewsWithIds.put(R.id.icon_guess1, 5);
        sViewsWithIds.put(R.id.cpv_guess1, 6);
        sViewsWithIds.put(R.id.guess_parent2, 7);
        sViewsWithIds.put(R.id.icon_guess2, 8);
        sViewsWithIds.put(R.id.cpv_guess2, 9);
        sViewsWithIds.put(R.id.guess_parent3, 10);
        sViewsWithIds.put(R.id.icon_guess3, 11);
        sViewsWithIds.put(R.id.cpv_guess3, 12);
        sViewsWithIds.put(R.id.share_guess_parent, 13);
        sViewsWithIds.put(R.id.guess_team_name, 14);
        sViewsWithIds.put(R.id.guess_text, 15);
        sViewsWithIds.put(R.id.share_guess_action, 16);
    }

    public TeamMatchGuessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seventeen slots: three tagged views plus the fourteen views listed by id.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cpvGuess1 = (CircleProgressView) bindings[6];
        this.cpvGuess2 = (CircleProgressView) bindings[9];
        this.cpvGuess3 = (CircleProgressView) bindings[12];
        this.guess = (LinearLayout) bindings[3];
        this.guessParent1 = (LinearLayout) bindings[4];
        this.guessParent2 = (LinearLayout) bindings[7];
        this.guessParent3 = (LinearLayout) bindings[10];
        this.guessTeamName = (TextView) bindings[14];
        this.guessText = (TextView) bindings[15];
        this.iconGuess1 = (ImageView) bindings[5];
        this.iconGuess2 = (ImageView) bindings[8];
        this.iconGuess3 = (ImageView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags on the root and on both name views are cleared once mapping is done. setRootTag
        // then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.teamAName = (TextView) bindings[1];
        this.teamAName.setTag(null);
        this.teamBName = (TextView) bindings[2];
        this.teamBName.setTag(null);
        this.shareGuessAction = (LinearLayout) bindings[16];
        this.shareGuessParent = (LinearLayout) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests the mask 3, so this bit alone rewrites both names from the
            // current poll.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This layout has no includes, so only its own flags matter.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // The poll's variable id. Unknown ids return false.
            case 71:
                setPoll((TeamGamePoll) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPoll(@Nullable TeamGamePoll poll) {
        this.poll = poll;
        synchronized (this) {
            // ORing keeps a pending invalidate bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock lets setPoll calls made during this pass
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TeamGamePoll teamGamePoll = this.poll;
        String teamBName = null;
        String teamAName = null;
        // Each hop is checked for null, so a poll without a match, or a match without teams,
        // leaves the names null rather than failing.
        if ((3 & dirtyFlags) != 0) {
            Match match;
            if (teamGamePoll != null) {
                match = teamGamePoll.getMatch();
            } else {
                match = null;
            }
            Team teamB;
            Team teamA;
            if (match != null) {
                teamB = match.getTeamB();
                teamA = match.getTeamA();
            } else {
                teamA = null;
                teamB = null;
            }
            teamBName = teamB != null ? teamB.getName() : null;
            if (teamA != null) {
                teamAName = teamA.getName();
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The names are written when either bit 1 or bit 2 was dirty. No other view in this
            // layout is set here.
            TextViewBindingAdapter.setText(this.teamAName, teamAName);
            TextViewBindingAdapter.setText(this.teamBName, teamBName);
        }
    }

    @NonNull
    public static TeamMatchGuessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchGuessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_team_match_guess. DataBindingUtil builds the binding through the given
        // component.
        return (TeamMatchGuessBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_guess, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchGuessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry this layout's marker tag. Otherwise the slot mapping would not match
        // the view tree.
        if (!"layout/adapter_team_match_guess_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchGuessBinding(component, view);
    }
}
