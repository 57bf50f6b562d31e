/*
 * Binds a TeamStatistics value to a LinearLayout that holds an included title bar and two included
 * statistics rows. setStatistics sets dirty bit 1 and asks for a rebind. executeBindings then
 * reads the match statistics list and gives item 0 and item 1 to the two rows, or null when the
 * list is too short. The title bar texts are set only after invalidateAll, which sets bit 2.
 * mDirtyFlags is read and written under a lock on the binding, and each pass also runs the three
 * included bindings.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cool.score.android.R;
import cool.score.android.io.model.MatchStatus;
import cool.score.android.io.model.TeamStatistics;

import java.util.List;

public class TeamMatchDataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the statistics changed and bit 2 means a full invalidate. Higher bits are only
     * ORed into the local copy inside executeBindings to record which branches to take.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final AdapterMatchDataStatisticsBinding statisticsItem1;
    @Nullable
    private final AdapterMatchDataStatisticsBinding statisticsItem2;
    @Nullable
    private final TeamMatchItemHeadBinding titleBar;
    @Nullable
    private TeamStatistics statistics;

    static {
        // The root (index 0) holds three includes in binding slots 1, 2 and 3: the head layout,
        // then two statistics rows that share one layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"adapter_team_match_item_head", "adapter_match_data_statistics", "adapter_match_data_statistics"}, new int[]{1, 2, 3}, new int[]{R.layout.adapter_team_match_item_head, R.layout.adapter_match_data_statistics, R.layout.adapter_match_data_statistics});
        sViewsWithIds = null;
    }

    public TeamMatchDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots come back, matching sIncludes: slot 0 is the root layout and slots 1 to 3 are
        // the included child bindings.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (TeamMatchItemHeadBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statisticsItem1 = (AdapterMatchDataStatisticsBinding) bindings[2];
        setContainedBinding(this.statisticsItem1);
        this.statisticsItem2 = (AdapterMatchDataStatisticsBinding) bindings[3];
        setContainedBinding(this.statisticsItem2);
        setRootTag(root);
        // Starts with every bit dirty, so the first executeBindings fills the title bar and both
        // rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, yet executeBindings tests the mask 3 (bit 1 or bit 2), so a full
            // invalidate also re-pushes the current statistics to both rows.
            this.mDirtyFlags = 2;
        }
        // The children are invalidated too, so their own views refresh on the same pass.
        this.titleBar.invalidateAll();
        this.statisticsItem1.invalidateAll();
        this.statisticsItem2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any included binding still has dirty bits.
        if (this.titleBar.hasPendingBindings() || this.statisticsItem1.hasPendingBindings() || this.statisticsItem2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // The variable id this binding uses for statistics. Any other id returns false, which
            // tells the caller the variable does not belong here.
            case 74:
                setStatistics((TeamStatistics) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setStatistics(@Nullable TeamStatistics statistics) {
        this.statistics = statistics;
        synchronized (this) {
            // ORing the bit keeps a pending invalidate (bit 2) from being lost.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks work for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MatchStatus.Statistics TMstatistics2 = null;
        boolean hasSecond = false;
        List<MatchStatus.Statistics> TMstatistics = null;
        boolean hasFirst = false;
        TeamStatistics teamStatistics = this.statistics;
        boolean showFirst = false;
        boolean showSecond = false;
        boolean hasList;

        if ((3 & dirtyFlags) != 0) {
            if (teamStatistics != null) {
                TMstatistics = teamStatistics.getMatchStatistics();
            }
            hasList = TMstatistics != null;
            if ((3 & dirtyFlags) != 0) {
                if (hasList) {
                    // 640 is 512 | 128 and asks for the second-item and first-item size checks.
                    // 320 is the matching pair for a null list, and those bits are not tested
                    // later.
                    dirtyFlags |= 640;
                } else {
                    dirtyFlags |= 320;
                }
            }
        } else {
            TMstatistics = null;
            hasList = false;
        }
        // The size is 0 for a null list. For example, a list of 1 gives hasFirst true and
        // hasSecond false, and a list of 3 makes both true.
        if ((640 & dirtyFlags) != 0) {
            int size;
            if (TMstatistics != null) {
                size = TMstatistics.size();
            } else {
                size = 0;
            }
            if ((512 & dirtyFlags) != 0) {
                hasSecond = size > 1;
            } else {
                hasSecond = false;
            }
            if ((128 & dirtyFlags) != 0) {
                hasFirst = size > 0;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // With no list both rows are hidden. Bits 32/16 and 8/4 then record whether item 0 and
            // item 1 may be read.
            if (!hasList) {
                hasFirst = false;
            }
            if (!hasList) {
                hasSecond = false;
            }
            // Flags 32 and 8 mark that the first and second list items are read.
            if ((3 & dirtyFlags) != 0) {
                if (hasFirst) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (hasSecond) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            showFirst = hasFirst;
            showSecond = hasSecond;
        }
        // Bit 8 is set only when size > 1, so get(1) stays in range. Likewise, bit 32 on the next
        // line guards get(0).
        if ((8 & dirtyFlags) != 0 && TMstatistics != null) {
            TMstatistics2 = TMstatistics.get(1);
        }
        MatchStatus.Statistics TMstatistics1 = (32 & dirtyFlags) != 0 && TMstatistics != null ? TMstatistics.get(0) : null;
        // Items of rows that are not shown are nulled. In the else branch both are null, but the
        // rows are not updated then anyway.
        if ((3 & dirtyFlags) != 0) {
            if (!showSecond) {
                TMstatistics2 = null;
            }
            if (!showFirst) {
                TMstatistics1 = null;
            }
        } else {
            TMstatistics1 = null;
            TMstatistics2 = null;
        }
        // The title and "more" texts come from string resources and change only on a full
        // invalidate.
        if ((2 & dirtyFlags) != 0) {
            this.titleBar.setMoreText(getRoot().getResources().getString(R.string.team_all_data));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.team_data_statistics));
        }
        // An empty or null list sends null to both rows.
        if ((3 & dirtyFlags) != 0) {
            this.statisticsItem1.setStatistics(TMstatistics1);
            this.statisticsItem2.setStatistics(TMstatistics2);
        }
        // The children run after receiving their new values, so they render in this same pass.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.statisticsItem1);
        executeBindingsOn(this.statisticsItem2);
    }

    @NonNull
    public static TeamMatchDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TeamMatchDataBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchDataBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects a view whose tag is not this layout's marker, so the binding is never built on
        // the wrong layout.
        if (!"layout/adapter_team_match_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchDataBinding(component, view);
    }
}
