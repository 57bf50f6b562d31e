/*
 * Binds a season-standings block made of a header and two match rows, feeding the first two
 * entries of a match list into the rows and a name into the header subtitle. The setters store a
 * value, OR a bit into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits, recomputes only the outputs whose inputs changed, then runs each child binding's
 * pending work. Bit 0x1 marks the list, 0x2 the name and 0x4 a full invalidation. Bits 0x8 to 0x40
 * exist only inside a single pass, to record which list elements may be read.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cool.score.android.R;
import cool.score.android.io.model.Match;

import java.util.List;

public class TeamMatchIntegralSeasonBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0 and the three included layouts at 1 to 3, all included
        // directly under the root.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"adapter_team_match_item_head", "adapter_team_match_integral_season_item_item", "adapter_team_match_integral_season_item_item"},
                new int[]{1, 2, 3},
                new int[]{R.layout.adapter_team_match_item_head, R.layout.adapter_team_match_integral_season_item_item, R.layout.adapter_team_match_integral_season_item_item});
        sViewsWithIds = null;
    }

    private final TeamMatchItemHeadBinding headItem;
    private final TeamMatchIntegralSeasonItemBinding teamAItem;
    private final TeamMatchIntegralSeasonItemBinding teamBItem;
    @NonNull
    private final LinearLayout rootLayout;
    // values
    @Nullable
    private List<Match> matches;
    @Nullable
    private String name;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TeamMatchIntegralSeasonBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // One walk over the view tree fills an array indexed by the slots declared in sIncludes,
        // with each include returned as its own binding object.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headItem = (TeamMatchItemHeadBinding) bindings[1];
        // Each included child is registered so that this binding can drive its execution.
        setContainedBinding(this.headItem);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teamAItem = (TeamMatchIntegralSeasonItemBinding) bindings[2];
        setContainedBinding(this.teamAItem);
        this.teamBItem = (TeamMatchIntegralSeasonItemBinding) bindings[3];
        setContainedBinding(this.teamBItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask tested in executeBindings, so a full pass rebuilds every
            // output. The children are invalidated as well, because this flag does not cover their
            // state.
            mDirtyFlags = 0x4L;
        }
        headItem.invalidateAll();
        teamAItem.invalidateAll();
        teamBItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headItem.hasPendingBindings()) {
            return true;
        }
        if (teamAItem.hasPendingBindings()) {
            return true;
        }
        if (teamBItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Ids 38 and 43 are the same ids the matches and name setters pass to
        // notifyPropertyChanged. Any other id returns false and stores nothing.
        if (38 == variableId) {
            setMatches((List<Match>) variable);
        } else if (43 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMatches(@Nullable final List<Match> matches) {
        this.matches = matches;
        synchronized (this) {
            // OR rather than assignment, so a name change still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setName(@Nullable final String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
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
            // The flags are taken and cleared under the lock, so a setter that runs during the
            // pass leaves bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final List<Match> matches = this.matches;
        final String name = this.name;
        int matchesSize = 0;
        boolean matchesSize0 = false;
        boolean matchesSize1 = false;
        // 0x5 means the list changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // A null list counts as size 0, so neither row gets a match.
            matchesSize = safeUnbox(matches != null ? matches.size() : 0);
            matchesSize0 = matchesSize > 0;
            matchesSize1 = matchesSize > 1;
            if ((dirtyFlags & 0x5L) != 0) {
                // 0x40 or 0x20 decides whether element 0 is read, and 0x10 or 0x8 whether element
                // 1 is read. For a list of size 1 the pass sets 0x40 and 0x8, so get(0) runs and
                // get(1) is skipped, which avoids reading past the end.
                if (matchesSize0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (matchesSize1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        Match matchesGet1 = null;
        if ((dirtyFlags & 0x10L) != 0) {
            matchesGet1 = (matches != null) ? matches.get(1) : null;
        }
        Match matchesGet0 = null;
        if ((dirtyFlags & 0x40L) != 0) {
            matchesGet0 = (matches != null) ? matches.get(0) : null;
        }
        Match matchesSize1Match = null;
        Match matchesSize0Match = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // A row whose index is out of range gets null. With a size-1 list, teamAItem receives
            // element 0 and teamBItem receives null.
            matchesSize1Match = matchesSize1 ? matchesGet1 : null;
            matchesSize0Match = matchesSize0 ? matchesGet0 : null;
        }
        String headItemMoreText = null;
        String headItemTitle = null;
        // The header title and more text come only from string resources, so they are set again
        // only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            headItemMoreText = getRoot().getResources().getString(R.string.team_more_integral);
            headItemTitle = getRoot().getResources().getString(R.string.team_integral);
            headItem.setMoreText(headItemMoreText);
            headItem.setTitle(headItemTitle);
        }
        // 0x6 means the name changed or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            // the head's subtitle shows the name
            headItem.setSubtitle(name);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            teamAItem.setMatch(matchesSize0Match);
            teamBItem.setMatch(matchesSize1Match);
        }
        // The children run after their variables are set in this pass, so they show the new values
        // in the same frame rather than in a later pass.
        executeBindingsOn(headItem);
        executeBindingsOn(teamAItem);
        executeBindingsOn(teamBItem);
    }

    @NonNull
    public static TeamMatchIntegralSeasonBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        TeamMatchIntegralSeasonBinding binding = null;
        final Object tagObj = view.getTag();
        // The root view must carry this layout's tag. Any other tag, or none, raises a
        // RuntimeException that names the actual tag.
        if (!"layout/adapter_team_match_integral_season_item_0".equals(tagObj)) {
            throw new RuntimeException("view tag isn't correct on view:" + String.valueOf(tagObj));
        }
        binding = new TeamMatchIntegralSeasonBinding(bindingComponent, view);
        return binding;
    }
}
