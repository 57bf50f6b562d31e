/*
 * Binds a players-or-teams search section built from five included layouts: a title, three result
 * rows and a look-more footer. Setting the list, the module callback or the click handler ORs a
 * dirty bit and requests a rebind. executeBindings then uses the list size to decide which parts
 * are visible and which entries feed the rows. It pushes those values and handlers into the child
 * bindings through their setters and finally runs each child's pending bindings. invalidateAll and
 * hasPendingBindings cover the children as well as this binding.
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
import cool.score.android.io.model.SearchTeamOrPlayer;
import cool.score.android.ui.pc.ModuleClickHandler;

import java.util.List;

/**
 * Dirty bits: 0x1 items, 0x2 callback, 0x4 handler, 0x8 full invalidate. Bits from 0x10 upward are
 * set only within executeBindings from the size comparisons, and they gate which list indexes are
 * read.
 */
public class SearchPlayerOrTeamBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots: slot 0 is the root LinearLayout, and it includes five layouts at
        // slots 1 through 5 in this order: title, three row items, look more.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"adapter_search_title_item", "adapter_search_player_or_team_item",
                        "adapter_search_player_or_team_item", "adapter_search_player_or_team_item",
                        "adapter_search_look_more"},
                new int[]{1, 2, 3, 4, 5},
                new int[]{R.layout.adapter_search_title_item,
                        R.layout.adapter_search_player_or_team_item,
                        R.layout.adapter_search_player_or_team_item,
                        R.layout.adapter_search_player_or_team_item,
                        R.layout.adapter_search_look_more});
        sViewsWithIds = null;
    }

    @Nullable
    private final SearchPlayerOrTeamItemBinding playerThreeBinding;
    @Nullable
    private final SearchLookMoreBinding lookMoreBinding;
    @Nullable
    private final SearchPlayerOrTeamItemBinding playerOneBinding;
    @Nullable
    private final SearchTitleItemBinding titleBinding;
    @Nullable
    private final SearchPlayerOrTeamItemBinding playerTwoBinding;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private List<SearchTeamOrPlayer> items;
    @Nullable
    private SearchResultClickHandler resultClickEvent;
    @Nullable
    private ModuleClickHandler callback;

    public SearchPlayerOrTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.playerThreeBinding = (SearchPlayerOrTeamItemBinding) bindings[4];
        // Each include is registered as a contained binding of this one. All five fields are
        // assigned before invalidateAll below, which calls into every child.
        this.setContainedBinding(this.playerThreeBinding);
        this.lookMoreBinding = (SearchLookMoreBinding) bindings[5];
        this.setContainedBinding(this.lookMoreBinding);
        this.playerOneBinding = (SearchPlayerOrTeamItemBinding) bindings[2];
        this.setContainedBinding(this.playerOneBinding);
        this.titleBinding = (SearchTitleItemBinding) bindings[1];
        this.setContainedBinding(this.titleBinding);
        this.playerTwoBinding = (SearchPlayerOrTeamItemBinding) bindings[3];
        this.setContainedBinding(this.playerTwoBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches every mask executeBindings tests (0x9, 0xa, 0xc and 0x8 itself), and it
            // is the only path that writes the title text.
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so their own views refresh on the next pass.
        playerThreeBinding.invalidateAll();
        lookMoreBinding.invalidateAll();
        playerOneBinding.invalidateAll();
        titleBinding.invalidateAll();
        playerTwoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending if this binding or any of the five children still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerThreeBinding.hasPendingBindings()) {
            return true;
        }
        if (lookMoreBinding.hasPendingBindings()) {
            return true;
        }
        if (playerOneBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (playerTwoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (61 == variableId) {
            setItems((List<SearchTeamOrPlayer>) variable);
        } else if (28 == variableId) {
            setCallback((ModuleClickHandler) variable);
        } else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItems(@Nullable List<SearchTeamOrPlayer> Items) {
        this.items = Items;
        synchronized (this) {
            // Through mask 0x9, this bit drives all size-based visibility and the row data.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setCallback(@Nullable ModuleClickHandler Callback) {
        this.callback = Callback;
        synchronized (this) {
            // A callback change reaches only the look-more footer (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler SearchResultClickEvent) {
        this.resultClickEvent = SearchResultClickEvent;
        synchronized (this) {
            // A handler change reaches only the three rows (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a setter called during the pass mark bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final List<SearchTeamOrPlayer> items = this.items;
        final ModuleClickHandler callback = this.callback;
        final SearchResultClickHandler resultClickEvent = this.resultClickEvent;

        SearchTeamOrPlayer itemsGet2 = null;
        SearchTeamOrPlayer itemsGet1 = null;
        SearchTeamOrPlayer itemsGet0 = null;
        SearchTeamOrPlayer playerOne = null;
        SearchTeamOrPlayer playerTwo = null;
        SearchTeamOrPlayer playerThree = null;
        boolean itemsSizeInt0 = false;
        boolean itemsSizeInt1 = false;
        boolean itemsSizeInt2 = false;
        boolean itemsSizeInt3 = false;
        int itemsVisibility = 0;
        int playerTwoVisibility = 0;
        int playerThreeVisibility = 0;
        int lookMoreVisibility = 0;

        // A null list counts as size 0, so every part is hidden and all three rows receive a null
        // entry. Example: with 2 items the title and rows one and two are VISIBLE, while row three
        // and the footer are GONE. The footer needs 4 or more items, more than the three rows can
        // show.
        if ((dirtyFlags & 0x9L) != 0) {
            int itemsSize = 0;
            if (items != null) {
                // read items.size()
                itemsSize = items.size();
            }

            // read items.size() > 0
            itemsSizeInt0 = (itemsSize) > (0);
            // read items.size() > 3
            itemsSizeInt3 = (itemsSize) > (3);
            // read items.size() > 1
            itemsSizeInt1 = (itemsSize) > (1);
            // read items.size() > 2
            itemsSizeInt2 = (itemsSize) > (2);
            // These bits decide which items.get calls below may run: 0x20000 only when size > 0,
            // 0x20 only when size > 1, and 0x800 only when size > 2. This keeps every index read
            // inside the list.
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemsSizeInt0) {
                    dirtyFlags |= 0x8000L | 0x20000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemsSizeInt3) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemsSizeInt1) {
                    dirtyFlags |= 0x20L | 0x200L;
                } else {
                    dirtyFlags |= 0x10L | 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemsSizeInt2) {
                    dirtyFlags |= 0x800L | 0x2000L;
                } else {
                    dirtyFlags |= 0x400L | 0x1000L;
                }
            }

            // read items.size() > 0 ? View.VISIBLE : View.GONE
            itemsVisibility = ((itemsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read items.size() > 3 ? View.VISIBLE : View.GONE
            lookMoreVisibility = ((itemsSizeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read items.size() > 1 ? View.VISIBLE : View.GONE
            playerTwoVisibility = ((itemsSizeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read items.size() > 2 ? View.VISIBLE : View.GONE
            playerThreeVisibility = ((itemsSizeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with size 2, 0x400 is set instead of 0x800, so items.get(2) is skipped and
        // itemsGet2 stays null.
        if ((dirtyFlags & 0x800L) != 0 && items != null) {
            // read items.get(2)
            itemsGet2 = items.get(2);
        }
        if ((dirtyFlags & 0x20L) != 0 && items != null) {
            // read items.get(1)
            itemsGet1 = items.get(1);
        }
        if ((dirtyFlags & 0x20000L) != 0 && items != null) {
            // read items.get(0)
            itemsGet0 = items.get(0);
        }
        // Each row gets its entry only when the list is long enough; otherwise it gets null.
        if ((dirtyFlags & 0x9L) != 0) {
            // read items.size() > 1 ? items.get(1) : null
            playerTwo = itemsSizeInt1 ? itemsGet1 : null;
            // read items.size() > 2 ? items.get(2) : null
            playerThree = itemsSizeInt2 ? itemsGet2 : null;
            // read items.size() > 0 ? items.get(0) : null
            playerOne = itemsSizeInt0 ? itemsGet0 : null;
        }
        // Each row receives a View visibility value as its position, and the row binding applies
        // that value as its own root visibility. The first row shares the title's visibility.
        if ((dirtyFlags & 0x9L) != 0) {
            this.titleBinding.setVisibility(itemsVisibility);
            this.playerOneBinding.setPosition(itemsVisibility);
            this.playerOneBinding.setPlayer(playerOne);
            this.playerTwoBinding.setPosition(playerTwoVisibility);
            this.playerTwoBinding.setPlayer(playerTwo);
            this.playerThreeBinding.setPosition(playerThreeVisibility);
            this.playerThreeBinding.setPlayer(playerThree);
            this.lookMoreBinding.setVisibility(lookMoreVisibility);
        }
        // No variable feeds the title, so its resource string is written only on a full
        // invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            // read getRoot().getResources().getString(R.string.search_player_or_team)
            this.titleBinding.setText(getRoot().getResources().getString(R.string.search_player_or_team));
        }
        // All three rows share one handler; a null handler leaves them without click listeners.
        if ((dirtyFlags & 0xcL) != 0) {
            this.playerOneBinding.setSearchResultClickEvent(resultClickEvent);
            this.playerTwoBinding.setSearchResultClickEvent(resultClickEvent);
            this.playerThreeBinding.setSearchResultClickEvent(resultClickEvent);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The footer receives the module callback as its handler.
            this.lookMoreBinding.setHandler(callback);
        }
        // Children run their pending bindings here, after the setters above have marked them
        // dirty. They therefore show the new values within this pass rather than on a later
        // rebind.
        executeBindingsOn(this.titleBinding);
        executeBindingsOn(this.playerOneBinding);
        executeBindingsOn(this.playerTwoBinding);
        executeBindingsOn(this.playerThreeBinding);
        executeBindingsOn(this.lookMoreBinding);
    }

    @NonNull
    public static SearchPlayerOrTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. Any other tag, including null,
        // throws before the constructor runs.
        if (!"layout/adapter_search_player_or_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPlayerOrTeamBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
