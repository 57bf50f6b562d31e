/*
 * Binds a section title and a list of PostsToHome onto a LinearLayout that holds a TextView and a
 * RecyclerView. Each setter stores its value and marks its own bit through variableChanged.
 * executeBindings takes the flags and updates only the views whose bit, or the full bit 0x4, is
 * set. The list's items are never given to the RecyclerView here; only its visibility follows
 * whether the list has posts.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cool.score.android.R;
import cool.score.android.io.model.PostsToHome;

/**
 * The block of posts pushed to the fans square: a section title over a horizontal list. The list
 * is hidden while there are no posts. Bits: 0x1 title, 0x2 postsToHomeList, 0x4 full rebind.
 */
public class FansSquareListToHomeAdapterBinder extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // Slot 0 of the bindings array is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.posts_list, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView postsList;
    @Nullable
    private String mTitle;
    @Nullable
    private List<PostsToHome> mPostsList;

    public FansSquareListToHomeAdapterBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0x4L);
        // The 3 counts the root plus title and posts_list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.postsList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The cast to List<PostsToHome> is unchecked. A list of another element type is accepted here
     * and fails only where an element is later read as PostsToHome.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 75 selects the title and id 52 the posts list. Any other id returns false.
        if (75 == variableId) {
            setTitle((String) variable);
        } else if (52 == variableId) {
            setPostsList((List<PostsToHome>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        variableChanged(0x1L, 75);
    }

    public void setPostsList(@Nullable List<PostsToHome> PostsList) {
        this.mPostsList = PostsList;
        // The reference is stored as given, so a change made later inside the same list marks
        // nothing dirty until setPostsList is called again.
        variableChanged(0x2L, 52);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = takeDirtyFlags();
        String title = mTitle;
        List<PostsToHome> postsList = mPostsList;
        // The starting 0 equals View.VISIBLE, but it is only read under the 0x6 mask, where it has
        // just been reassigned.
        int postsListVisibility = 0;
        // The 0x6 mask means the list bit or the full bit. For example, a setTitle call alone sets
        // only 0x1, so the visibility is neither computed nor written.
        if ((dirtyFlags & 0x6L) != 0) {
            // read postsList == null || postsList.isEmpty() ? View.GONE : View.VISIBLE
            postsListVisibility = (postsList == null || postsList.isEmpty()) ? View.GONE : View.VISIBLE;
        }
        // The 0x5 mask means the title bit or the full bit. A null title leaves the TextView
        // empty.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, an empty list, or a null list on a full rebind, gives View.GONE, which
            // also frees the space the list took. A list with one post gives View.VISIBLE.
            this.postsList.setVisibility(postsListVisibility);
        }
    }

    @NonNull
    public static FansSquareListToHomeAdapterBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansSquareListToHomeAdapterBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FansSquareListToHomeAdapterBinder>inflate(inflater, R.layout.adapter_fans_square_list_to_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FansSquareListToHomeAdapterBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for adapter_fans_square_list_to_home. Any other tag, or none,
        // throws a RuntimeException.
        if (!"layout/adapter_fans_square_list_to_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FansSquareListToHomeAdapterBinder(bindingComponent, view);
    }
}
