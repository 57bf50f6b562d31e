/*
 * Binds one match row from a nullable LotteryMatches: the competition short name, the home and
 * away short names, and the match time formatted by DateUtils. A setter or invalidateAll marks
 * bits in mDirtyFlags and asks for a rebind. executeBindings later takes those bits and writes the
 * four TextViews whenever either bit was set. bind attaches an already inflated view after
 * checking its layout tag.
 */
package cool.score.android.databinding;

public class LotteryMatchItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the matches variable changed and bit 0x2 means a full refresh was asked for.
     * The initial -1 sets every bit, but the constructor's invalidateAll replaces it with 0x2
     * before any binding runs.
     */
    private long mDirtyFlags = -1;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout layoutRoot;
    @android.support.annotation.NonNull
    private final android.widget.TextView competitionName;
    @android.support.annotation.NonNull
    private final android.widget.TextView homeName;
    @android.support.annotation.NonNull
    private final android.widget.TextView awayName;
    @android.support.annotation.NonNull
    private final android.widget.TextView matchTime;
    @android.support.annotation.Nullable
    private cool.score.android.io.model.LotteryPosts.LotteryMatches mMatches;

    public LotteryMatchItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots map to the layout root and the four bound TextViews (indices 0 to 4).
        // Clearing each tag drops the marker that mapBindings used to find the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.competitionName = (android.widget.TextView) bindings[1];
        this.competitionName.setTag(null);
        this.homeName = (android.widget.TextView) bindings[2];
        this.homeName.setTag(null);
        this.awayName = (android.widget.TextView) bindings[3];
        this.awayName.setTag(null);
        this.matchTime = (android.widget.TextView) bindings[4];
        this.matchTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them, so any earlier pending bits are
                // replaced by the refresh bit alone. That is enough because executeBindings treats
                // 0x1 and 0x2 the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters use, so a flag set on another thread
        // is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 32 is the only one this binding accepts. Any other id returns false, so the
        // caller can tell the variable does not belong to this layout.
        if (32 == variableId) {
            setMatches((cool.score.android.io.model.LotteryPosts.LotteryMatches) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMatches(@android.support.annotation.Nullable cool.score.android.io.model.LotteryPosts.LotteryMatches Matches) {
        this.mMatches = Matches;
        synchronized(this) {
            // The lock only guards the flag update. The field assignment above it happens outside
            // the lock.
            mDirtyFlags |= 0x1L;
        }
        // Property id 32 matches the one setVariable accepts, so listeners registered for that
        // property are told about the change.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared in a single locked step. A setter call made
        // while bindings run sets fresh bits that cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String competitionShortName = null;
        java.lang.String matchTimeConvertedString = null;
        java.lang.String awayShortName = null;
        java.lang.String homeShortName = null;
        long matchMatchTime = 0;
        cool.score.android.io.model.LotteryPosts.LotteryMatches matches = mMatches;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null matches value the three names stay null and the match time stays 0.
                // The formatDate call below still runs, so the time view shows whatever DateUtils
                // produces for 0.
                if (matches != null) {
                    // read Matches.competitionShortName
                    competitionShortName = matches.getCompetitionShortName();
                    // read Matches.awayShortName
                    awayShortName = matches.getAwayShortName();
                    // read Matches.matchTime
                    matchMatchTime = matches.getMatchTime();
                    // read Matches.homeShortName
                    homeShortName = matches.getHomeShortName();
                }


                // read DateUtils.formatDate(DateUtils.slashMonthDayTimeFormat, Matches.matchTime)
                matchTimeConvertedString = cool.score.android.util.DateUtils.formatDate(cool.score.android.util.DateUtils.slashMonthDayTimeFormat, matchMatchTime);
        }
        // Both dirty bits lead to all four views being rewritten, so a single setMatches refreshes
        // the whole row.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.competitionName, competitionShortName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.homeName, homeShortName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.awayName, awayShortName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchTime, matchTimeConvertedString);
        }
    }
    @android.support.annotation.NonNull
    public static cool.score.android.databinding.LotteryMatchItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag is the layout marker for adapter_lottery_match_item is accepted.
        // Any other view throws before a binding is built.
        if (!"layout/adapter_lottery_match_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new cool.score.android.databinding.LotteryMatchItemBinding(bindingComponent, view);
    }
}
