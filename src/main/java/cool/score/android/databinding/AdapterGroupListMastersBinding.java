/*
 * Binds a list of Masters to a row that shows up to four avatar slots, a bottom strip and an
 * empty-state text. Callers set the list through setMasters or setVariable, which marks a dirty
 * bit and requests a rebind. executeBindings later reads and clears the flags under the instance
 * lock and redraws the views from the current list. The constructor maps the thirteen views of the
 * inflated layout once. The static inflate and bind helpers create instances from a layout
 * inflater or from an existing view whose root tag matches.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Masters;

import java.util.List;

public class AdapterGroupListMastersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views at indices 11 and 12 are found by their resource id; every other slot in the
        // bindings array is filled by mapBindings.
        sViewsWithIds.put(R.id.election_master, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }

    @Nullable
    private List<Masters> masters;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final RelativeLayout electionMaster;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final RelativeLayout fourthLayout;
    /**
     * Bit 0x1 marks a changed masters list and bit 0x2 a full invalidation; starting at -1 keeps
     * every bit set until the constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final LinearLayout bottomLayout;

    @NonNull
    private final TextView emptyText;

    @NonNull
    private final SimpleDraweeView avatarOne;

    @NonNull
    private final SimpleDraweeView avatarTwo;

    @NonNull
    private final SimpleDraweeView avatarFour;

    @NonNull
    private final SimpleDraweeView avatarThree;

    public AdapterGroupListMastersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Thirteen slots cover the highest index used below (12) plus one; the views cleared with
        // setTag(null) afterwards are exactly those not looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, sViewsWithIds);
        this.divider = (ImageView)bindings[12];
        this.electionMaster = (RelativeLayout)bindings[11];
        this.firstLayout = (RelativeLayout)bindings[2];
        this.firstLayout.setTag(null);
        this.secondLayout = (RelativeLayout)bindings[4];
        this.secondLayout.setTag(null);
        this.thirdLayout = (RelativeLayout)bindings[6];
        this.thirdLayout.setTag(null);
        this.fourthLayout = (RelativeLayout)bindings[8];
        this.fourthLayout.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (LinearLayout)bindings[1];
        this.bottomLayout.setTag(null);
        this.emptyText = (TextView)bindings[10];
        this.emptyText.setTag(null);
        this.avatarOne = (SimpleDraweeView)bindings[3];
        this.avatarOne.setTag(null);
        this.avatarTwo = (SimpleDraweeView)bindings[5];
        this.avatarTwo.setTag(null);
        this.avatarFour = (SimpleDraweeView)bindings[7];
        this.avatarFour.setTag(null);
        this.avatarThree = (SimpleDraweeView)bindings[9];
        this.avatarThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending masters bit is replaced by the
                // full-refresh bit; executeBindings treats both the same through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 36 is the variable id routed to masters; any other id is left unhandled and reported
            // with false, and a value of another type fails the cast.
            if (36 == variableId) {
                setMasters((List<Masters>) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setMasters(@Nullable List<Masters> masters) {
        this.masters = masters;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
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
        // The list is read once after the flags are taken, so a setMasters arriving later only
        // sets a new dirty bit for the next pass.
        List<Masters> mastersList = masters;

        // Either dirty bit redraws the whole row, and a null list counts as zero masters.
        if ((dirtyFlags & 0x3L) != 0) {
            int mastersSize = (mastersList != null) ? mastersList.size() : 0;
            boolean hasFirst = mastersSize > 0;
            boolean hasSecond = mastersSize > 1;
            boolean hasThird = mastersSize > 2;
            boolean hasFourth = mastersSize > 3;
            boolean noMasters = mastersSize == 0;

            // a missing master or avatar is shown as an empty image uri
            String[] avatars = {"", "", "", ""};
            // Only the first four entries are read; with three masters whose second has a null
            // avatar, avatars ends as {a0, "", a2, ""}.
            for (int index = 0; index < mastersSize && index < avatars.length; index++) {
                Masters master = mastersList.get(index);
                String avatar = master != null ? master.getAvatar() : null;
                if (avatar != null) {
                    avatars[index] = avatar;
                }
            }

            // INVISIBLE keeps a slot's space so filled slots hold their positions; for two masters
            // the first two show and the last two are hidden but still laid out.
            this.firstLayout.setVisibility(hasFirst ? View.VISIBLE : View.INVISIBLE);
            this.secondLayout.setVisibility(hasSecond ? View.VISIBLE : View.INVISIBLE);
            this.thirdLayout.setVisibility(hasThird ? View.VISIBLE : View.INVISIBLE);
            this.fourthLayout.setVisibility(hasFourth ? View.VISIBLE : View.INVISIBLE);
            // The bottom strip and the empty text are exclusive: any master shows the strip and
            // removes the text with GONE, and an empty or null list does the reverse.
            this.bottomLayout.setVisibility(hasFirst ? View.VISIBLE : View.GONE);
            this.emptyText.setVisibility(noMasters ? View.VISIBLE : View.GONE);
            // Each avatar view gets its slot's string parsed as a Uri, including slots left empty.
            this.avatarOne.setImageURI(Uri.parse(avatars[0]));
            this.avatarTwo.setImageURI(Uri.parse(avatars[1]));
            this.avatarFour.setImageURI(Uri.parse(avatars[2]));
            this.avatarThree.setImageURI(Uri.parse(avatars[3]));
        }
    }

    @NonNull
    public static AdapterGroupListMastersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterGroupListMastersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (AdapterGroupListMastersBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_group_list_masters, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterGroupListMastersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other tag, null included,
        // throws before a binding is built.
        if (!"layout/adapter_group_list_masters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterGroupListMastersBinding(bindingComponent, view);
    }
}
