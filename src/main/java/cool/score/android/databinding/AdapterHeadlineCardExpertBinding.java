/*
 * Binds a list of LotteryExpert items and a start position to a layout that holds three included
 * expert rows, which show the items at position, position+1 and position+2. The root is GONE when
 * the list is null or empty, and each row shows only when the list is long enough to hold its
 * item. Setters and item-change callbacks set bits in one shared dirty mask and request a rebind.
 * executeBindings then takes and clears that mask, recomputes only what the set bits affect, hands
 * each item to its nested row binding and runs those nested bindings.
 */
package cool.score.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

public class AdapterHeadlineCardExpertBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the three included row layouts at binding indexes 1 to 3, under the root at index
     * 0; 6 is the total number of bound views, matching the array that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"item_headline_card_expert", "item_headline_card_expert", "item_headline_card_expert"},
            new int[] {1, 2, 3},
            new int[] {cool.score.android.R.layout.item_headline_card_expert,
                cool.score.android.R.layout.item_headline_card_expert,
                cool.score.android.R.layout.item_headline_card_expert});
        // Two views with ids are exposed as public fields at indexes 4 and 5 but take no bound
        // data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cool.score.android.R.id.match_expert_more_layout, 4);
        sViewsWithIds.put(cool.score.android.R.id.change_expert, 5);
    }
    /**
     * Bits 0x1 to 0x20 mark a change in the item observed in slots 0 to 5, 0x40 a new experts
     * list, 0x80 a new position and 0x100 a full invalidation. Starting at -1 sets every bit until
     * the constructor's invalidateAll replaces it. Reads and writes hold this binding's monitor.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private List<cool.score.android.io.model.LotteryExpert> mExperts;
    @NonNull
    public final android.widget.Button changeExpertButton;
    @NonNull
    public final cool.score.android.ui.widget.MoreLayout matchExpertMoreLayout;
    @Nullable
    private final cool.score.android.databinding.ItemHeadlineCardExpertBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final cool.score.android.databinding.ItemHeadlineCardExpertBinding mboundView2;
    @Nullable
    private final cool.score.android.databinding.ItemHeadlineCardExpertBinding mboundView3;
    /**
     * Index of the first expert to show; the three rows show this index and the next two.
     */
    @Nullable
    private int mPosition;

    public AdapterHeadlineCardExpertBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves six observable slots, one for each item registered in executeBindings.
        super(bindingComponent, root, 6);
        // The array is filled by index: 0 is the root LinearLayout, 1 to 3 the included row
        // bindings, and 4 and 5 the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.changeExpertButton = (android.widget.Button) bindings[5];
        this.matchExpertMoreLayout = (cool.score.android.ui.widget.MoreLayout) bindings[4];
        this.mboundView1 = (cool.score.android.databinding.ItemHeadlineCardExpertBinding) bindings[1];
        // Attaches each row binding as a child of this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks, so the root stops carrying it once bound.
        this.mboundView0.setTag(null);
        this.mboundView2 = (cool.score.android.databinding.ItemHeadlineCardExpertBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (cool.score.android.databinding.ItemHeadlineCardExpertBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings computes every visibility and row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x100 is part of every mask that
                // executeBindings tests, so no pending work is lost.
                mDirtyFlags = 0x100L;
        }
        // The rows are invalidated too, so they redraw even when their expert object has not
        // changed.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 goes to setExperts and id 7 to setPosition; any other id returns false, so the
        // caller knows this layout has no such variable.
        if (12 == variableId) {
            setExperts((List<cool.score.android.io.model.LotteryExpert>) variable);
        }
        else if (7 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list reference and marks bit 0x40. No listener is put on the list itself, so
     * later adds or removals only show after another setExperts or invalidateAll call.
     */
    public void setExperts(@Nullable List<cool.score.android.io.model.LotteryExpert> Experts) {
        this.mExperts = Experts;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Marks bit 0x80; all three rows and their visibilities depend on it, but the root visibility
     * does not.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpertsE(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
            case 1 :
                return onChangeExpertsA(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
            case 2 :
                return onChangeExpertsC(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
            case 3 :
                return onChangeExpertsD(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
            case 4 :
                return onChangeExpertsB(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
            case 5 :
                return onChangeExpertsF(localFieldId, (cool.score.android.io.model.LotteryExpert) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts, here and in the five methods below; a
     * notification for a single property returns false and changes nothing. Slot 0 sets 0x1, which
     * is part of mask 0x1e1 that rebinds the first row.
     */
    private boolean onChangeExpertsE(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsE, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which is part of mask 0x1d2 for the third row.
     */
    private boolean onChangeExpertsA(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsA, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which is part of mask 0x1cc for the second row.
     */
    private boolean onChangeExpertsC(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsC, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, also in mask 0x1cc for the second row.
     */
    private boolean onChangeExpertsD(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsD, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, also in mask 0x1d2 for the third row.
     */
    private boolean onChangeExpertsB(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsB, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, also in mask 0x1e1 for the first row.
     */
    private boolean onChangeExpertsF(int localFieldId, cool.score.android.io.model.LotteryExpert ExpertsF, int fieldId) {
        if (fieldId == cool.score.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a setter that runs during this pass sets
        // fresh bits and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expertsSizeGreaterThanPositionPlus2 = false;
        boolean expertsSizeGreaterThanPositionPlus1 = false;
        java.util.List<cool.score.android.io.model.LotteryExpert> experts = mExperts;
        int positionPlus2 = 0;
        int position = mPosition;
        // Each visibility local is only written to a view under a mask that also assigns it, so
        // these zero defaults are never applied.
        int firstExpertVisibility = 0;
        boolean expertsSizeGreaterThanPosition = false;
        int positionPlus1 = 0;
        int thirdExpertVisibility = 0;
        int rootVisibility = 0;
        int secondExpertVisibility = 0;

        // 0x1ff covers all nine input bits, so this is false only when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {
            int expertsSize = 0;
            // A null list reads as size 0, so the root and all rows end up GONE and every row gets
            // a null expert.
            if (experts != null) {
                // read experts.size()
                expertsSize = experts.size();
            }
            // Root visibility depends only on the list (0x40) or a full invalidation (0x100), not
            // on position or item changes.
            if ((dirtyFlags & 0x140L) != 0) {
                // read experts.size() > 0
                boolean hasExperts = expertsSize > 0;
                if ((dirtyFlags & 0x140L) != 0) {
                    if (hasExperts) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read experts.size() > 0 ? View.VISIBLE : View.GONE
                rootVisibility = hasExperts ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The first row needs recomputing on a new list, a new position, a full invalidation
            // or a change in slot 0 or 5.
            if ((dirtyFlags & 0x1e1L) != 0) {
                // read experts.size() > position
                expertsSizeGreaterThanPosition = expertsSize > position;
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (expertsSizeGreaterThanPosition) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // 0x100000 records that index position is in range, and it gates the
                // experts.get(position) read below.
                if ((dirtyFlags & 0x1e1L) != 0) {
                    if (expertsSizeGreaterThanPosition) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // read experts.size() > position ? View.VISIBLE : View.GONE
                    firstExpertVisibility = expertsSizeGreaterThanPosition ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // For size 2 and position 0, positionPlus2 is 2 and 2 > 2 is false, so 0x200 is set
            // instead of 0x400; the third row turns GONE and get(2) is never called.
            if ((dirtyFlags & 0x1d2L) != 0) {
                // read position + 2
                positionPlus2 = position + 2;
                // read experts.size() > position + 2
                expertsSizeGreaterThanPositionPlus2 = expertsSize > positionPlus2;
                if ((dirtyFlags & 0x1d2L) != 0) {
                    if (expertsSizeGreaterThanPositionPlus2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (expertsSizeGreaterThanPositionPlus2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // read experts.size() > position + 2 ? View.VISIBLE : View.GONE
                    thirdExpertVisibility = expertsSizeGreaterThanPositionPlus2 ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // The second row depends on the inputs or on slot 2 or 3; 0x1000 is set only when
            // position+1 is in range, and it gates get(position+1).
            if ((dirtyFlags & 0x1ccL) != 0) {
                // read position + 1
                positionPlus1 = position + 1;
                // read experts.size() > position + 1
                expertsSizeGreaterThanPositionPlus1 = expertsSize > positionPlus1;
                if ((dirtyFlags & 0x1ccL) != 0) {
                    if (expertsSizeGreaterThanPositionPlus1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (expertsSizeGreaterThanPositionPlus1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // read experts.size() > position + 1 ? View.VISIBLE : View.GONE
                    secondExpertVisibility = expertsSizeGreaterThanPositionPlus1 ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
        }
        // the list items are only read once the size checks above have passed
        cool.score.android.io.model.LotteryExpert expertsGetPosition = null;
        if ((dirtyFlags & 0x100000L) != 0) {
            if (experts != null) {
                // read experts.get(position)
                expertsGetPosition = experts.get(position);
            }
            // Registers the raw item in slot 0 so its changes reach onFieldChange, replacing what
            // slot 0 held before.
            updateRegistration(0, expertsGetPosition);
        }
        cool.score.android.io.model.LotteryExpert expertsGetPositionPlus1 = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            if (experts != null) {
                // read experts.get(position + 1)
                expertsGetPositionPlus1 = experts.get(positionPlus1);
            }
            updateRegistration(2, expertsGetPositionPlus1);
        }
        cool.score.android.io.model.LotteryExpert expertsGetPositionPlus2 = null;
        if ((dirtyFlags & 0x400L) != 0) {
            if (experts != null) {
                // read experts.get(position + 2)
                expertsGetPositionPlus2 = experts.get(positionPlus2);
            }
            updateRegistration(4, expertsGetPositionPlus2);
        }
        cool.score.android.io.model.LotteryExpert thirdExpert = null;
        if ((dirtyFlags & 0x1d2L) != 0) {
            // Falls back to null when position+2 is out of range; in that case the item was never
            // read.
            thirdExpert = expertsSizeGreaterThanPositionPlus2 ? expertsGetPositionPlus2 : null;
            // The third row's expert takes slot 1, apart from the raw item in slot 4; when in
            // range, both slots hold the same object.
            updateRegistration(1, thirdExpert);
        }
        cool.score.android.io.model.LotteryExpert secondExpert = null;
        if ((dirtyFlags & 0x1ccL) != 0) {
            secondExpert = expertsSizeGreaterThanPositionPlus1 ? expertsGetPositionPlus1 : null;
            updateRegistration(3, secondExpert);
        }
        cool.score.android.io.model.LotteryExpert firstExpert = null;
        if ((dirtyFlags & 0x1e1L) != 0) {
            firstExpert = expertsSizeGreaterThanPosition ? expertsGetPosition : null;
            updateRegistration(5, firstExpert);
        }
        // Row visibilities change only with the list, the position or an invalidation; an item
        // change alone leaves them as they are.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.mboundView1.getRoot().setVisibility(firstExpertVisibility);
            this.mboundView2.getRoot().setVisibility(secondExpertVisibility);
            this.mboundView3.getRoot().setVisibility(thirdExpertVisibility);
        }
        if ((dirtyFlags & 0x1e1L) != 0) {
            // Each row binding gets its expert, or null for a row past the end of the list.
            this.mboundView1.setExpert(firstExpert);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView0.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x1ccL) != 0) {
            this.mboundView2.setExpert(secondExpert);
        }
        if ((dirtyFlags & 0x1d2L) != 0) {
            this.mboundView3.setExpert(thirdExpert);
        }
        // Runs the row bindings now, after their experts are set, so they show the new data in
        // this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }

    @NonNull
    public static AdapterHeadlineCardExpertBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterHeadlineCardExpertBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates adapter_headline_card_expert and returns this binding for its
        // root.
        return android.databinding.DataBindingUtil.<AdapterHeadlineCardExpertBinding>inflate(inflater, cool.score.android.R.layout.adapter_headline_card_expert, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterHeadlineCardExpertBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not mark it as the root of this layout, throwing instead
        // of mapping the wrong view tree.
        if (!"layout/adapter_headline_card_expert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterHeadlineCardExpertBinding(bindingComponent, view);
    }
}
