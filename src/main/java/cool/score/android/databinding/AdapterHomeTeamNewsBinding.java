/*
 * Binds one HomeTeamNews to a feed item: author avatar, nickname and source, formatted time,
 * title, and cover image. It also forwards the same item to an included bottom-row binding. Bit
 * 0x2 marks a news change, bit 0x4 marks a full rebind and bit 0x1 marks a change reported by the
 * included row. Only 0x2 and 0x4 lead to recomputing this layout. executeBindings derives flags
 * from the item and records its branch choices as higher local bits, which gate the later reads.
 * It ends by running the child's own pending pass, so both layouts update in one call.
 */
package cool.score.android.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import cool.score.android.R;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.util.DateUtils;
import cool.score.android.util.fresco.facedetect.FaceDetectSimpleDraweeView;

import java.util.List;

public class AdapterHomeTeamNewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The bottom-row layout is included under the root (index 0), and its binding is stored in
        // slot 7 of the 9 slots.
        sIncludes.setIncludes(0, new String[]{"adapter_home_team_bottom"}, new int[]{7}, new int[]{R.layout.adapter_home_team_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.author, 8);
    }
    @NonNull
    public final android.widget.LinearLayout authorLayout;
    @NonNull
    public final FaceDetectSimpleDraweeView coverImage;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @Nullable
    public final AdapterHomeTeamBottomBinding bottomBinding;
    // bit 0: bottom binding changed, bit 1: news changed, bit 2: full rebind requested
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView nicknameText;
    @NonNull
    private final android.widget.TextView sourceText;
    @NonNull
    private final android.widget.TextView timeText;
    @NonNull
    private final android.widget.TextView titleText;
    @Nullable
    private HomeTeamNews mHomeTeamNews;

    public AdapterHomeTeamNewsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, id 0, which is the included bottom binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverImage = (FaceDetectSimpleDraweeView) bindings[6];
        this.coverImage.setTag(null);
        this.authorLayout = (android.widget.LinearLayout) bindings[8];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.bottomBinding = (AdapterHomeTeamBottomBinding) bindings[7];
        // Registering the child routes its property changes to onFieldChange with local field id
        // 0.
        setContainedBinding(this.bottomBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.sourceText = (android.widget.TextView) bindings[3];
        this.sourceText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[5];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind of this item also invalidates the included row, so both redraw
            // completely.
            mDirtyFlags = 0x4L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row also counts as pending for this binding.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the id of the homeTeamNews variable
        if (23 == variableId) {
            setHomeTeamNews((HomeTeamNews) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeTeamNews(@Nullable HomeTeamNews HomeTeamNews) {
        this.mHomeTeamNews = HomeTeamNews;
        synchronized (this) {
            // ORing keeps any bottom-row or full-rebind bit that is already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bottom binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeBottomBinding((AdapterHomeTeamBottomBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomBinding(AdapterHomeTeamBottomBinding BottomBinding, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0: {
                synchronized (this) {
                    // Only bit 0x1 is set, and it falls outside the 0x6 mask, so a change inside
                    // the bottom row alone just reruns the child through executeBindingsOn.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen in one locked step, so a setter that runs mid-pass
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean avatarMissing = false;
        String authorNickname = null;
        Author author = null;
        int coverImageVisibility = 0;
        List<String> imageUrls = null;
        String homeTeamNewsTitle = null;
        boolean recommended = false;
        Uri avatarUri = null;
        String nickname = null;
        SpannableStringBuilder topTitle = null;
        Uri coverImageUri = null;
        HomeTeamNews homeTeamNews = mHomeTeamNews;
        String firstImageUrl = null;
        String authorAvatar = null;
        boolean imageUrlsIsNull;
        String authorFromStr;
        boolean authorIsNull;
        boolean notTop;
        String timeString;
        boolean authorIsNotNull;

        // This block runs on a news change or a full rebind. A bottom-only change skips all
        // derivation and leaves this layout's views untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            Long homeTeamNewsTime;
            Author homeTeamNewsAuthor;
            int homeTeamNewsTop;
            // Null news leaves the author and image list null, the time null and top at 0.
            if (homeTeamNews != null) {
                author = homeTeamNews.getAuthor();
                homeTeamNewsAuthor = homeTeamNews.getAuthor();
                imageUrls = homeTeamNews.getImageUrls();
                homeTeamNewsTime = homeTeamNews.getTime();
                homeTeamNewsTop = homeTeamNews.getTop();
            } else {
                homeTeamNewsTop = 0;
                homeTeamNewsTime = null;
                homeTeamNewsAuthor = null;
            }
            authorIsNotNull = author != null;
            authorIsNull = author == null;
            imageUrlsIsNull = imageUrls == null;
            // A null time unboxes to 0, so it is formatted as the instant of 0 millis.
            long time = DynamicUtil.safeUnbox(homeTeamNewsTime);
            // A top value of 0 means the item is not top; any other value selects the top title.
            notTop = homeTeamNewsTop == 0;
            if ((dirtyFlags & 0x6L) != 0) {
                // The branch bits gate later reads: 0x4000 allows the nickname read, 0x20 the
                // avatar read, 0x20000 the list-size check, and 0x100 or 0x80 choose between the
                // recommend check and the top title.
                if (authorIsNotNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (authorIsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (imageUrlsIsNull) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (notTop) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // The author's type is passed to Author.getFromStr to get the source text; with no
            // author, null is passed.
            String authorType = homeTeamNewsAuthor != null ? homeTeamNewsAuthor.getType() : null;
            timeString = DateUtils.formatMillis(time, DateUtils.shortDateFormat);
            authorFromStr = Author.getFromStr(authorType);
        } else {
            imageUrlsIsNull = false;
            author = null;
            authorFromStr = null;
            authorIsNull = false;
            authorIsNotNull = false;
            timeString = null;
            imageUrls = null;
            notTop = false;
        }

        // The nickname is read only when an author exists; otherwise the nickname stays "" below.
        if ((dirtyFlags & 0x4000L) != 0 && author != null) {
            authorNickname = author.getNickname();
        }

        boolean noImage;
        if ((dirtyFlags & 0x20000L) != 0) {
            // An empty list counts as no image, and a null list is set to no image further down.
            noImage = (imageUrls != null ? imageUrls.size() : 0) == 0;
        } else {
            noImage = false;
        }

        if ((dirtyFlags & 0x180L) != 0) {

            if ((dirtyFlags & 0x100L) != 0) {
                // This runs only for non-top items. A recommend value of 1 sets 0x10000 to get the
                // decorated title; any other value sets 0x8000 for the plain title.
                recommended = (homeTeamNews != null ? homeTeamNews.getRecommend() : 0) == 1;
                if ((dirtyFlags & 0x100L) != 0) {
                    if (recommended) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (homeTeamNews != null) {
                    homeTeamNewsTitle = homeTeamNews.getTitle();
                } else {
                    homeTeamNewsTitle = null;
                }

                // Top items get their title through buildTopTeamTitle; for null news a null title
                // is passed.
                topTitle = TextFormatter.buildTopTeamTitle(homeTeamNewsTitle);
            }
        }

        boolean avatarIsNull;
        if ((dirtyFlags & 0x20L) != 0) {
            if (author != null) {
                authorAvatar = author.getAvatar();
            }
            // An author whose avatar is null is treated the same as having no author.
            avatarIsNull = authorAvatar == null;
        } else {
            avatarIsNull = false;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The avatar counts as missing when either the author or the avatar is null. For
            // example, an author with no avatar gets an empty avatar but keeps the nickname.
            avatarMissing = authorIsNull || avatarIsNull;
            nickname = authorIsNotNull ? authorNickname : "";
            if (imageUrlsIsNull) {
                noImage = true;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (avatarMissing) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // Bit 0x8 is set only when there is at least one image, and it allows the first
                // URL to be read below.
                if (noImage) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
                }
            }
            coverImageVisibility = noImage ? View.GONE : View.VISIBLE;
        }

        SpannableStringBuilder recommendTitle;
        // Both recommend branches need the plain title: 0x10000 to decorate it and 0x8000 to show
        // it unchanged.
        if ((dirtyFlags & 0x18000L) != 0) {
            if (homeTeamNews != null) {
                homeTeamNewsTitle = homeTeamNews.getTitle();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                recommendTitle = TextFormatter.buildRecommendTitle(homeTeamNewsTitle);
            } else {
                recommendTitle = null;
            }
        } else {
            recommendTitle = null;
        }

        if ((dirtyFlags & 0x8L) != 0 && imageUrls != null) {
            // This is reached only when the list is non-null and not empty, so index 0 exists.
            firstImageUrl = imageUrls.get(0);
        }

        // Bit 0x200 means the author and the avatar are both present, so the avatar is read again
        // from the author.
        String avatarUrl = (dirtyFlags & 0x200L) != 0 && author != null ? author.getAvatar() : authorAvatar;
        if ((dirtyFlags & 0x6L) != 0) {
            String avatarString = avatarMissing ? "" : avatarUrl;
            // A missing image or a missing avatar is parsed from the empty string.
            coverImageUri = Uri.parse(noImage ? "" : firstImageUrl);
            avatarUri = Uri.parse(avatarString);
        }

        // top news use the top title, otherwise recommended news use the recommend title
        CharSequence title = (dirtyFlags & 0x100L) != 0 ? (recommended ? recommendTitle : homeTeamNewsTitle) : null;
        // Worked cases: top 1 uses topTitle; top 0 with recommend 1 uses recommendTitle; top 0
        // with recommend 0 uses the plain title.
        if ((dirtyFlags & 0x6L) != 0) {
            if (!notTop) {
                title = topTitle;
            }
        } else {
            title = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.coverImage.setVisibility(coverImageVisibility);
            this.coverImage.setImageURI(coverImageUri);
            this.avatar.setImageURI(avatarUri);
            // Forwarding the item sets the child's own dirty bit, and executeBindingsOn below runs
            // that pass within this same call.
            this.bottomBinding.setHomeTeamNews(homeTeamNews);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, authorFromStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // This runs even when no bit of this binding was set, so a bottom-only change still
        // refreshes the row.
        executeBindingsOn(bottomBinding);
    }

    @NonNull
    public static AdapterHomeTeamNewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterHomeTeamNewsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the constructor.
        return android.databinding.DataBindingUtil.<AdapterHomeTeamNewsBinding>inflate(inflater, cool.score.android.R.layout.adapter_home_team_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterHomeTeamNewsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws a RuntimeException.
        if (!"layout/adapter_home_team_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterHomeTeamNewsBinding(bindingComponent, view);
    }
}
