/*
 * Binds a news card: a header include whose title follows name, and four included news items
 * filled from the first four entries of a posts list. setPosts, setName and change notices from
 * the items OR bits into mDirtyFlags and request a rebind. executeBindings takes those bits and
 * uses the list size to decide which items have a post. It then gives each item its post (or null)
 * and a divider visibility, and entries past the fourth are never read.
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

import cool.score.android.R;
import cool.score.android.io.model.TeamLeagueNewsPosts;

import java.util.List;

/**
 * Bits of mDirtyFlags are as follows: 0x1 to 0x8 mark changes in newsItem1 to newsItem4, 0x10
 * marks new posts, 0x20 a new name and 0x40 a full invalidation. Higher bits exist only in
 * executeBindings' local copy.
 */
public class TeamMatchNewsBinding extends ViewDataBinding {

    /**
     * There are seven bound objects: the root, the inner LinearLayout, the header include and four
     * item includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Binding 1 holds four copies of the item layout at bindings 3 to 6.
        sIncludes.setIncludes(1, 
            new String[] {"adapter_team_match_match_news_item", "adapter_team_match_match_news_item", "adapter_team_match_match_news_item", "adapter_team_match_match_news_item"},
            new int[] {3,4,5,6},
            new int[] {R.layout.adapter_team_match_match_news_item,R.layout.adapter_team_match_match_news_item,R.layout.adapter_team_match_match_news_item,R.layout.adapter_team_match_match_news_item});
        // The root holds the header layout at binding 2.
        sIncludes.setIncludes(0, 
            new String[] {"adapter_team_match_item_head"},
            new int[] {2},
            new int[] {R.layout.adapter_team_match_item_head});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final TeamMatchItemHeadBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    public final TeamMatchNewsItemBinding newsItem1;
    @Nullable
    public final TeamMatchNewsItemBinding newsItem2;
    @Nullable
    public final TeamMatchNewsItemBinding newsItem3;
    @Nullable
    public final TeamMatchNewsItemBinding newsItem4;
    // variables
    @Nullable
    private List<TeamLeagueNewsPosts> mPosts;
    @Nullable
    private String mName;

    public TeamMatchNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, and it matches cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // The casts below depend on the indexes set up in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (TeamMatchItemHeadBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.newsItem1 = (TeamMatchNewsItemBinding) bindings[3];
        setContainedBinding(this.newsItem1);
        this.newsItem2 = (TeamMatchNewsItemBinding) bindings[4];
        setContainedBinding(this.newsItem2);
        this.newsItem3 = (TeamMatchNewsItemBinding) bindings[5];
        setContainedBinding(this.newsItem3);
        this.newsItem4 = (TeamMatchNewsItemBinding) bindings[6];
        setContainedBinding(this.newsItem4);
        setRootTag(root);
        // The first pass therefore fills the header and all four items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x40 instead of OR-ing it; 0x40 is in masks 0x50 and 0x60, so
                // everything is recomputed.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        newsItem1.invalidateAll();
        newsItem2.invalidateAll();
        newsItem3.invalidateAll();
        newsItem4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (newsItem1.hasPendingBindings()) {
            return true;
        }
        if (newsItem2.hasPendingBindings()) {
            return true;
        }
        if (newsItem3.hasPendingBindings()) {
            return true;
        }
        if (newsItem4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ids 50 (posts) and 43 (name) are handled, and any other id returns false. A value that
     * is not a List or a String makes the cast throw.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            setPosts((List<TeamLeagueNewsPosts>) variable);
        }
        else if (43 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every call sets 0x10 even if the list is the same. That bit is in mask 0x50, so all four
     * items are refilled.
     */
    public void setPosts(@Nullable List<TeamLeagueNewsPosts> Posts) {
        this.mPosts = Posts;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    /**
     * 0x20 is in mask 0x60 only, so a new name retitles the header without touching the items.
     */
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the four item includes. Only fieldId 0 sets a bit, and none of those
        // bits is in any mask below, so such a change only leads to executeBindingsOn for that
        // item.
        switch (localFieldId) {
            case 0 :
                return onChangeNewsItem1((TeamMatchNewsItemBinding) object, fieldId);
            case 1 :
                return onChangeNewsItem2((TeamMatchNewsItemBinding) object, fieldId);
            case 2 :
                return onChangeNewsItem3((TeamMatchNewsItemBinding) object, fieldId);
            case 3 :
                return onChangeNewsItem4((TeamMatchNewsItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewsItem1(TeamMatchNewsItemBinding NewsItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsItem2(TeamMatchNewsItemBinding NewsItem2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsItem3(TeamMatchNewsItemBinding NewsItem3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsItem4(TeamMatchNewsItemBinding NewsItem4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together, so a change that arrives during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<TeamLeagueNewsPosts> posts1 = mPosts;
        TeamLeagueNewsPosts firstPost = null;
        TeamLeagueNewsPosts thirdPost = null;
        String name = mName;
        TeamLeagueNewsPosts secondPost = null;
        boolean hasFirst;
        int thirdVisibility;
        boolean hasThird;
        int secondVisibility;
        boolean hasSecond;
        boolean hasFourth;
        int firstVisibility;
        // 0x50 means new posts or a full invalidation, and a null list counts as size 0. For
        // example, three posts make hasFirst, hasSecond and hasThird true and hasFourth false.
        if ((dirtyFlags & 0x50L) != 0) {
            int size;
            if (posts1 != null) {
                size = posts1.size();
            }
            else {
                size = 0;
            }
            hasThird = size > 2;
            hasSecond = size > 1;
            hasFourth = size > 3;
            hasFirst = size > 0;
            // hasThird picks 0x40000, which allows reading the third post. In the same way,
            // 0x1000, 0x100000 and 0x100 allow reading the second, fourth and first posts.
            if((dirtyFlags & 0x50L) != 0) {
                if(hasThird) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(hasSecond) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(hasFourth) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(hasFirst) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so an item's divider shows only when that
            // item has a post. With an empty or null list, all three are 8.
            thirdVisibility = hasThird ? 0 : 8;
            secondVisibility = hasSecond ? 0 : 8;
            firstVisibility = hasFirst ? 0 : 8;
        }
        else {
            // These defaults are never pushed, because every use below is under the same 0x50
            // mask.
            hasThird = false;
            secondVisibility = 0;
            hasSecond = false;
            hasFourth = false;
            firstVisibility = 0;
            thirdVisibility = 0;
            hasFirst = false;
        }
        // Each get is guarded by its own has-bit, so an index is read only when the size exceeds
        // it. With two posts, get(2) and get(3) never run.
        if ((dirtyFlags & 0x100L) != 0 && posts1 != null) {
            firstPost = posts1.get(0);
        }
        if ((dirtyFlags & 0x40000L) != 0 && posts1 != null) {
            thirdPost = posts1.get(2);
        }
        if ((dirtyFlags & 0x1000L) != 0 && posts1 != null) {
            secondPost = posts1.get(1);
        }
        TeamLeagueNewsPosts fourthPost = (dirtyFlags & 0x100000L) != 0 && posts1 != null ? posts1.get(3) : null;
        TeamLeagueNewsPosts thirdItem;
        TeamLeagueNewsPosts secondItem;
        TeamLeagueNewsPosts firstItem;
        // Any item without a post is handed null.
        if ((dirtyFlags & 0x50L) != 0) {
            firstItem = hasFirst ? firstPost : null;
            secondItem = hasSecond ? secondPost : null;
            thirdItem = hasThird ? thirdPost : null;
            if (!hasFourth) {
                fourthPost = null;
            }
        }
        else {
            fourthPost = null;
            thirdItem = null;
            secondItem = null;
            firstItem = null;
        }
        // On a full invalidation, the header's more-text comes from a string resource and the
        // fourth divider is set to 8. The list never changes that divider.
        if ((dirtyFlags & 0x40L) != 0) {
                mboundView0.setMoreText(getRoot().getResources().getString(R.string.team_more_news));
                this.newsItem4.setDividerVisibility(8);
        }
        // A null name is passed to the header unchanged.
        if ((dirtyFlags & 0x60L) != 0) {
                this.mboundView0.setTitle(name);
        }
        // All four items are refilled together whenever the list or a full invalidation triggers
        // it.
        if ((dirtyFlags & 0x50L) != 0) {
                this.newsItem1.setDividerVisibility(firstVisibility);
                this.newsItem1.setPosts(firstItem);
                this.newsItem2.setDividerVisibility(secondVisibility);
                this.newsItem2.setPosts(secondItem);
                this.newsItem3.setDividerVisibility(thirdVisibility);
                this.newsItem3.setPosts(thirdItem);
                this.newsItem4.setPosts(fourthPost);
        }
        // The includes apply the values just set within this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(newsItem1);
        executeBindingsOn(newsItem2);
        executeBindingsOn(newsItem3);
        executeBindingsOn(newsItem4);
    }

    @NonNull
    public static TeamMatchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamMatchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_team_match_match_news and returns the binding created for it.
        return (TeamMatchNewsBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_team_match_match_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamMatchNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws.
        if (!"layout/adapter_team_match_match_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchNewsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
