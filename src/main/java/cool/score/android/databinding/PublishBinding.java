/*
 * Binds one feed entry to a publish row: cover image, year, time, type label, heat text and a
 * title. setFeed stores the entry and sets bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock, derives every text from the
 * feed and its post, and writes all six bound views at once. Higher local bits record which branch
 * was taken, so that the post content is read only when the title is empty. The inflate overloads
 * and bind produce an instance for the adapter_publish layout.
 */
package cool.score.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Feed;

public class PublishBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.article_zone, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout articleZone;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView cover;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView heatText;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView type;
    @NonNull
    public final android.widget.TextView yearText;
    // variables
    @Nullable
    private Feed feed;

    public PublishBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are nine slots: 0 to 6 are the tagged views bound below, and 7 and 8 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.articleZone = (android.widget.LinearLayout) bindings[7];
        this.cover = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.cover.setTag(null);
        // articleZone and divider are found by their IDs, not by a binding tag, so no tag is
        // cleared on them.
        this.divider = (android.view.View) bindings[8];
        this.yearText = (android.widget.TextView) bindings[1];
        this.yearText.setTag(null);
        this.heatText = (android.widget.TextView) bindings[4];
        this.heatText.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.time = (android.widget.TextView) bindings[2];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[6];
        this.title.setTag(null);
        this.type = (android.widget.TextView) bindings[3];
        this.type.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so all six views are written on the first pass even while feed
        // is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable ID is handled; for any other ID the method returns false without
        // touching the feed.
        if (14 == variableId) {
            setFeed((Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeed(@Nullable Feed feed) {
        this.feed = feed;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a feed set during a pass
            // is picked up by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
        // split binding data
        Feed bindingDataFeed = feed;
        // Every derived value starts at a default, so a null feed or a null post still yields
        // text: heat 0, time 0 and type 0. Type 0 is not 1, so it gets the post label.
        Feed.Post post = null;
        java.lang.String postImage = null;
        java.lang.String postTitle = null;
        java.lang.String postContent = null;
        int postHeatValue = 0;
        long feedTime = 0;
        int feedType = 0;
        java.lang.String yearValue = null;
        java.lang.String bindingDataYearText = null;
        java.lang.String bindingDataTimeText = null;
        java.lang.String bindingDataHeatText = null;
        java.lang.String bindingDataTypeText = null;
        java.lang.String bindingDataTitleText = null;
        java.lang.String bindingDataContentText = null;
        boolean bindingDataIsArticle = false;
        boolean hasPostImage = false;
        boolean isPostTitleEmpty = false;
        boolean isPostContentEmpty = false;
        android.net.Uri coverUri = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (bindingDataFeed != null) {
                post = bindingDataFeed.getPost();
                feedTime = bindingDataFeed.getTime();
                feedType = bindingDataFeed.getType();
            }
            if (post != null) {
                postImage = post.getImage();
                postTitle = post.getTitle();
                postHeatValue = post.getHeatValue();
            }
            // Example: a feed of type 1 whose post has heat value 42 and an image URL yields the
            // article label, heat text 42 followed by the fixed suffix, and that URL as the cover.
            // A feed of type 2 gets the post label instead.
            yearValue = TextFormatter.formatClock(feedTime);
            bindingDataTimeText = TextFormatter.formatDateTimeFull(feedTime);
            bindingDataIsArticle = feedType == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (bindingDataIsArticle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            hasPostImage = postImage != null;
            isPostTitleEmpty = android.text.TextUtils.isEmpty(postTitle);
            bindingDataHeatText = postHeatValue + "热度";
            bindingDataYearText = yearValue + "年";
            bindingDataTypeText = bindingDataIsArticle ? "发表了文章":"发表了帖子";
            if((dirtyFlags & 0x3L) != 0) {
                if(hasPostImage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x80 records that the title is null or empty, which is the only case in
                // which the content is needed.
                if(isPostTitleEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // the content is only read when the title is empty
        if ((dirtyFlags & 0x80L) != 0) {
            if (bindingDataFeed != null) {
                post = bindingDataFeed.getPost();
            }
            if (post != null) {
                postContent = post.getContent();
            }
            // A null content counts as empty here, and an empty content falls back to the fixed
            // image-share label below.
            isPostContentEmpty = android.text.TextUtils.isEmpty(postContent);
            if((dirtyFlags & 0x80L) != 0) {
                if(isPostContentEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasPostImage) {
                    coverUri = android.net.Uri.parse(postImage);
            }
            else {
                    // A missing image still sets an empty parsed URI, so a reused row does not
                    // keep the cover of its previous entry.
                    coverUri = android.net.Uri.parse("");
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (!isPostContentEmpty) {
                    bindingDataContentText = postContent;
            }
            else {
                    bindingDataContentText = "分享图片";
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (!isPostTitleEmpty) {
                    bindingDataTitleText = postTitle;
            }
            else {
                    // The title falls back in order: the post title, then the content, then the
                    // fixed label. Example: an empty title with content hi shows hi, and an empty
                    // title with empty content shows the label. When the title is non-empty,
                    // bindingDataContentText stays null and is never used.
                    bindingDataTitleText = bindingDataContentText;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All six views are set in one block, because every value depends on feed alone.
            this.cover.setImageURI(coverUri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yearText, bindingDataYearText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.heatText, bindingDataHeatText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, bindingDataTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, bindingDataTitleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.type, bindingDataTypeText);
        }
    }
    @NonNull
    public static PublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates adapter_publish through DataBindingUtil; the cast to this type depends on that
        // layout being the one this class is built for.
        return (PublishBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cool.score.android.R.layout.adapter_publish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag is not the one for adapter_publish.
        if (!"layout/adapter_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
        flag 2 (0x4L): feed.type != 1
        flag 3 (0x8L): feed.type == 1
        flag 4 (0x10L): post.image == null
        flag 5 (0x20L): post.image != null
        flag 6 (0x40L): !TextUtils.isEmpty(post.title)
        flag 7 (0x80L): TextUtils.isEmpty(post.title)
        flag 8 (0x100L): !TextUtils.isEmpty(post.content)
        flag 9 (0x200L): TextUtils.isEmpty(post.content)
    flag mapping end*/
}
