/*
 * Binds one subscription entry to a card that shows its icon, its name and a selection mark.
 * setSubscribes stores the entry, sets a dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock, derives every view value from two facts, whether
 * the entry is null and whether it is selected, and writes all of them together. A null entry
 * hides the card and blanks its content. A selected entry raises the card's elevation to 2 and
 * shows the mark; an unselected one keeps elevation 0 and leaves the mark invisible but still
 * taking space.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Subscribes;

public class SubscribesListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView bottomLine;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @Nullable
    private Subscribes mSubscribes;

    /**
     * Bit 0x1 marks the entry and 0x2 a full refresh. Bits from 0x4 upward are set only inside
     * executeBindings, to record the null checks and the selection state.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bottom line is found at slot 5 by its view id rather than by a binding tag. It is
        // never written during binding, so unlike the other views its tag is not cleared.
        sViewsWithIds.put(R.id.bottom_line, 5);
    }

    public SubscribesListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are filled: the root at 0, the card at 1, the avatar at 2, the name text at 3,
        // the mark image at 4 and the bottom line at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[2];
        this.avatar.setTag(null);
        this.bottomLine = (TextView) bindings[5];
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only one variable id is handled; any other id returns false and changes nothing.
        if (68 == variableId) {
            setSubscribes((Subscribes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscribes(@Nullable Subscribes Subscribes) {
        this.mSubscribes = Subscribes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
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
        Subscribes Subscribes = mSubscribes;
        String SubscribesName = null;
        String SubscribesIcon = null;
        int SubscribesNotNullSelectVisibilityViewINVISIBLE = 0;
        int SubscribesNullInt0SelectElevation = 0;
        boolean SubscribesIsSelect = false;
        int SubscribesIsSelectViewVISIBLEViewINVISIBLE = 0;
        String SubscribesNotNullSubscribesName = null;
        int SubscribesIsSelectInt2Int0 = 0;
        boolean SubscribesIconNull = false;
        boolean SubscribesNotNull = false;
        int SubscribesNotNullViewVISIBLEViewGONE = 0;
        boolean SubscribesNull = false;
        // Runs for a new entry or a full refresh. A non-null entry sets 0x8, 0x200, 0x800 and
        // 0x2000, which allow the selection, icon and name reads below. A null entry sets the
        // matching lower bits instead, so none of those reads happen.
        if ((dirtyFlags & 0x3L) != 0) {
                // read Subscribes != null
                SubscribesNotNull = Subscribes != null;
                // read Subscribes == null
                SubscribesNull = Subscribes == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(SubscribesNotNull) {
                        dirtyFlags |= 0x8L | 0x200L | 0x800L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x100L | 0x400L | 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(SubscribesNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read Subscribes != null ? View.VISIBLE : View.GONE
                SubscribesNotNullViewVISIBLEViewGONE = SubscribesNotNull ? View.VISIBLE : View.GONE;
        }
        // 0x2818 combines every bit that allows a field read: 0x2000 for the name, 0x800 for the
        // icon, and 0x8 or 0x10 for the selection flag.
        if ((dirtyFlags & 0x2818L) != 0) {
            if ((dirtyFlags & 0x2000L) != 0) {

                    if (Subscribes != null) {
                        // read Subscribes.name
                        SubscribesName = Subscribes.getName();
                    }
            }
            if ((dirtyFlags & 0x800L) != 0) {

                    if (Subscribes != null) {
                        // read Subscribes.icon
                        SubscribesIcon = Subscribes.getIcon();
                    }
                    // read Subscribes.icon == null
                    SubscribesIconNull = SubscribesIcon == null;
                if((dirtyFlags & 0x800L) != 0) {
                    if(SubscribesIconNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // For a non-null entry, 0x8 and 0x10 are both set, so the selection flag is read once
            // and then turned into both the mark's visibility and the card's elevation.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (Subscribes != null) {
                        // read Subscribes.isSelect
                        SubscribesIsSelect = Subscribes.isSelect();
                    }
                if((dirtyFlags & 0x8L) != 0) {
                    if(SubscribesIsSelect) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x10L) != 0) {
                    if(SubscribesIsSelect) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x8L) != 0) {
                        // read Subscribes.isSelect ? View.VISIBLE : View.INVISIBLE
                        SubscribesIsSelectViewVISIBLEViewINVISIBLE = SubscribesIsSelect ? View.VISIBLE : View.INVISIBLE;
                }
                // Selected gives an elevation of 2, otherwise 0.
                if ((dirtyFlags & 0x10L) != 0) {
                        // read Subscribes.isSelect ? 2 : 0
                        SubscribesIsSelectInt2Int0 = SubscribesIsSelect ? 2 : 0;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read Subscribes != null ? (Subscribes.isSelect ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE
                SubscribesNotNullSelectVisibilityViewINVISIBLE = SubscribesNotNull ? SubscribesIsSelectViewVISIBLEViewINVISIBLE : View.INVISIBLE;
                // read Subscribes == null ? 0 : (Subscribes.isSelect ? 2 : 0)
                SubscribesNullInt0SelectElevation = SubscribesNull ? 0 : SubscribesIsSelectInt2Int0;
                // read Subscribes != null ? Subscribes.name : ""
                SubscribesNotNullSubscribesName = !SubscribesNotNull ? "" : SubscribesName;
        }
        Uri SubscribesIconUri = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // read Uri.parse(Subscribes != null ? (Subscribes.icon == null ? "" : Subscribes.icon) : "")
                SubscribesIconUri = Uri.parse(!SubscribesNotNull ? "" : ((dirtyFlags & 0x800L) != 0 ? (SubscribesIconNull ? "" : SubscribesIcon) : null));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatar.setImageURI(SubscribesIconUri);
            this.card.setVisibility(SubscribesNotNullViewVISIBLEViewGONE);
            // The 0 or 2 is widened to a float when it is passed to setCardElevation.
            this.card.setCardElevation(SubscribesNullInt0SelectElevation);
            TextViewBindingAdapter.setText(this.mboundView3, SubscribesNotNullSubscribesName);
            // INVISIBLE rather than GONE keeps the mark's space reserved, so the layout stays the
            // same when the selection changes.
            this.mboundView4.setVisibility(SubscribesNotNullSelectVisibilityViewINVISIBLE);
        }
    }
    public static SubscribesListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubscribesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the subscription list item layout through DataBindingUtil, which returns the
        // binding for the inflated views.
        return DataBindingUtil.<SubscribesListItemBinding> inflate(inflater, cool.score.android.R.layout.adapter_subscribes_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SubscribesListItemBinding bindFromView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker string; any other tag,
        // including null, throws.
        if (!"layout/adapter_subscribes_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"+view.getTag());
        }
        return new SubscribesListItemBinding(bindingComponent, view);
    }
}
