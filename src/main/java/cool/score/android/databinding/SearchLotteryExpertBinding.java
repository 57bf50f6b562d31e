/*
 * Binds a list of lottery-expert search results onto a title row, three expert rows and a
 * look-more row, each of them an included child binding. The setters store the presenter, the list
 * or the click handler, mark a bit and request a rebind. executeBindings clears the bits and works
 * out the row visibilities from the list size. It fetches only the entries that exist and hands
 * each row its expert and visibility, then runs the children's own pending bindings at the end of
 * the pass.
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
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.SearchLotteryExpert;
import cool.score.android.ui.pc.ModuleClickHandler;

import java.util.List;

public class SearchLotteryExpertBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final SearchTitleItemBinding includedTitle;
    @Nullable
    private final SearchLotteryExpertItemBinding expertItem1;
    @Nullable
    private final SearchLotteryExpertItemBinding expertItem2;
    @Nullable
    private final SearchLotteryExpertItemBinding expertItem3;
    @Nullable
    private final SearchLookMoreBinding lookMore;
    @Nullable
    private ModuleClickHandler presenter;
    @Nullable
    private List<SearchLotteryExpert> lotteryExperts;
    @Nullable
    private SearchResultClickHandler searchResultClickEvent;
    /**
     * Bit 0x1 is the presenter, 0x2 the list, 0x4 the click event and 0x8 a full invalidation.
     * This order differs from the course binding, so here 0xA gates the list and 0x9 the
     * presenter.
     */
    private long dirtyFlags;

    public SearchLotteryExpertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set; invalidateAll at the end of the constructor overwrites this
        // with 0x8.
        this.dirtyFlags = -1L;
        // Index 0 is the root layout and 1 to 5 are the included bindings, in the order the static
        // block lists them.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        includedTitle = ((SearchTitleItemBinding) (bindings[1]));
        // Registering each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.includedTitle);
        rootLayout = ((LinearLayout) (bindings[0]));
        rootLayout.setTag(null);
        expertItem1 = ((SearchLotteryExpertItemBinding) (bindings[2]));
        setContainedBinding(this.expertItem1);
        expertItem2 = ((SearchLotteryExpertItemBinding) (bindings[3]));
        setContainedBinding(this.expertItem2);
        expertItem3 = ((SearchLotteryExpertItemBinding) (bindings[4]));
        setContainedBinding(this.expertItem3);
        lookMore = ((SearchLookMoreBinding) (bindings[5]));
        setContainedBinding(lookMore);
        setRootTag(root);
        // Runs last so that every child field is assigned before invalidateAll calls into it.
        invalidateAll();
    }

    public static SearchLotteryExpertBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout tag, including null, throws a RuntimeException.
        if (!"layout/adapter_search_lottery_expert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLotteryExpertBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings includes bit 0x8, so this value refreshes every
            // row, the title and the handlers.
            dirtyFlags = 8L;
        }
        this.includedTitle.invalidateAll();
        this.expertItem1.invalidateAll();
        this.expertItem2.invalidateAll();
        this.expertItem3.invalidateAll();
        this.lookMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first, then each child; the first child with pending work ends the
        // search.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedTitle.hasPendingBindings()) {
            return true;
        }
        if (this.expertItem1.hasPendingBindings()) {
            return true;
        }
        if (this.expertItem2.hasPendingBindings()) {
            return true;
        }
        if (this.expertItem3.hasPendingBindings()) {
            return true;
        }
        return this.lookMore.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 28 and 58 match the presenter and click-event ids of the course binding, and 56
            // is the expert list. A wrong type throws ClassCastException, and an unknown id
            // returns false.
            case 28:
                setPresenter((ModuleClickHandler) variable);
                return true;
            case 56:
                setLotteryExperts((List<SearchLotteryExpert>) variable);
                return true;
            case 58:
                setSearchResultClickEvent((SearchResultClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the zero passed to the super
        // constructor.
        return false;
    }

    public void setPresenter(@Nullable ModuleClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setLotteryExperts(@Nullable List<SearchLotteryExpert> lotteryExperts) {
        this.lotteryExperts = lotteryExperts;
        // Each call marks the list dirty, even when the same list is passed again.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler searchResultClickEvent) {
        this.searchResultClickEvent = searchResultClickEvent;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so setters called during this pass are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ModuleClickHandler presenter = this.presenter;
        List<SearchLotteryExpert> lotteryEperts = this.lotteryExperts;
        SearchResultClickHandler searchResultClickEvent = this.searchResultClickEvent;

        int lotteryExpertsSize = 0;
        if (lotteryEperts != null) {
            lotteryExpertsSize = lotteryEperts.size();
        }
        // A null list counts as size 0, so every row and the look-more row stay GONE.
        boolean dataGreaterThanOne = lotteryExpertsSize > 1;
        boolean dataNotEmpty = lotteryExpertsSize > 0;
        boolean dataGreaterThanThree = lotteryExpertsSize > 3;
        boolean dataGreaterThanTwo = lotteryExpertsSize > 2;

        SearchLotteryExpert lotteryExpert1 = null;
        SearchLotteryExpert lotteryExpert2 = null;
        SearchLotteryExpert lotteryExpert3 = null;

        int expertItem2Visibility = View.GONE;
        int lookMoreVisibility = View.GONE;
        int expertItem1Visibility = View.GONE;
        int expertItem3Visibility = View.GONE;
        if ((dirtyFlags & 0xAL) != 0) {
            // mark which list items exist so that only those are fetched below
            dirtyFlags |= dataGreaterThanOne ? (0x8000L | 0x2000L) : (0x4000L | 0x1000L);
            dirtyFlags |= dataNotEmpty ? (0x800L | 0x20L) : (0x400L | 0x10L);
            dirtyFlags |= dataGreaterThanThree ? 0x20000L : 0x10000L;
            dirtyFlags |= dataGreaterThanTwo ? (0x200L | 0x80L) : (0x100L | 0x40L);
            // With three experts, non-empty, more than one and more than two are true and more
            // than three is false. Bits 0x800, 0x8000 and 0x200 are set, rows one to three become
            // VISIBLE, and look-more stays GONE.
            expertItem2Visibility = dataGreaterThanOne ? View.VISIBLE : View.GONE;
            lookMoreVisibility = dataGreaterThanThree ? View.VISIBLE : View.GONE;
            expertItem1Visibility = dataNotEmpty ? View.VISIBLE : View.GONE;
            expertItem3Visibility = dataGreaterThanTwo ? View.VISIBLE : View.GONE;
        }
        // Bit 0x800 means at least one entry, 0x8000 at least two and 0x200 at least three; each
        // get below runs only when its bit is set, so no index past the end is read.
        if ((dirtyFlags & 0x800L) != 0) {
            lotteryExpert1 = lotteryEperts == null ? null : lotteryEperts.get(0);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // lotteryExpert2 holds index 2 and lotteryExpert3 holds index 1; after the pairing
            // below, row two shows index 1 and row three shows index 2.
            lotteryExpert2 = lotteryEperts == null ? null : lotteryEperts.get(2);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            lotteryExpert3 = lotteryEperts == null ? null : lotteryEperts.get(1);
        }

        SearchLotteryExpert expert1 = null;
        SearchLotteryExpert expert2 = null;
        SearchLotteryExpert expert3 = null;
        if ((dirtyFlags & 0xAL) != 0) {
            // Each entry is passed on only while its row is visible and is null otherwise, so rows
            // that a shorter list no longer fills are cleared.
            expert1 = expertItem1Visibility == View.VISIBLE ? lotteryExpert1 : null;
            expert2 = expertItem3Visibility == View.VISIBLE ? lotteryExpert2 : null;
            expert3 = expertItem2Visibility == View.VISIBLE ? lotteryExpert3 : null;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The title text is fixed, so it is set only on a full invalidation (bit 0x8).
            includedTitle.setText(getRoot().getResources().getString(R.string.search_lottery_expert));
        }

        if ((dirtyFlags & 0xAL) != 0) {
            // The title row follows the first row's visibility, so the block collapses when the
            // list is empty or null.
            includedTitle.setVisibility(expertItem1Visibility);
            expertItem1.setExpert(expert1);
            // setPosition receives the row's VISIBLE or GONE value, the same value used to choose
            // that row's expert.
            expertItem1.setPosition(expertItem1Visibility);
            expertItem2.setExpert(expert3);
            expertItem2.setPosition(expertItem2Visibility);
            expertItem3.setExpert(expert2);
            expertItem3.setPosition(expertItem3Visibility);
            lookMore.setVisibility(lookMoreVisibility);
        }
        // Mask 0xC means the click event changed or a full invalidation; all three rows share one
        // handler.
        if ((dirtyFlags & 0xCL) != 0) {
            expertItem1.setSearchResultClickEvent(searchResultClickEvent);
            expertItem2.setSearchResultClickEvent(searchResultClickEvent);
            expertItem3.setSearchResultClickEvent(searchResultClickEvent);
        }
        // In this binding 0x9 is the presenter bit together with a full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            lookMore.setHandler(presenter);
        }
        // The children's pending bindings run now, so the values just pushed into them reach their
        // views in this same pass.
        executeBindingsOn(includedTitle);
        executeBindingsOn(expertItem1);
        executeBindingsOn(expertItem2);
        executeBindingsOn(expertItem3);
        executeBindingsOn(lookMore);
    }

    static {
        // Six binding slots: the included layouts sit under the root at index 0 and fill slots 1
        // to 5, with names, slots and layout ids kept in matching order.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"adapter_search_title_item", "adapter_search_lottery_expert_item", "adapter_search_lottery_expert_item", "adapter_search_lottery_expert_item", "adapter_search_look_more"}, new int[]{1, 2, 3, 4, 5}, new int[]{R.layout.adapter_search_title_item, R.layout.adapter_search_lottery_expert_item, R.layout.adapter_search_lottery_expert_item, R.layout.adapter_search_lottery_expert_item, R.layout.adapter_search_look_more});
        viewsWithIds = null;
    }
}
