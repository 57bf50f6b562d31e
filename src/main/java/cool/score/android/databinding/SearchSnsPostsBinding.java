/*
 * Binds a list of social-post search results to a section made of a title row, up to three post
 * rows and a look-more row, each an included layout with its own child binding. The posts list, a
 * click handler for the post rows and a presenter for the look-more row arrive through setters or
 * setVariable, and each sets its own dirty bit. invalidateAll sets a separate bit and passes the
 * invalidation on to every child. executeBindings shows or hides rows by list size and passes the
 * posts, handlers and section title down to the children. It then runs each child's pending
 * bindings in the same pass.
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
import cool.score.android.io.model.SearchSnsPostsResult;
import cool.score.android.ui.pc.ModuleClickHandler;

import java.util.List;

public class SearchSnsPostsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only the first three entries are displayed, while the list size also decides whether the
     * look-more row appears.
     */
    @Nullable
    private List<SearchSnsPostsResult> postsList;
    @Nullable
    private SearchResultClickHandler clickEvent;
    @Nullable
    private ModuleClickHandler presenter;
    // views
    @Nullable
    private final SearchTitleItemBinding titleItem;
    @NonNull
    private final LinearLayout container;
    @Nullable
    private final SearchSnsPostsItemBinding postItemFirst;
    @Nullable
    private final SearchSnsPostsItemBinding postItemSecond;
    @Nullable
    private final SearchSnsPostsItemBinding postItemThird;
    @Nullable
    private final SearchLookMoreBinding lookMore;
    /**
     * Bit 0x1 is the posts list, 0x2 the presenter, 0x4 the click handler and 0x8 a full
     * invalidation; each output in executeBindings checks only the bits it depends on.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Six slots: the root container at 0, and the included layouts in slots 1 to 5 in the
        // order title, three post rows and look-more; the constructor casts rely on this order.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"adapter_search_title_item", "adapter_search_sns_posts_item", "adapter_search_sns_posts_item", "adapter_search_sns_posts_item", "adapter_search_look_more"},
                new int[]{1, 2, 3, 4, 5},
                new int[]{R.layout.adapter_search_title_item, R.layout.adapter_search_sns_posts_item, R.layout.adapter_search_sns_posts_item, R.layout.adapter_search_sns_posts_item, R.layout.adapter_search_look_more});
        // No views are located by id alone; every child view comes from an included layout.
        sViewsWithIds = null;
    }

    public SearchSnsPostsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleItem = (SearchTitleItemBinding) bindings[1];
        // Registers each included binding as a child of this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.titleItem);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.postItemFirst = (SearchSnsPostsItemBinding) bindings[2];
        setContainedBinding(this.postItemFirst);
        this.postItemSecond = (SearchSnsPostsItemBinding) bindings[3];
        setContainedBinding(this.postItemSecond);
        this.postItemThird = (SearchSnsPostsItemBinding) bindings[4];
        setContainedBinding(this.postItemThird);
        this.lookMore = (SearchLookMoreBinding) bindings[5];
        setContainedBinding(this.lookMore);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x8 and then invalidates every child, so this binding and all included
            // layouts redo their work on the next pass.
            mDirtyFlags = 0x8L;
        }
        titleItem.invalidateAll();
        postItemFirst.invalidateAll();
        postItemSecond.invalidateAll();
        postItemThird.invalidateAll();
        lookMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for the whole section.
        if (titleItem.hasPendingBindings()) {
            return true;
        }
        if (postItemFirst.hasPendingBindings()) {
            return true;
        }
        if (postItemSecond.hasPendingBindings()) {
            return true;
        }
        if (postItemThird.hasPendingBindings()) {
            return true;
        }
        if (lookMore.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 65, 28 and 58 select the posts list, presenter and click handler; any other id
        // returns false.
        if (65 == variableId) {
            setPostsList((List<SearchSnsPostsResult>) variable);
        } else if (28 == variableId) {
            setPresenter((ModuleClickHandler) variable);
        } else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPostsList(@Nullable List<SearchSnsPostsResult> postsList) {
        this.postsList = postsList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public void setPresenter(@Nullable ModuleClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler clickEvent) {
        this.clickEvent = clickEvent;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchSnsPostsResult secondPost = null;
        SearchSnsPostsResult thirdPost = null;
        // Fields are copied into locals once, so the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        List<SearchSnsPostsResult> posts = postsList;
        ModuleClickHandler currentPresenter = presenter;
        SearchResultClickHandler currentClickEvent = clickEvent;
        boolean hasSecond;
        int containerVisibility;
        boolean hasFirst;
        int thirdVisibility;
        boolean hasThird;
        int secondVisibility;
        int lookMoreVisibility;
        // Mask 9 means the list changed or everything was invalidated. With three posts, for
        // example, hasFirst, hasSecond and hasThird are true and hasMore is false, so all three
        // rows show and look-more is GONE.
        if ((dirtyFlags & 9L) != 0) {
            int size;
            if (posts != null) {
                size = posts.size();
            } else {
                size = 0;
            }
            hasFirst = size > 0;
            hasThird = size > 2;
            hasSecond = size > 1;
            // "look more" is only shown when there are more than three posts
            boolean hasMore = size > 3;
            // Branch bits 0x800, 0x200 and 0x80 record that a first, third or second post exists,
            // and they gate the list reads below.
            if ((dirtyFlags & 9L) != 0) {
                if (hasFirst) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
                }
            }
            if ((dirtyFlags & 9L) != 0) {
                if (hasThird) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100L;
                }
            }
            if ((dirtyFlags & 9L) != 0) {
                if (hasSecond) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                }
            }
            if ((dirtyFlags & 9L) != 0) {
                if (hasMore) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // The container, title row and first post row share this one visibility, so a null or
            // empty list hides the whole section.
            if (hasFirst) {
                containerVisibility = 0;
            } else {
                containerVisibility = 8;
            }
            thirdVisibility = hasThird ? 0 : 8;
            secondVisibility = hasSecond ? 0 : 8;
            lookMoreVisibility = hasMore ? 0 : 8;
        } else {
            hasFirst = false;
            thirdVisibility = 0;
            hasThird = false;
            secondVisibility = 0;
            lookMoreVisibility = 0;
            hasSecond = false;
            containerVisibility = 0;
        }
        // Each get runs only when its branch bit shows the list is long enough, so indices 1 and 2
        // are always within range.
        if ((dirtyFlags & 0x80L) != 0 && posts != null) {
            secondPost = posts.get(1);
        }
        if ((dirtyFlags & 0x200L) != 0 && posts != null) {
            thirdPost = posts.get(2);
        }
        SearchSnsPostsResult firstPost = (dirtyFlags & 0x800L) != 0 && posts != null ? posts.get(0) : null;
        SearchSnsPostsResult boundThird;
        SearchSnsPostsResult boundSecond;
        if ((dirtyFlags & 9L) != 0) {
            boundSecond = hasSecond ? secondPost : null;
            boundThird = hasThird ? thirdPost : null;
            // Hidden rows receive a null result rather than a post left over from an earlier list.
            if (!hasFirst) {
                firstPost = null;
            }
        } else {
            firstPost = null;
            boundThird = null;
            boundSecond = null;
        }
        if ((dirtyFlags & 8L) != 0) {
            // The title comes from a fixed string resource, so it is set only on a full
            // invalidation.
            titleItem.setText(getRoot().getResources().getString(R.string.search_sns_posts));
        }
        if ((dirtyFlags & 9L) != 0) {
            titleItem.setVisibility(containerVisibility);
            container.setVisibility(containerVisibility);
            postItemFirst.setSearchResult(firstPost);
            postItemFirst.setVisibility(containerVisibility);
            postItemSecond.setSearchResult(boundSecond);
            postItemSecond.setVisibility(secondVisibility);
            postItemThird.setSearchResult(boundThird);
            postItemThird.setVisibility(thirdVisibility);
            lookMore.setVisibility(lookMoreVisibility);
        }
        // Mask 0xc: the click handler changed or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            postItemFirst.setSearchResultClickEvent(currentClickEvent);
            postItemSecond.setSearchResultClickEvent(currentClickEvent);
            postItemThird.setSearchResultClickEvent(currentClickEvent);
        }
        // Mask 0xa: the presenter changed or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {
            lookMore.setHandler(currentPresenter);
        }
        // Runs each child's pending bindings now, so the values passed down above reach the child
        // views in this same pass.
        executeBindingsOn(titleItem);
        executeBindingsOn(postItemFirst);
        executeBindingsOn(postItemSecond);
        executeBindingsOn(postItemThird);
        executeBindingsOn(lookMore);
    }

    @NonNull
    public static SearchSnsPostsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the first variant of adapter_search_sns_posts; any other
        // view fails at once, with its tag in the message.
        if (!"layout/adapter_search_sns_posts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchSnsPostsBinding(bindingComponent, view);
    }
}
