/*
 * Fills one news item row from a TeamLeagueNewsPosts object and a divider visibility value. Each
 * setter stores its value, sets a bit in mDirtyFlags under the object's lock and asks for a
 * rebind. executeBindings later reads and clears the bits, derives the title, a relative time
 * string, the root visibility and a first image URI, and writes only the views whose inputs
 * changed. Bits 0x1 and 0x2 track posts and visibility, 0x4 comes from invalidateAll, and higher
 * bits are set during the pass to record which branch each check took.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cool.score.android.io.model.TeamLeagueNewsPosts;
import cool.score.android.ui.widget.CSSimpleDraweeView;
import cool.score.android.util.DateUtils;

import java.util.List;

public class TeamMatchNewsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CSSimpleDraweeView image;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView titleText;
    private long mDirtyFlags = -1L;
    @Nullable
    private TeamLeagueNewsPosts posts;
    @Nullable
    private Integer visibility;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TeamMatchNewsItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // With no static tables, all 5 views are found through their tags: the root at slot 0 and
        // the four children at slots 1 to 4.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, TeamMatchNewsItemBinding.sIncludes, TeamMatchNewsItemBinding.sViewsWithIds);
        this.image = (CSSimpleDraweeView) mapBindings[1];
        this.image.setTag((Object) null);
        this.rootLayout = (RelativeLayout) mapBindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText = (TextView) mapBindings[2];
        this.titleText.setTag((Object) null);
        this.divider = (View) mapBindings[3];
        this.divider.setTag((Object) null);
        this.timeText = (TextView) mapBindings[4];
        this.timeText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both the 0x5 and 0x6 masks used in executeBindings, so a full pass
            // rewrites every view.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Each known id routes to its setter; an unknown id returns false and changes nothing.
        if (72 == variableId) {
            this.setPosts((TeamLeagueNewsPosts) variable);
        } else if (24 == variableId) {
            this.setDividerVisibility((Integer) variable);
        } else {
            b = false;
        }
        return b;
    }

    public void setPosts(@Nullable final TeamLeagueNewsPosts posts) {
        this.posts = posts;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(72);
        // The rebind is requested rather than run here, so the views update on a later pass that
        // can cover several setter calls.
        super.requestRebind();
    }

    public void setDividerVisibility(@Nullable final Integer visibility) {
        this.visibility = visibility;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TeamLeagueNewsPosts posts = this.posts;
        String imageUrl = null;
        int hasImage = 0;
        String title = null;
        long time = 0L;
        final Integer visibility = this.visibility;
        int hasImages = 0;
        List<String> imageUrls = null;
        String timeString = null;
        int rootVisibility = 0;
        int hasImageList = 0;
        int dividerVisibility = 0;
        // 0x5 matches when posts changed or on a full invalidate; a change to visibility alone
        // skips all post-derived work and leaves the image, title and time untouched.
        if ((dirtyFlags & 0x5L) != 0L) {
            final boolean b = posts != null;
            if ((dirtyFlags & 0x5L) != 0L) {
                // Bit 0x100 or 0x80 records whether posts was non-null, for use later in this
                // pass.
                if (b) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (posts != null) {
                title = posts.getTitle();
                time = posts.getTime();
                imageUrls = posts.getImageUrls();
            }
            if (b) {
                rootVisibility = 0;
            } else {
                // A null posts hides the whole row (8 is View.GONE, 0 is View.VISIBLE), while
                // title and imageUrls stay null and time stays 0.
                rootVisibility = 8;
            }
            timeString = DateUtils.formatTimeAgo(time);
            // At this point hasImageList only means the list is non-null, and bit 0x10 gates the
            // size check below.
            hasImageList = (imageUrls != null) ? 1 : 0;
            if ((dirtyFlags & 0x5L) != 0L) {
                if (hasImageList != 0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // safeUnbox turns a null Integer into 0, which leaves the divider shown.
            dividerVisibility = DynamicUtil.safeUnbox(visibility);
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            hasImages = ((imageUrls != null) ? imageUrls.size() : 0);
            // Collapses the size to a 0 or 1 flag; it stays 0 when 0x10 was not set, that is, when
            // the list is null.
            hasImages = ((hasImages > 0) ? 1 : 0);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // From here hasImageList means non-null and non-empty, and 0x40 is set only in that
            // case, so get(0) below never runs on an empty list.
            hasImageList = ((hasImageList != 0 && hasImages != 0) ? 1 : 0);
            if ((dirtyFlags & 0x5L) != 0L) {
                if (hasImageList != 0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        String firstImageUrl = null;
        // Resolves the first image URL only when the list has a non-empty first entry
        resolveImageUrl:
        {
            // get(0) runs only under 0x40, that is, for a non-empty list; a null or empty first
            // entry leaves hasImage at 0.
            if ((dirtyFlags & 0x40L) != 0x0L) {
                String firstUrl;
                if (imageUrls != null) {
                    firstUrl = imageUrls.get(0);
                } else {
                    firstUrl = null;
                }
                hasImage = (TextUtils.isEmpty((CharSequence) firstUrl) ? 0 : 1);
            }
            if ((dirtyFlags & 0x5L) != 0x0L) {
                hasImage = ((hasImageList != 0 && hasImage != 0) ? 1 : 0);
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (hasImage != 0) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            // Example: imageUrls ["a.jpg"] sets 0x10, 0x40 and 0x400, so firstImageUrl becomes
            // "a.jpg"; an empty list sets 0x20 and 0x200, so this falls through to null.
            if ((dirtyFlags & 0x400L) != 0x0L && imageUrls != null) {
                firstImageUrl = imageUrls.get(0);
                break resolveImageUrl;
            }
            firstImageUrl = null;
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // With no usable image, an empty string replaces null, so Uri.parse always receives a
            // string whenever posts changed.
            if (hasImage == 0) {
                firstImageUrl = "";
            }
            imageUrl = firstImageUrl;
        }
        Uri imageUri = null;
        if ((dirtyFlags & 0x5L) != 0x0L) {
            imageUri = Uri.parse(imageUrl);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // These four writes share the 0x5 guard, so they run together whenever posts changes
            // or the whole binding is invalidated.
            this.image.setImageURI(imageUri);
            this.rootLayout.setVisibility(rootVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.timeText, timeString);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // Written only under 0x6, so setting posts alone never touches the divider.
            this.divider.setVisibility(dividerVisibility);
        }
    }

    @NonNull
    public static TeamMatchNewsItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The tag check protects the casts in the constructor; a view from any other layout throws
        // here.
        if ("layout/adapter_team_match_match_news_item_0".equals(view.getTag())) {
            return new TeamMatchNewsItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
