/*
 * Binds one user to a search-result row. The row shows an avatar, a name with its match markup
 * turned into red text, an about line, a triangle marker shown only when the user's level is 1,
 * and a click listener. Setters set bits in a shared flag word and request a rebind.
 * executeBindings snapshots and clears the bits, recomputes only the values whose inputs changed,
 * and writes them to the views. The separate level value becomes the row root's visibility, and
 * the user is stored as the root's tag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.User;

public class SearchUserItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    private final ImageView triangle;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView name;
    @Nullable
    private User mUser;
    @Nullable
    private Integer mLevel;
    @Nullable
    private SearchResultClickHandler mSearchResultClickEvent;
    /**
     * Created lazily the first time a non-null handler is bound, then only re-pointed at new
     * handlers, so each binding keeps a single listener object.
     */
    private OnClickListenerImpl mOnClickListenerImpl;

    /**
     * Bit 0x1 marks the user, 0x2 the level, 0x4 the click handler and 0x8 a full refresh. Bits
     * 0x10 to 0x200 are set inside executeBindings to record whether the avatar and name are null
     * and whether the level equals 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchUserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five views are mapped: the root at 0, the avatar at 1, the triangle at 2, the name at 3
        // and the about text at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.triangle = (ImageView) bindings[2];
        this.triangle.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name = (TextView) bindings[3];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but it is part of every mask executeBindings tests, so every view
            // is rewritten on the next pass.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unlisted id returns false with no change. A value of the wrong type for a listed id,
        // such as a non-Integer for the level, fails its cast.
        if (83 == variableId) {
            setUser((User) variable);
        }
        else if (87 == variableId) {
            setLevel((Integer) variable);
        }
        else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String UserName = null;
        OnClickListenerImpl SearchResultClickEventOnResultClick = null;
        User User = mUser;
        Integer Level = mLevel;
        int LevelSafeUnbox = 0;
        String UserAvatar = null;
        SearchResultClickHandler SearchResultClickEvent = mSearchResultClickEvent;
        String UserAbout = null;
        boolean UserNameNull = false;
        boolean UserAvatarNull = false;
        int UserLevelInt1ViewVISIBLEViewGONE = 0;
        // On a user change or a full refresh, a null user leaves the name, about and avatar null
        // and the level 0. The triangle therefore hides and the name shows as empty text.
        if ((dirtyFlags & 0x9L) != 0) {
                int UserLevel = 0;
                if (User != null) {
                    // read User.name
                    UserName = User.getName();
                    // read User.about
                    UserAbout = User.getAbout();
                    // read User.avatar
                    UserAvatar = User.getAvatar();
                    // read User.level
                    UserLevel = User.getLevel();
                }
                // read User.name == null
                UserNameNull = UserName == null;
                // read User.avatar == null
                UserAvatarNull = UserAvatar == null;
                // read User.level == 1
                boolean UserLevelInt1 = UserLevel == 1;
            if((dirtyFlags & 0x9L) != 0) {
                // 0x100 marks a non-null name, and only in that case is the name passed through
                // the markup conversion below.
                if(UserNameNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(UserAvatarNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(UserLevelInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read User.level == 1 ? View.VISIBLE : View.GONE
                UserLevelInt1ViewVISIBLEViewGONE = UserLevelInt1 ? View.VISIBLE : View.GONE;
        }
        // safeUnbox turns a null level into 0, which is View.VISIBLE, so a row given no level
        // value stays visible.
        if ((dirtyFlags & 0xaL) != 0) {
                // read Level.safeUnbox()
                LevelSafeUnbox = DynamicUtil.safeUnbox(Level);
        }
        // With a null handler the listener stays null and the row ends up with no click listener;
        // otherwise the single cached listener is pointed at the new handler.
        if ((dirtyFlags & 0xcL) != 0 && SearchResultClickEvent != null) {
                SearchResultClickEventOnResultClick = (((mOnClickListenerImpl == null) ? (mOnClickListenerImpl = new OnClickListenerImpl()) : mOnClickListenerImpl).setValue(SearchResultClickEvent));
        }
        Uri UserAvatarUri = null;
        if ((dirtyFlags & 0x9L) != 0) {
                // read Uri.parse(User.avatar == null ? "" : User.avatar)
                UserAvatarUri = Uri.parse(UserAvatarNull ? "" : UserAvatar);
        }
        CharSequence UserNameText = null;
        // Example: the name "Jo<em>hn</em>" becomes "Jo<font color=#ff2121>hn</font>", which
        // Html.fromHtml renders as "John" with "hn" in red.
        if ((dirtyFlags & 0x100L) != 0) {
                String UserNameReplaceAll = null;
                if (UserName != null) {
                    // highlight the matched part of the name
                    UserNameReplaceAll = UserName.replaceAll("<em>", "<font color=#ff2121>");
                }
                UserNameText = Html.fromHtml(UserNameReplaceAll != null ? UserNameReplaceAll.replaceAll("</em>", "</font>") : null);
        }
        // A null name is shown as an empty string. When neither the user nor a full refresh is
        // pending, the text is set to null, but the view write below is skipped in that case.
        if ((dirtyFlags & 0x9L) != 0) {
                if (UserNameNull) {
                    UserNameText = "";
                }
        }
        else {
                UserNameText = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.avatar.setImageURI(UserAvatarUri);
            // The user object is stored as the tag of the root view, and the root is the view that
            // the click listener passes to the handler.
            this.mboundView0.setTag(User);
            this.triangle.setVisibility(UserLevelInt1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView4, UserAbout);
            TextViewBindingAdapter.setText(this.name, UserNameText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(SearchResultClickEventOnResultClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The level value goes straight into setVisibility, so it is expected to hold one of
            // the View visibility constants.
            this.mboundView0.setVisibility(LevelSafeUnbox);
        }
    }
    public static SearchUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the search user row layout through DataBindingUtil, which returns the binding
        // for the inflated views.
        return DataBindingUtil.<SearchUserItemBinding> inflate(inflater, cool.score.android.R.layout.adapter_search_user_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchUserItemBinding bindFromView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker string; any other tag,
        // including null, throws.
        if (!"layout/adapter_search_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"+view.getTag());
        }
        return new SearchUserItemBinding(bindingComponent, view);
    }

    /**
     * Adapts the bound handler to View.OnClickListener, so one listener object can be re-pointed
     * at whichever handler is currently set.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SearchResultClickHandler value;

        public OnClickListenerImpl setValue(SearchResultClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the row's click listener
            // with the same expression it uses to set it.
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is first reported to VdsAgent and then forwarded to the handler's
            // onUserClick together with the clicked view.
            VdsAgent.onClick(this, view);
            this.value.onUserClick(view);
        }
    }
}
