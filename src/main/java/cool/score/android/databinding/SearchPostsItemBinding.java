/*
 * Binds one search-post result to a list item made of a title, a label column, a heat line and an
 * image. Setting the result through setSearchPostsResult or setVariable marks a dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the instance
 * lock, derives every display value from the result and writes them to the views in one step.
 * Along the way it ORs branch bits into its local copy of the flags, so later steps read a field
 * from the result only when an earlier test selected that case. The static inflate and bind
 * methods create the binding from the adapter_search_posts_item layout.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.SearchPostsResult;
import cool.score.android.ui.widget.CSSimpleDraweeView;

import java.util.List;

public class SearchPostsItemBinding extends ViewDataBinding {
    /**
     * The layout nests no other layouts, so mapBindings has nothing to resolve as a child binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the divider's view id to binding slot 5, so the divider is found by its id rather than
     * a binding tag; this is why its tag is not cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * May be null; executeBindings then uses zero heat, an empty title, a hidden label column and
     * an empty image Uri.
     */
    @Nullable
    private SearchPostsResult searchPostsResult;
    // views
    @NonNull
    public final View divider;
    @NonNull
    public final CSSimpleDraweeView image;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final TextView replyCount;
    @NonNull
    public final TextView specialColumn;
    @NonNull
    public final TextView title;
    /**
     * Bit 0x1 means the result changed and bit 0x2 means a full invalidation; any bit in the 0x3
     * mask makes executeBindings recompute and rewrite every view. The all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
    }

    public SearchPostsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are resolved from the root: 0 container, 1 title, 2 special column, 3 reply
        // count, 4 image and 5 divider; the casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[5];
        this.image = (CSSimpleDraweeView) bindings[4];
        // Binding tags only serve to locate views during mapBindings, so they are cleared once
        // each view is held in a field.
        this.image.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.replyCount = (TextView) bindings[3];
        this.replyCount.setTag(null);
        this.specialColumn = (TextView) bindings[2];
        this.specialColumn.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        // Attaches this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them, because bit 0x2 on its own makes
            // executeBindings rebuild every value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unprocessed bit counts as pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 50 is the only variable this layout accepts; any other id returns false, so the
        // caller knows nothing was bound.
        if (50 == variableId) {
            setSearchPostsResult((SearchPostsResult) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchPostsResult(@Nullable SearchPostsResult searchPostsResult) {
        this.searchPostsResult = searchPostsResult;
        synchronized (this) {
            // Bit 0x1 lies inside the 0x3 mask, so the next pass recomputes every view from the
            // new result; observers of property 50 are notified before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the same lock the setters use means that a
        // concurrent setter's bit lands either in this snapshot or in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean firstImageUrlNull = false;
        SearchPostsResult result = searchPostsResult;
        int redirectType = 0;
        List<String> imageUrls = null;
        String label = null;
        Uri imageUri = null;
        String specialColumnText = null;
        boolean replyCountType6 = false;
        boolean redirectTypeZero;
        boolean titleNull;
        String heatText;
        boolean imageUrlsNull;
        boolean labelNull;
        String resultTitle;
        int specialColumnVisibility;
        // Work happens only when the result changed or everything was invalidated; otherwise the
        // values stay at neutral defaults and no view is written at the end.
        if ((dirtyFlags & 3L) != 0) {
            int heatValue;
            if (result != null) {
                redirectType = result.getRedirectType();
                imageUrls = result.getImageUrls();
                label = result.getLabel();
                heatValue = result.getHeatValue();
                resultTitle = result.getTitle();
            } else {
                resultTitle = null;
                heatValue = 0;
            }
            redirectTypeZero = redirectType == 0;
            imageUrlsNull = imageUrls == null;
            labelNull = label == null;
            boolean labelEmpty = TextUtils.isEmpty(label);
            // The numeric heat followed by a fixed suffix, so a heat of 42 gives "42 热度" and a
            // null result gives "0 热度".
            heatText = heatValue + " 热度";
            titleNull = resultTitle == null;
            // Each test records its outcome as a local branch bit: redirect type zero 0x80000 or
            // not 0x40000; image list null 0x2000 or present 0x1000; label null 0x20 or set 0x10;
            // label empty 0x800 or not 0x400; title null 0x200 or set 0x100. Later steps check
            // these bits.
            if ((dirtyFlags & 3L) != 0) {
                if (redirectTypeZero) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (imageUrlsNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (labelNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (labelEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (titleNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // View.GONE (8) hides the label column when the label is null or empty, and
            // View.VISIBLE (0) shows it otherwise.
            specialColumnVisibility = labelEmpty ? 8 : 0;
        } else {
            redirectType = 0;
            redirectTypeZero = false;
            heatText = null;
            imageUrls = null;
            resultTitle = null;
            titleNull = false;
            label = null;
            specialColumnVisibility = 0;
            imageUrlsNull = false;
            labelNull = false;
        }
        boolean hasImages;
        // Runs only when the image list is non-null; it then sets 0x8000 when the list holds at
        // least one entry and 0x4000 when it is empty.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (result != null) {
                imageUrls = result.getImageUrls();
            }
            hasImages = (imageUrls != null ? imageUrls.size() : 0) > 0;
            if ((dirtyFlags & 0x1000L) != 0) {
                if (hasImages) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            hasImages = false;
        }
        // <em> highlights in the title are shown in red
        Spanned titleSpanned;
        // Only a non-null title is converted: each <em> and </em> becomes a red font tag, then
        // Html.fromHtml builds styled text, so "a <em>b</em>" shows b in red.
        if ((dirtyFlags & 0x100L) != 0) {
            String highlightedTitle;
            if (resultTitle != null) {
                highlightedTitle = resultTitle.replaceAll("<em>", "<font color=#ff2121>");
            } else {
                highlightedTitle = null;
            }
            titleSpanned = Html.fromHtml(highlightedTitle != null ? highlightedTitle.replaceAll("</em>", "</font>") : null);
        } else {
            titleSpanned = null;
        }
        if ((dirtyFlags & 3L) != 0) {
            // A null label is shown as empty text.
            specialColumnText = labelNull ? "" : label;
        }
        // replyCount is only shown for redirect types 0, 1, 3, 6 and 9
        boolean replyCountType1;
        // Each stage of the reply-count chain tests the next type only if every earlier stage
        // failed: 0, else 1 (bit 0x40000), else 3 (bit 4), else 6 (bit 0x40), else 9 (bit
        // 0x100000). For type 6, tests 0, 1 and 3 fail, 0x40 is set, 6 matches and 0x200000 is
        // set.
        if ((dirtyFlags & 0x40000L) != 0) {
            replyCountType1 = redirectType == 1;
        } else {
            replyCountType1 = false;
        }
        CharSequence titleText;
        if ((dirtyFlags & 3L) != 0) {
            // A null title becomes empty text instead of the spanned HTML.
            titleText = titleNull ? "" : titleSpanned;
            if (redirectTypeZero) {
                replyCountType1 = true;
            }
            if ((dirtyFlags & 3L) != 0) {
                if (replyCountType1) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        } else {
            titleText = null;
            replyCountType1 = false;
        }
        String firstImageUrl;
        int currentRedirectType;
        boolean replyCountType3;
        // Entered when the list has images, so the first URL is needed, or when the type is
        // neither 0 nor 1, so the type-3 test is needed.
        if ((dirtyFlags & 0x8004L) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                if (result != null) {
                    imageUrls = result.getImageUrls();
                }
                if (imageUrls != null) {
                    // Index 0 exists here because 0x8000 is set only when the list size is above
                    // zero.
                    firstImageUrl = imageUrls.get(0);
                } else {
                    firstImageUrl = null;
                }
                firstImageUrlNull = firstImageUrl == null;
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (firstImageUrlNull) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                firstImageUrl = null;
            }
            if ((dirtyFlags & 4L) != 0) {
                if (result != null) {
                    currentRedirectType = result.getRedirectType();
                } else {
                    currentRedirectType = 0;
                }
                replyCountType3 = currentRedirectType == 3;
            } else {
                currentRedirectType = 0;
                replyCountType3 = false;
            }
        } else {
            firstImageUrl = null;
            replyCountType3 = false;
            currentRedirectType = 0;
            firstImageUrlNull = false;
        }
        if ((dirtyFlags & 3L) != 0) {
            if (replyCountType1) {
                replyCountType3 = true;
            }
            if ((dirtyFlags & 3L) != 0) {
                if (replyCountType3) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            replyCountType3 = false;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (result != null) {
                currentRedirectType = result.getRedirectType();
            }
            replyCountType6 = currentRedirectType == 6;
        }
        // With images, the first URL becomes the address, or an empty string when that entry is
        // null.
        String imageUrl = (dirtyFlags & 0x8000L) != 0 ? (firstImageUrlNull ? "" : firstImageUrl) : null;
        if ((dirtyFlags & 3L) != 0) {
            if (replyCountType3) {
                replyCountType6 = true;
            }
            if ((dirtyFlags & 3L) != 0) {
                if (replyCountType6) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            replyCountType6 = false;
        }
        // A non-null but empty list also yields an empty URL; a null list yields null here, which
        // the next step replaces with "".
        if ((dirtyFlags & 0x1000L) != 0) {
            if (!hasImages) {
                imageUrl = "";
            }
        } else {
            imageUrl = null;
        }
        if ((dirtyFlags & 3L) != 0) {
            // Uri.parse gets "" when the list is null, empty or begins with a null entry, and the
            // first URL otherwise.
            imageUri = Uri.parse(imageUrlsNull ? "" : imageUrl);
        }
        boolean replyCountType9;
        if ((dirtyFlags & 0x100000L) != 0) {
            // With a null result the chain has already matched type 0, so this branch reads the
            // redirect type from a non-null result.
            replyCountType9 = (result != null ? result.getRedirectType() : currentRedirectType) == 9;
        } else {
            replyCountType9 = false;
        }
        int replyCountVisibility;
        if ((dirtyFlags & 3L) != 0) {
            if (replyCountType6) {
                replyCountType9 = true;
            }
            if ((dirtyFlags & 3L) != 0) {
                if (replyCountType9) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // The reply count is visible for a matched type and GONE for any other, for example
            // type 2 or 4.
            replyCountVisibility = replyCountType9 ? 0 : 8;
        } else {
            replyCountVisibility = 0;
        }
        // All view writes happen together and only for a changed result or a full invalidation;
        // branch bits alone never update views.
        if ((dirtyFlags & 3L) != 0) {
            image.setImageURI(imageUri);
            TextViewBindingAdapter.setText(replyCount, heatText);
            replyCount.setVisibility(replyCountVisibility);
            TextViewBindingAdapter.setText(specialColumn, specialColumnText);
            specialColumn.setVisibility(specialColumnVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @NonNull
    public static SearchPostsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchPostsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_search_posts_item through DataBindingUtil and casts the binding it
        // returns to this class.
        return (SearchPostsItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_search_posts_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchPostsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the first variant of adapter_search_posts_item; any other
        // view fails at once, with its tag in the message.
        if (!"layout/adapter_search_posts_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPostsItemBinding(bindingComponent, view);
    }
}
