/*
 * Binds one Subscribes value to a subscription cell. setSubscribes stores it and marks bit 0x1
 * under variable id 68. When either bit is dirty, executeBindings reads icon and name and writes
 * them into the logo image and the name text. Null values become an empty URI and an empty name,
 * so binding null clears the previous item's icon and name instead of leaving them.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Subscribes;

/**
 * One subscription cell of the subscription editor: icon and name. Bit 0x1 marks subscribes
 * changed and 0x2 a full rebind.
 */
public class AdapterEditAttentionBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // logo takes slot 1 and name slot 2; slot 0 is the root LinearLayout exposed as
        // rootLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.name, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    public final TextView name;
    @Nullable
    private Subscribes mSubscribes;

    public AdapterEditAttentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x2L, the bit above the variable's 0x1, is handed to the base class as the full-rebind
        // bit.
        super(bindingComponent, root, 0x2L);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logo = (SimpleDraweeView) bindings[1];
        this.name = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 68 is accepted. Any other id returns false with nothing stored, and a value that
        // is not a Subscribes throws ClassCastException.
        if (68 == variableId) {
            setSubscribes((Subscribes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubscribes(@Nullable Subscribes Subscribes) {
        this.mSubscribes = Subscribes;
        // The field is stored before the bit is marked, so a rebind that follows the flag reads
        // the new mSubscribes and not the old one.
        variableChanged(0x1L, 68);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = takeDirtyFlags();
        Subscribes subscribes = mSubscribes;
        String subscribesIcon = null;
        String subscribesName = null;
        // Mask 0x3 catches either a new subscribes or a full rebind. With neither bit set the
        // method reads and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (subscribes != null) {
                // read subscribes.icon
                subscribesIcon = subscribes.getIcon();
                // read subscribes.name
                subscribesName = subscribes.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read Uri.parse(subscribes.icon == null ? "" : subscribes.icon)
            this.logo.setImageURI(Uri.parse(subscribesIcon == null ? "" : subscribesIcon));
            TextViewBindingAdapter.setText(this.name, subscribesName == null ? "" : subscribesName);
        }
    }

    @NonNull
    public static AdapterEditAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterEditAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterEditAttentionBinding>inflate(inflater, R.layout.adapter_edit_attention, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterEditAttentionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_edit_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterEditAttentionBinding(bindingComponent, view);
    }
}
