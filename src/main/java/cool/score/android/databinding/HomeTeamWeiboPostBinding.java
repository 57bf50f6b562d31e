/*
 * Binds one home-team post record to a list-item layout: an avatar, a nickname, a level icon, a
 * date, a title, up to four images with a count badge, and an included bottom bar. Setting the
 * record marks a bit in a shared long of dirty flags and schedules a rebind. The rebind then reads
 * the record once, derives visibilities and image URIs, and pushes them to the views. Changes to
 * the included bottom binding come back through the field-change hook. The last step of every
 * rebind runs the bottom binding's own pending work.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Author;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.User;
import cool.score.android.ui.widget.CSSimpleDraweeView;
import cool.score.android.util.DateUtils;

import java.util.List;

public class HomeTeamWeiboPostBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included bottom layout, filled from slot 12 of the mapped views and kept in
     * step through setContainedBinding.
     */
    @Nullable
    public final AdapterHomeTeamBottomBinding bottom;
    @NonNull
    public final LinearLayout authorLayout;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView imageCount;
    @NonNull
    public final CSSimpleDraweeView imageOne;
    @NonNull
    public final CSSimpleDraweeView imageThree;
    @NonNull
    public final CSSimpleDraweeView imageTwo;
    @NonNull
    public final CSSimpleDraweeView imageFour;
    @NonNull
    public final LinearLayout imagesLayout;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    private final TextView topTime;
    /**
     * Bit 1 marks a change in the bottom binding, bit 2 a new record, and bit 4 a full
     * invalidation; higher bits are set only inside executeBindings to choose branches. Starting
     * at -1 forces the first pass to bind everything.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The record being shown; it may be null, in which case every derived value falls back to
     * empty, zero or hidden.
     */
    @Nullable
    private HomeTeamNews news;

    static {
        // Fourteen view slots: the root layout at index 0 includes the bottom layout, which is
        // stored in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"adapter_home_team_bottom"}, new int[]{12}, new int[]{R.layout.adapter_home_team_bottom});
        sViewsWithIds = new SparseIntArray();
        // The author container has an id but no binding expression, so it is mapped to the spare
        // slot 13.
        sViewsWithIds.put(R.id.author, 13);
    }

    public HomeTeamWeiboPostBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which is the included bottom binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.authorLayout = (LinearLayout) objects[13];
        this.avatar = (SimpleDraweeView) objects[1];
        // Clearing the tag removes the layout's binding marker once the view has been captured
        // into its field.
        this.avatar.setTag(null);
        this.topIcon = (ImageView) objects[2];
        this.topIcon.setTag(null);
        this.bottom = (AdapterHomeTeamBottomBinding) objects[12];
        setContainedBinding(this.bottom);
        this.imageCount = (TextView) objects[11];
        this.imageCount.setTag(null);
        this.imageOne = (CSSimpleDraweeView) objects[6];
        this.imageOne.setTag(null);
        this.imageTwo = (CSSimpleDraweeView) objects[8];
        this.imageTwo.setTag(null);
        this.imageThree = (CSSimpleDraweeView) objects[9];
        this.imageThree.setTag(null);
        this.imageFour = (CSSimpleDraweeView) objects[10];
        this.imageFour.setTag(null);
        this.imagesLayout = (LinearLayout) objects[7];
        this.imagesLayout.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (TextView) objects[3];
        this.nicknameText.setTag(null);
        this.topTime = (TextView) objects[4];
        this.topTime.setTag(null);
        this.title = (TextView) objects[5];
        this.title.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first executeBindings fills every view, even before a
        // record is given.
        invalidateAll();
    }

    @NonNull
    public static HomeTeamWeiboPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return HomeTeamWeiboPostBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTeamWeiboPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeTeamWeiboPostBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_home_team_weibo_post, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts only a view inflated from this layout, checked through its root tag, and throws a
     * RuntimeException for any other view.
     */
    @NonNull
    public static HomeTeamWeiboPostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_home_team_weibo_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeTeamWeiboPostBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is the invalidate bit, and it falls inside the 6 mask that gates all
            // record-derived work. The bottom binding is invalidated as well so that both halves
            // redraw.
            this.mDirtyFlags = 4;
        }
        this.bottom.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bottom binding also counts, because it is executed as part
        // of this binding.
        if (this.bottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bl = true;
        // Variable id 34 is the only one this layout declares; any other id is rejected by
        // returning false.
        if (34 == variableId) {
            this.setNews((HomeTeamNews)variable);
        } else {
            bl = false;
        }
        return bl;
    }

    public void setNews(@Nullable HomeTeamNews news) {
        this.news = news;
        synchronized (this) {
            // Bit 2 marks a new record; OR-ing it in keeps any bits already pending from the
            // bottom binding.
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean bl;
        // Only local field 0, the bottom binding, is observed, so every other id reports no
        // change.
        switch (localFieldId) {
            case 0: {
                bl = this.onChangeBottom((AdapterHomeTeamBottomBinding)object, fieldId);
                break;
            }
            default: {
                bl = false;
            }
        }
        return bl;
    }

    private boolean onChangeBottom(AdapterHomeTeamBottomBinding bottom, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Field id 0 means a change of the whole bottom binding; bit 1 records it without
                // triggering the record-derived branches.
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String nickname = null;
        String nicknameValue = null;
        int singleImage = 0;
        int showThird = 0;
        String secondUrl = null;
        int moreThanOne = 0;
        String titleText = null;
        HomeTeamNews news = this.news;
        int showFirst = 0;
        int showSecond = 0;
        int secondNotNull = 0;
        int imageSize = 0;
        String firstUrl = null;
        SpannableStringBuilder topTitle = null;
        Uri avatarUri = null;
        int thirdNotNull = 0;
        int moreThanZero = 0;
        int titleVisibility;
        User user;
        String timeText;
        int nicknameVisibility;
        boolean avatarEmpty;
        int notTop;
        String imageCountText;
        boolean nicknameEmpty;
        int userNull;
        int imageCountVisibility;
        List<String> imageUrls;
        int hasImageUrls;
        String avatarUrl;
        // Mask 6 covers a new record and a full invalidation; when neither bit is set, every view
        // except the bottom binding is left as it is.
        if ((6L & dirtyFlags) != 0L) {
            int contentImagesCount;
            Author author;
            Long time;
            int top;
            if (news != null) {
                top = news.getTop();
                author = news.getAuthor();
                contentImagesCount = news.getContentImagesCount();
                titleText = news.getTitle();
                imageUrls = news.getImageUrls();
                time = news.getTime();
            } else {
                titleText = null;
                contentImagesCount = 0;
                author = null;
                top = 0;
                imageUrls = null;
                time = null;
            }
            // A top value of 0 means an ordinary post with a plain title; any other value selects
            // the formatted title built further down.
            notTop = top == 0 ? 1 : 0;
            int manyImages = contentImagesCount > 3 ? 1 : 0;
            // The count badge shows only above three images. For example, 5 gives the count
            // followed by a fixed suffix and visibility 0, while 3 gives visibility 8 (gone).
            imageCountText = contentImagesCount + "\u56fe";
            boolean titleEmpty = TextUtils.isEmpty(titleText);
            hasImageUrls = imageUrls != null ? 1 : 0;
            // A null time unboxes to 0 here rather than throwing, so it is still formatted as a
            // date.
            long timeMillis = DynamicUtil.safeUnbox(time);
            if ((6L & dirtyFlags) != 0L) {
                // Each of these blocks records which branch was taken in a high bit, so that later
                // steps compute only the values that branch needs.
                if (notTop != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (manyImages != 0) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (hasImageUrls != 0) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x4000000L | 0x400000000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x2000000L | 0x200000000L | 0x800000000L;
                }
            }
            // A missing author leaves the nickname, avatar URL and user all null, which later
            // hides the nickname and the level icon.
            if (author != null) {
                nickname = author.getNickname();
                avatarUrl = author.getAvatar();
                user = author.getUser();
            } else {
                user = null;
                avatarUrl = null;
            }
            imageCountVisibility = manyImages != 0 ? 0 : 8;
            titleVisibility = titleEmpty ? 8 : 0;
            timeText = DateUtils.formatMillis(timeMillis, DateUtils.shortDateFormat);
            nicknameEmpty = TextUtils.isEmpty(nickname);
            avatarEmpty = TextUtils.isEmpty(avatarUrl);
            // A null user forces the level icon to be hidden further down, whatever its level
            // would have been.
            userNull = user == null ? 1 : 0;
            if ((6L & dirtyFlags) != 0L) {
                if (nicknameEmpty) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                } else {
                    dirtyFlags = dirtyFlags | 8L | 0x20L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (avatarEmpty) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (userNull != 0) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            nicknameVisibility = nicknameEmpty ? 8 : 0;
        } else {
            titleVisibility = 0;
            notTop = 0;
            nickname = null;
            userNull = 0;
            nicknameEmpty = false;
            avatarUrl = null;
            imageUrls = null;
            timeText = null;
            nicknameVisibility = 0;
            avatarEmpty = false;
            imageCountVisibility = 0;
            imageCountText = null;
            hasImageUrls = 0;
            user = null;
        }
        // The icon is hidden when the user's level is not 1
        int hideIcon = (0x200000000000L & dirtyFlags) != 0L ? (user != null ? user.getLevel() : 0) != 1 ? 1 : 0 : 0;
        if ((6L & dirtyFlags) != 0L) {
            nicknameValue = nicknameEmpty ? "" : nickname;
            // Empty values become "" so that the text and image views receive a blank value rather
            // than null.
            avatarUri = Uri.parse(avatarEmpty ? "" : avatarUrl);
        }
        int moreThanTwo;
        // Image counts are computed only when a list of image URLs exists, because the bits tested
        // here are set only in that case. The size defaults to 0.
        if ((0x1404400000L & dirtyFlags) != 0L) {
            if (imageUrls != null) {
                imageSize = imageUrls.size();
            }
            if ((0x400000000L & dirtyFlags) != 0L) {
                singleImage = imageSize == 1 ? 1 : 0;
            }
            if ((0x1000000000L & dirtyFlags) != 0L) {
                moreThanTwo = imageSize > 2 ? 1 : 0;
            } else {
                moreThanTwo = 0;
            }
            if ((0x400000L & dirtyFlags) != 0L) {
                moreThanOne = imageSize > 1 ? 1 : 0;
            }
            if ((0x4000000L & dirtyFlags) != 0L) {
                moreThanZero = imageSize > 0 ? 1 : 0;
            }
        } else {
            moreThanTwo = 0;
            singleImage = 0;
        }
        // Bit 0x8000 is set only for posts whose top value is non-zero, so the formatter runs just
        // when its result is used.
        if ((0x8000L & dirtyFlags) != 0L) {
            topTitle = TextFormatter.buildTopTeamTitle(titleText);
        }
        int singleImageVisibility;
        int fourthVisibility;
        int thirdVisibility;
        int iconVisibility;
        int imagesLayoutVisibility;
        Object titleValue;
        int secondVisibility;
        if ((6L & dirtyFlags) != 0L) {
            titleValue = notTop != 0 ? titleText : topTitle;
            // Without a URL list, every image-count condition is forced to false, so the image
            // views fall back to hidden.
            if (hasImageUrls == 0) {
                moreThanOne = 0;
            }
            if (hasImageUrls == 0) {
                moreThanZero = 0;
            }
            if (hasImageUrls == 0) {
                singleImage = 0;
            }
            if (hasImageUrls == 0) {
                moreThanTwo = 0;
            }
            if (userNull != 0) {
                hideIcon = 1;
            }
            if ((6L & dirtyFlags) != 0L) {
                if (moreThanOne != 0) {
                    dirtyFlags = 0x40000L | dirtyFlags | 0x40000000L | 0x40000000000L;
                } else {
                    dirtyFlags = 0x20000L | dirtyFlags | 0x20000000L | 0x20000000000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (moreThanZero != 0) {
                    dirtyFlags = dirtyFlags | 0x10000000L | 0x4000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x2000000000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (singleImage != 0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (moreThanTwo != 0) {
                    dirtyFlags = dirtyFlags | 0x100L | 0x4000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80L | 0x2000L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (hideIcon != 0) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            // Example with three URLs: the single image is gone (8), the images row is shown, and
            // the second, third and fourth image views are visible. With one URL, only imageOne
            // shows, and the row is gone.
            singleImageVisibility = singleImage != 0 ? 0 : 8;
            fourthVisibility = moreThanTwo != 0 ? 0 : 4;
            thirdVisibility = moreThanOne != 0 ? 0 : 4;
            iconVisibility = hideIcon != 0 ? 8 : 0;
            imagesLayoutVisibility = moreThanOne != 0 ? 0 : 8;
            secondVisibility = moreThanZero != 0 ? 0 : 4;
        } else {
            titleValue = null;
            fourthVisibility = 0;
            moreThanOne = 0;
            singleImageVisibility = 0;
            thirdVisibility = 0;
            moreThanTwo = 0;
            moreThanZero = 0;
            imagesLayoutVisibility = 0;
            secondVisibility = 0;
            iconVisibility = 0;
        }
        // Bit 0x40000000 is set only when there are more than one URL, so index 1 exists; the same
        // rule holds for index 2 below (more than two URLs) and index 0 (at least one URL).
        if ((0x40000000L & dirtyFlags) != 0L) {
            if (imageUrls != null) {
                secondUrl = imageUrls.get(1);
            }
            secondNotNull = secondUrl != null ? 1 : 0;
        }
        String thirdUrl;
        if ((0x4000L & dirtyFlags) != 0L) {
            if (imageUrls != null) {
                thirdUrl = imageUrls.get(2);
            } else {
                thirdUrl = null;
            }
            thirdNotNull = thirdUrl != null ? 1 : 0;
        } else {
            thirdUrl = null;
        }
        int firstNotNull;
        if ((0x10000000L & dirtyFlags) != 0L) {
            if (imageUrls != null) {
                firstUrl = imageUrls.get(0);
            }
            firstNotNull = firstUrl != null ? 1 : 0;
        } else {
            firstNotNull = 0;
        }
        // A URL is shown only when its count condition holds and the entry is non-null; the
        // resulting bits drive the URL reads that follow.
        if ((6L & dirtyFlags) != 0L) {
            if (moreThanTwo == 0) {
                thirdNotNull = 0;
            }
            if (moreThanZero == 0) {
                firstNotNull = 0;
            }
            if (moreThanOne == 0) {
                secondNotNull = 0;
            }
            if ((6L & dirtyFlags) != 0L) {
                if (thirdNotNull != 0) {
                    dirtyFlags = 0x1000000000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x800000000000L | dirtyFlags;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (firstNotNull != 0) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((6L & dirtyFlags) != 0L) {
                if (secondNotNull != 0) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            showThird = thirdNotNull;
            showFirst = firstNotNull;
            showSecond = secondNotNull;
        }
        if ((0x10000000000L & dirtyFlags) != 0L && imageUrls != null) {
            secondUrl = imageUrls.get(1);
        }
        if ((0x1000000000000L & dirtyFlags) != 0L && imageUrls != null) {
            thirdUrl = imageUrls.get(2);
        }
        String firstImageUrl = (0x400L & dirtyFlags) != 0L && imageUrls != null ? imageUrls.get(0) : firstUrl;
        Uri firstUri;
        Uri thirdUri;
        Uri secondUri;
        if ((6L & dirtyFlags) != 0L) {
            // Any image that is not shown gets Uri.parse("") instead of a null URI.
            String secondValue = showSecond != 0 ? secondUrl : "";
            String thirdValue = showThird != 0 ? thirdUrl : "";
            firstUri = Uri.parse(showFirst != 0 ? firstImageUrl : "");
            secondUri = Uri.parse(secondValue);
            thirdUri = Uri.parse(thirdValue);
        } else {
            secondUri = null;
            thirdUri = null;
            firstUri = null;
        }
        // All views are written in one block, only when the record changed or everything was
        // invalidated. The same record is passed on to the bottom binding.
        if ((6L & dirtyFlags) != 0L) {
            this.avatar.setImageURI(avatarUri);
            this.topIcon.setVisibility(iconVisibility);
            this.bottom.setHomeTeamNews(news);
            TextViewBindingAdapter.setText(this.imageCount, imageCountText);
            this.imageCount.setVisibility(imageCountVisibility);
            this.imageOne.setVisibility(singleImageVisibility);
            this.imageOne.setImageURI(firstUri);
            this.imageTwo.setVisibility(secondVisibility);
            this.imageTwo.setImageURI(firstUri);
            this.imageThree.setVisibility(thirdVisibility);
            this.imageThree.setImageURI(secondUri);
            this.imageFour.setVisibility(fourthVisibility);
            this.imageFour.setImageURI(thirdUri);
            this.imagesLayout.setVisibility(imagesLayoutVisibility);
            TextViewBindingAdapter.setText(this.nicknameText, nicknameValue);
            this.nicknameText.setVisibility(nicknameVisibility);
            TextViewBindingAdapter.setText(this.topTime, timeText);
            TextViewBindingAdapter.setText(this.title, (CharSequence) titleValue);
            this.title.setVisibility(titleVisibility);
        }
        // Runs the bottom binding's pending work on every pass, including passes caused only by
        // bit 1.
        executeBindingsOn(this.bottom);
    }

}
