/*
 * Binds a list of users to a search-result section made of a title row, three user rows and a
 * "look more" row, each of which is an included layout with its own child binding. A setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings then takes and clears the
 * bits under the object's lock, pushes only the affected values into the child bindings, and runs
 * each child's own pending bindings. The list size decides what shows. The section and its title
 * appear only for a non-empty list, the n-th user row gets user n only when the list has more than
 * n entries, and the look-more row appears only when there are more than three users.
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
import cool.score.android.io.model.User;
import cool.score.android.ui.pc.ModuleClickHandler;

import java.util.List;

public class SearchUserBinding extends ViewDataBinding {
    /**
     * Describes the five included layouts placed under the root at binding slots 1 to 5;
     * mapBindings uses it to create the child bindings the constructor casts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final SearchTitleItemBinding mboundView1;
    @Nullable
    private final SearchUserItemBinding mboundView2;
    @Nullable
    private final SearchUserItemBinding mboundView3;
    @Nullable
    private final SearchUserItemBinding mboundView4;
    @Nullable
    private final SearchLookMoreBinding mboundView5;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private List<User> mUsers;
    @Nullable
    private ModuleClickHandler mPresenter;
    @Nullable
    private SearchResultClickHandler mSearchResultClickEvent;

    /**
     * Bit 0x1 marks the user list, 0x2 the presenter, 0x4 the click handler and 0x8 a full
     * refresh. Higher bits are set only inside executeBindings, to record which size tests passed.
     * The starting value of -1 marks everything dirty until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        // Slot order matters: slot 1 is the title, slots 2 to 4 are the user rows for list indices
        // 0, 1 and 2, and slot 5 is the look-more row, matching the casts in the constructor.
        sIncludes.setIncludes(0, new String[] {"adapter_search_title_item", "adapter_search_user_item", "adapter_search_user_item", "adapter_search_user_item", "adapter_search_look_more"}, new int[] {1, 2, 3, 4, 5}, new int[] {R.layout.adapter_search_title_item, R.layout.adapter_search_user_item, R.layout.adapter_search_user_item, R.layout.adapter_search_user_item, R.layout.adapter_search_look_more});
        sViewsWithIds = null;
    }

    public SearchUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns six entries: the root layout at index 0 and the included child bindings at the
        // indices listed in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView1 = (SearchTitleItemBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SearchUserItemBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (SearchUserItemBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (SearchUserItemBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (SearchLookMoreBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        // invalidateAll has to come last because it calls into every child binding, and those
        // fields are only assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing drops any single bits, which is harmless because 0x8 is
            // part of every mask that executeBindings tests.
            mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so the next pass rebuilds their own views and not
        // only the values this binding hands them.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding has dirty bits or if any of the five children
            // still has its own; the checks run in slot order and stop at the first hit.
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
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps a variable id to its setter. An unlisted id leaves all state untouched and returns
        // false, and a value of the wrong type for a listed id fails the cast with
        // ClassCastException.
        if (85 == variableId) {
            setUsers((List<User>) variable);
        }
        else if (28 == variableId) {
            setPresenter((ModuleClickHandler) variable);
        }
        else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUsers(@Nullable List<User> Users) {
        this.mUsers = Users;
        synchronized(this) {
            // The lock guards the flag word against executeBindings taking and clearing it at the
            // same moment; the field itself is written before the lock is taken.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified here, but the views change only in the later
        // executeBindings pass that requestRebind leads to.
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    public void setPresenter(@Nullable ModuleClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler SearchResultClickEvent) {
        this.mSearchResultClickEvent = SearchResultClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the shared word in one locked step means that a setter called
            // while this pass runs keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User UsersGet1 = null;
        List<User> Users = mUsers;
        ModuleClickHandler Presenter = mPresenter;
        User UsersGet2 = null;
        SearchResultClickHandler SearchResultClickEvent = mSearchResultClickEvent;
        boolean UsersSizeInt0 = false;
        boolean UsersSizeInt1 = false;
        boolean UsersSizeInt2 = false;
        int UsersSizeInt0ViewVISIBLEViewGONE = 0;
        int UsersSizeInt1ViewVISIBLEViewGONE = 0;
        int UsersSizeInt2ViewVISIBLEViewGONE = 0;
        int UsersSizeInt3ViewVISIBLEViewGONE = 0;
        // Runs when the list changed or on a full refresh; a null list is treated as size 0, so
        // every size test fails.
        if ((dirtyFlags & 0x9L) != 0) {
            int UsersSize = 0;
            if (Users != null) {
                // read Users.size()
                UsersSize = Users.size();
            }
            UsersSizeInt1 = UsersSize > 1;
            boolean UsersSizeInt3 = UsersSize > 3;
            UsersSizeInt0 = UsersSize > 0;
            UsersSizeInt2 = UsersSize > 2;
            if((dirtyFlags & 0x9L) != 0) {
                // Each size test records its outcome as bits. Here a size above 1 sets 0x80, which
                // allows reading index 1, while the other branch sets 0x40 and 0x4000; this keeps
                // every element read below within the list's bounds.
                if(UsersSizeInt1) {
                        dirtyFlags |= 0x80L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x4000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(UsersSizeInt3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(UsersSizeInt0) {
                        dirtyFlags |= 0x200L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L | 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(UsersSizeInt2) {
                        dirtyFlags |= 0x800L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x10000L;
                }
            }
                // read Users.size() > 1 ? View.VISIBLE : View.GONE
                UsersSizeInt1ViewVISIBLEViewGONE = UsersSizeInt1 ? View.VISIBLE : View.GONE;
                // read Users.size() > 3 ? View.VISIBLE : View.GONE
                UsersSizeInt3ViewVISIBLEViewGONE = UsersSizeInt3 ? View.VISIBLE : View.GONE;
                // read Users.size() > 0 ? View.VISIBLE : View.GONE
                UsersSizeInt0ViewVISIBLEViewGONE = UsersSizeInt0 ? View.VISIBLE : View.GONE;
                // read Users.size() > 2 ? View.VISIBLE : View.GONE
                UsersSizeInt2ViewVISIBLEViewGONE = UsersSizeInt2 ? View.VISIBLE : View.GONE;
        }
        // 0x80 is set only when the size exceeds 1, so get(1) never runs on a shorter list. The
        // same holds for 0x20000 with index 2 and for 0x2000 with index 0.
        if ((dirtyFlags & 0x80L) != 0) {

                if (Users != null) {
                    // read Users.get(1)
                    UsersGet1 = Users.get(1);
                }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if (Users != null) {
                    // read Users.get(2)
                    UsersGet2 = Users.get(2);
                }
        }
        User UsersGet0 = null;
        if ((dirtyFlags & 0x2000L) != 0) {

                if (Users != null) {
                    // read Users.get(0)
                    UsersGet0 = Users.get(0);
                }
        }
        User UsersSizeInt2UsersGet2Null = null;
        User UsersSizeInt0UsersGet0Null = null;
        User UsersSizeInt1UsersGet1Null = null;
        // A row whose index is past the end of the list gets null rather than keeping a stale
        // user. With two users, the first two rows get users 0 and 1 and the third row gets null.
        if ((dirtyFlags & 0x9L) != 0) {
            // read Users.size() > 2 ? Users.get(2) : null
            UsersSizeInt2UsersGet2Null = UsersSizeInt2 ? UsersGet2 : null;
            // read Users.size() > 0 ? Users.get(0) : null
            UsersSizeInt0UsersGet0Null = UsersSizeInt0 ? UsersGet0 : null;
            // read Users.size() > 1 ? Users.get(1) : null
            UsersSizeInt1UsersGet1Null = UsersSizeInt1 ? UsersGet1 : null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With two users the tests for more than 0, 1, 2 and 3 give VISIBLE, VISIBLE, GONE and
            // GONE. The root, the title and the first two user rows show, while the third user row
            // and the look-more row are GONE. An empty or null list hides the root itself.
            this.mboundView1.setVisibility(UsersSizeInt0ViewVISIBLEViewGONE);
            this.mboundView0.setVisibility(UsersSizeInt0ViewVISIBLEViewGONE);
            // The child's level value receives a View visibility constant, and the row binding
            // applies that value as its own root's visibility.
            this.mboundView2.setLevel(UsersSizeInt0ViewVISIBLEViewGONE);
            this.mboundView2.setUser(UsersSizeInt0UsersGet0Null);
            this.mboundView3.setLevel(UsersSizeInt1ViewVISIBLEViewGONE);
            this.mboundView3.setUser(UsersSizeInt1UsersGet1Null);
            this.mboundView4.setLevel(UsersSizeInt2ViewVISIBLEViewGONE);
            this.mboundView4.setUser(UsersSizeInt2UsersGet2Null);
            this.mboundView5.setVisibility(UsersSizeInt3ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The title text comes from a string resource and is set only on a full refresh,
            // because no variable affects it.
            this.mboundView1.setText(getRoot().getResources().getString(R.string.search_user));
        }
        // 0xc is the click-handler bit or the full-refresh bit; the same handler goes to all three
        // user rows.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setSearchResultClickEvent(SearchResultClickEvent);
            this.mboundView3.setSearchResultClickEvent(SearchResultClickEvent);
            this.mboundView4.setSearchResultClickEvent(SearchResultClickEvent);
        }
        // 0xa is the presenter bit or the full-refresh bit; only the look-more row receives the
        // presenter.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView5.setHandler(Presenter);
        }
        // Each child runs its pending bindings right here, after it has received its new values,
        // so one pass on this binding leaves the whole section up to date.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
    }
    @NonNull
    public static SearchUserBinding bindFromView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker string. Any other tag,
        // including null, throws before a binding is created.
        if (!"layout/adapter_search_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"+view.getTag());
        }
        return new SearchUserBinding(bindingComponent, view);
    }
}
