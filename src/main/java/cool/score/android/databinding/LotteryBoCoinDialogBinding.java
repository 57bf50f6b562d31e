/*
 * Binds a dialog layout whose LinearLayout root holds an included item layout and five text views,
 * and forwards one LotteryPosts value into the included binding. setPosts stores the value, sets a
 * dirty bit and asks for a rebind. executeBindings then copies the posts into the child and runs
 * the child's pending bindings in the same pass. Parent and child share invalidation:
 * invalidateAll and hasPendingBindings both reach the child, and a change the child reports marks
 * this binding dirty through onFieldChange.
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
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.LotteryPosts;

public class LotteryBoCoinDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The root in slot 0 holds one include, which is placed at slot 1 and inflated from the
        // named item layout. The plain text views follow in slots 2 to 6.
        includes.setIncludes(0, new String[] {"adapter_lottery_recommend_all_item"},
                new int[] {1}, new int[] {R.layout.adapter_lottery_recommend_all_item});
        viewIdMap.put(R.id.hour, 2);
        viewIdMap.put(R.id.minute, 3);
        viewIdMap.put(R.id.second, 4);
        viewIdMap.put(R.id.cancel, 5);
        viewIdMap.put(R.id.confirm, 6);
    }

    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final TextView hour;
    @Nullable
    public final LotteryRecommendAllItemBinding includedItem;
    // variables
    @Nullable
    private LotteryPosts posts;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView minute;
    @NonNull
    public final TextView second;
    // dirty flag
    private long dirtyFlags = -1;

    public LotteryBoCoinDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed: the included binding, which setContainedBinding below
        // registers as field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.cancel = (TextView) bindings[5];
        this.confirm = (TextView) bindings[6];
        this.hour = (TextView) bindings[2];
        this.includedItem = (LotteryRecommendAllItemBinding) bindings[1];
        setContainedBinding(this.includedItem);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.minute = (TextView) bindings[3];
        this.second = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 means the child changed, 0x2 means posts was set and 0x4 means a full
                // invalidation. Assigning 0x4 here replaces any earlier bits.
                dirtyFlags = 0x4L;
        }
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included binding still counts, so callers waiting for a settled
        // view also wait for the child.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the posts variable is refused by returning false.
        if (33 == variableId) {
            setPosts((LotteryPosts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosts(@Nullable LotteryPosts posts) {
        this.posts = posts;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedItem((LotteryRecommendAllItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedItem(LotteryRecommendAllItemBinding Item, int fieldId) {
        // Only field id 0 of the child counts. Returning true tells the base class that a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read after the flags are cleared, so a setPosts that arrives during this
        // pass sets its bit again and gets its own rebind.
        cool.score.android.io.model.LotteryPosts posts = this.posts;

        // Mask 0x6 covers a new posts value (0x2) and a full invalidation (0x4). For example,
        // after setPosts alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so the child receives
        // the new posts.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedItem.setPosts(posts);
        }
        // Only a full invalidation resets the child to collapsed, so a later setPosts leaves its
        // expanded state as it is.
        if ((dirtyFlags & 0x4L) != 0) {
            this.includedItem.setIsExpanded(false);
        }
        // Runs the child's bindings now, inside this pass, instead of waiting for its own
        // scheduled rebind.
        executeBindingsOn(includedItem);
    }
    @NonNull
    public static LotteryBoCoinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LotteryBoCoinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LotteryBoCoinDialogBinding)DataBindingUtil.<LotteryBoCoinDialogBinding>inflate(inflater, cool.score.android.R.layout.dialog_pay_bo_coin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LotteryBoCoinDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_pay_bo_coin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LotteryBoCoinDialogBinding(bindingComponent, view);
    }
}
