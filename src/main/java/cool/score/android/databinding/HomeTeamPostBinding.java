/*
 * Binds one HomeTeamNews item to a post row: an author line with avatar, nickname, type text,
 * badge and time, then a title, an HTML summary, up to three photos with an image-count label, and
 * an included bottom layout that receives the same item. Callers get an instance through inflate
 * or bind, then hand it an item via setHomeTeamNews or setVariable, which sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the instance lock
 * and derives every display value from the item. It writes those values to the views only when the
 * item changed or everything was invalidated. Change reports from the included binding set a
 * separate bit, and the included binding is executed at the end of every pass.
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
import android.text.Html;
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
import cool.score.android.util.DateUtils;
import cool.score.android.util.fresco.facedetect.FaceDetectSimpleDraweeView;

import java.util.List;

/**
 * Holds the views of one post row and the item bound to them; the row's derived state is
 * recomputed from scratch on each pass in executeBindings.
 */
public class HomeTeamPostBinding extends ViewDataBinding {
    /**
     * Describes the single include: the root (index 0) includes adapter_home_team_bottom into
     * binding slot 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id rather than by binding tag. The author view goes to slot 14, which is
     * why authorLayout is the only mapped view whose tag is not cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout authorLayout;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final ImageView badgeIcon;
    @Nullable
    public final AdapterHomeTeamBottomBinding includedTeamBottom;
    @NonNull
    public final TextView imageCount;
    @NonNull
    public final FaceDetectSimpleDraweeView photo1;
    @NonNull
    public final FaceDetectSimpleDraweeView photo2;
    @NonNull
    public final FaceDetectSimpleDraweeView photo3;
    @NonNull
    public final LinearLayout photoLayout;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * May be null. In that case every derived value falls back to empty text or a hidden view
     * rather than failing.
     */
    @Nullable
    private HomeTeamNews homeTeamNews;
    // bit 0: included bottom layout, bit 1: homeTeamNews, bit 2: invalidate all
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView typeText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView summaryText;
    @NonNull
    public final TextView title;

    static {
        // 15 slots in total: 0 to 12 are tagged views, 13 is the include and 14 is the id-only
        // author view.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"adapter_home_team_bottom"}, new int[]{13}, new int[]{R.layout.adapter_home_team_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.author, 14);
    }

    public HomeTeamPostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields. The included binding is local
        // field 0, which matches the single case in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.authorLayout = (LinearLayout) bindings[14];
        this.avatar = (SimpleDraweeView) bindings[1];
        // Clears the tag that mapBindings used to locate this view.
        this.avatar.setTag(null);
        this.badgeIcon = (ImageView) bindings[2];
        this.badgeIcon.setTag(null);
        this.includedTeamBottom = (AdapterHomeTeamBottomBinding) bindings[13];
        // Links the included binding to this one, so its change reports arrive in onFieldChange as
        // local field 0.
        setContainedBinding(this.includedTeamBottom);
        this.imageCount = (TextView) bindings[12];
        this.imageCount.setTag(null);
        this.photo1 = (FaceDetectSimpleDraweeView) bindings[9];
        this.photo1.setTag(null);
        this.photo2 = (FaceDetectSimpleDraweeView) bindings[10];
        this.photo2.setTag(null);
        this.photo3 = (FaceDetectSimpleDraweeView) bindings[11];
        this.photo3.setTag(null);
        this.photoLayout = (LinearLayout) bindings[8];
        this.photoLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);
        this.typeText = (TextView) bindings[4];
        this.typeText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.summaryText = (TextView) bindings[7];
        this.summaryText.setTag(null);
        this.title = (TextView) bindings[6];
        this.title.setTag(null);
        // Stores this binding on the root view. invalidateAll then sets bit value 4, so the first
        // pass binds every view even before an item is set; with a null item the title, summary,
        // nickname, badge, photo layout and count label all end up hidden.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static HomeTeamPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTeamPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_home_team_post. The cast relies on DataBindingUtil mapping that layout
        // to this class.
        return (HomeTeamPostBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_home_team_post, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static HomeTeamPostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/adapter_home_team_post_0" is accepted. Any other tag, null
        // included, throws a RuntimeException.
        if ("layout/adapter_home_team_post_0".equals(view.getTag())) {
            return new HomeTeamPostBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. Bit value 4 alone satisfies the mask 6 that
            // gates every view write, so the dropped bits are not needed.
            this.mDirtyFlags = 4;
        }
        // The included layout is invalidated too, so its views rebind in the same pass.
        this.includedTeamBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bits pending, the result is the included binding's pending state.
        return !this.includedTeamBottom.hasPendingBindings() ? false : true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 34 is the variable id for the news item, the same id used by notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (34 == variableId) {
            setHomeTeamNews((HomeTeamNews) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeTeamNews(@Nullable HomeTeamNews homeTeamNews) {
        // The field is assigned outside the lock; executeBindings reads it only after it has taken
        // the flags.
        this.homeTeamNews = homeTeamNews;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included bottom binding; no other field is observed.
            case 0:
                return onChangeTeamBottom((AdapterHomeTeamBottomBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTeamBottom(AdapterHomeTeamBottomBinding adapterHomeTeamBottomBinding, int fieldId) {
        // Only field id 0 sets bit value 1 and reports a change. That bit alone does not satisfy
        // mask 6, so no view of this row is rewritten; only executeBindingsOn runs the include.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and resets the flags under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String nicknameValue = null;
        int photoLayoutVisibility = 0;
        String titleString = null;
        List<String> imageUrls = null;
        Uri avatarUri = null;
        Long time = null;
        int top = 0;
        Author author = null;
        boolean nicknameEmpty = false;
        HomeTeamNews homeTeamNews = this.homeTeamNews;
        String summary = null;
        boolean userNull;
        int nicknameVisibility;
        boolean avatarEmpty;
        int summaryVisibility;
        String authorAvatar;
        int titleVisibility;
        String typeValue;
        boolean summaryEmpty;
        String timeValue;
        boolean notTop;
        boolean imageUrlsNull;
        boolean hasImageUrls;
        String authorNickname;
        User authorUser;
        // Mask 6 means the item was set (value 2) or everything was invalidated (value 4). Bits
        // from value 8 upward are set only on the local copy. They record which arm of each
        // condition was taken, so that later steps compute just the values that arm uses.
        if ((dirtyFlags & 6L) != 0L) {
            if (homeTeamNews != null) {
                titleString = homeTeamNews.getTitle();
                imageUrls = homeTeamNews.getImageUrls();
                time = homeTeamNews.getTime();
                top = homeTeamNews.getTop();
                author = homeTeamNews.getAuthor();
                summary = homeTeamNews.getSummary();
            }
            boolean titleEmpty = TextUtils.isEmpty(titleString);
            imageUrlsNull = imageUrls == null;
            hasImageUrls = imageUrls != null;
            // safeUnbox turns a null time into 0, so formatMillis always gets a number.
            long timeMillis = DynamicUtil.safeUnbox(time);
            // top of 0 keeps the plain title. Any other value makes the title come from
            // TextFormatter.buildTopTeamTitle (flag 0x200).
            notTop = top == 0;
            summaryEmpty = TextUtils.isEmpty(summary);
            if ((dirtyFlags & 6L) != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (imageUrlsNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasImageUrls) {
                    // These four bits gate the second, third, first and fourth image tests below.
                    // None of them are set when the list is null.
                    dirtyFlags = dirtyFlags | 0x4000L | 0x100000L | 0x1000000000L | 0x40000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x80000L | 0x800000000L | 0x20000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (notTop) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (summaryEmpty) {
                    dirtyFlags = dirtyFlags | 0x400000000L | 0x4000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x2000000000000L;
                }
            }
            String authorType;
            if (author != null) {
                authorNickname = author.getNickname();
                authorType = author.getType();
                authorUser = author.getUser();
                authorAvatar = author.getAvatar();
            } else {
                authorAvatar = null;
                authorUser = null;
                authorType = null;
                authorNickname = null;
            }
            // 8 is View.GONE and 0 is View.VISIBLE; an empty or null title removes the title row.
            titleVisibility = titleEmpty ? 8 : 0;
            timeValue = DateUtils.formatMillis(timeMillis, DateUtils.shortDateFormat);
            summaryVisibility = summaryEmpty ? 8 : 0;
            nicknameEmpty = TextUtils.isEmpty(authorNickname);
            // typeText shows whatever Author.getFromStr returns for the author's type string; a
            // null author passes null.
            typeValue = Author.getFromStr(authorType);
            userNull = authorUser == null;
            avatarEmpty = TextUtils.isEmpty(authorAvatar);
            if ((dirtyFlags & 6L) != 0L) {
                if (nicknameEmpty) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100L;
                } else {
                    dirtyFlags = dirtyFlags | 8L | 0x80L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (userNull) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (avatarEmpty) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            nicknameVisibility = nicknameEmpty ? 8 : 0;
        } else {
            authorAvatar = null;
            nicknameVisibility = 0;
            authorNickname = null;
            imageUrlsNull = false;
            userNull = false;
            imageUrls = null;
            notTop = false;
            hasImageUrls = false;
            summary = null;
            timeValue = null;
            authorUser = null;
            summaryEmpty = false;
            typeValue = null;
            titleVisibility = 0;
            summaryVisibility = 0;
            avatarEmpty = false;
        }
        // The badge is hidden unless the author's user level is exactly 1. For example, level 2
        // hides it and level 1 shows it. A null user never sets 0x200000 and is forced hidden
        // below.
        boolean hideBadge = (dirtyFlags & 0x200000L) != 0L
                && (authorUser != null ? authorUser.getLevel() : 0) != 1;
        if ((dirtyFlags & 6L) != 0L) {
            nicknameValue = nicknameEmpty ? "" : authorNickname;
            // An empty or null avatar becomes Uri.parse(""), so the avatar view always receives a
            // Uri.
            avatarUri = Uri.parse(avatarEmpty ? "" : authorAvatar);
        }
        // Html.fromHtml runs only for a non-empty summary. An empty summary becomes "" below and
        // its view is GONE.
        CharSequence summaryValue = (dirtyFlags & 0x2000000000000L) != 0L ? Html.fromHtml(summary) : null;
        boolean hasFourthImage;
        boolean hasFirstImage;
        boolean hasThirdImage;
        String imageCountText;
        boolean hasSecondImage;
        // The mask combines the four hasImageUrls gates with 0x8000 (list non-null). Example: 5
        // URLs give count 5, photos 1 to 3 shown and the label "5图"; 3 URLs show three photos, and
        // the label is GONE because a fourth image is needed.
        if ((dirtyFlags & 0x4100010c000L) != 0L) {
            int count;
            if (imageUrls != null) {
                count = imageUrls.size();
            } else {
                count = 0;
            }
            hasThirdImage = (dirtyFlags & 0x100000L) != 0L && count > 2;
            hasSecondImage = (dirtyFlags & 0x4000L) != 0L && count > 1;
            hasFourthImage = (dirtyFlags & 0x40000000000L) != 0L && count > 3;
            // The label is the count followed by 图, built only for a non-null list; a null list
            // gets "" at the step below.
            imageCountText = (dirtyFlags & 0x8000L) != 0L ? count + "图" : null;
            hasFirstImage = (dirtyFlags & 0x1000000000L) != 0L && count > 0;
        } else {
            hasFirstImage = false;
            imageCountText = null;
            hasFourthImage = false;
            hasSecondImage = false;
            hasThirdImage = false;
        }
        SpannableStringBuilder topTitle = (dirtyFlags & 0x200L) != 0L ? TextFormatter.buildTopTeamTitle(titleString) : null;
        int photo3Visibility;
        int photo2Visibility;
        int badgeVisibility;
        CharSequence titleValue;
        int photo1Visibility;
        int imageCountVisibility;
        if ((dirtyFlags & 6L) != 0L) {
            titleValue = notTop ? titleString : topTitle;
            // A null list forces every has-image flag false, whatever the gates left behind.
            if (!hasImageUrls) {
                hasSecondImage = false;
            }
            if (imageUrlsNull) {
                imageCountText = "";
            }
            if (!hasImageUrls) {
                hasThirdImage = false;
            }
            if (userNull) {
                hideBadge = true;
            }
            if (!hasImageUrls) {
                hasFirstImage = false;
            }
            if (!hasImageUrls) {
                hasFourthImage = false;
            }
            if (summaryEmpty) {
                summaryValue = "";
            }
            // A true hasSecondImage sets 0x40000, which gates reading element 1. Since
            // hasSecondImage requires a count above 1, get(1) stays in range. The third
            // (0x40000000, count above 2) and first (0x10000000000, count above 0) work the same
            // way.
            if ((dirtyFlags & 6L) != 0L) {
                if (hasSecondImage) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasThirdImage) {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000000L | 0x20000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hideBadge) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasFirstImage) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x10000000000L | 0x400000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x8000000000L | 0x200000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasFourthImage) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            // A missing photo is INVISIBLE (4) and keeps its space in the row. The whole photo
            // layout is GONE (8) only when there is no first image.
            photo1Visibility = hasFirstImage ? 0 : 4;
            // The count label shows only when the list has more than three images.
            imageCountVisibility = hasFourthImage ? 0 : 8;
            photo3Visibility = hasThirdImage ? 0 : 4;
            photo2Visibility = hasSecondImage ? 0 : 4;
            photoLayoutVisibility = hasFirstImage ? 0 : 8;
            badgeVisibility = hideBadge ? 8 : 0;
        } else {
            summaryValue = null;
            titleValue = null;
            photo2Visibility = 0;
            hasSecondImage = false;
            imageCountText = null;
            hasThirdImage = false;
            photo3Visibility = 0;
            hasFirstImage = false;
            imageCountVisibility = 0;
            photo1Visibility = 0;
            badgeVisibility = 0;
        }
        String imageUrl2;
        boolean hasImageUrl2;
        // Reads element 1 only when its gate is set. A null element leaves hasImageUrl2 false, so
        // that photo gets an empty Uri.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (imageUrls != null) {
                imageUrl2 = imageUrls.get(1);
            } else {
                imageUrl2 = null;
            }
            hasImageUrl2 = imageUrl2 != null;
        } else {
            hasImageUrl2 = false;
            imageUrl2 = null;
        }
        String imageUrl1;
        boolean hasImageUrl1;
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (imageUrls != null) {
                imageUrl1 = imageUrls.get(0);
            } else {
                imageUrl1 = null;
            }
            hasImageUrl1 = imageUrl1 != null;
        } else {
            hasImageUrl1 = false;
            imageUrl1 = null;
        }
        String imageUrl3;
        boolean hasImageUrl3;
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (imageUrls != null) {
                imageUrl3 = imageUrls.get(2);
            } else {
                imageUrl3 = null;
            }
            hasImageUrl3 = imageUrl3 != null;
        } else {
            hasImageUrl3 = false;
            imageUrl3 = null;
        }
        // A URL flag is cleared whenever its photo slot is hidden, so a hidden slot never loads an
        // image.
        if ((dirtyFlags & 6L) != 0L) {
            if (!hasSecondImage) {
                hasImageUrl2 = false;
            }
            if (!hasThirdImage) {
                hasImageUrl3 = false;
            }
            if (!hasFirstImage) {
                hasImageUrl1 = false;
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasImageUrl2) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasImageUrl3) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (hasImageUrl1) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            hasImageUrl1 = false;
            hasImageUrl3 = false;
            hasImageUrl2 = false;
        }
        // Each element is read again only when its hasImageUrl bit is set, under the same count
        // guard as the first read.
        if ((dirtyFlags & 0x1000000000000L) != 0L && imageUrls != null) {
            imageUrl2 = imageUrls.get(1);
        }
        if ((dirtyFlags & 0x10000000L) != 0L && imageUrls != null) {
            imageUrl1 = imageUrls.get(0);
        }
        if ((dirtyFlags & 0x1000000L) != 0L && imageUrls != null) {
            imageUrl3 = imageUrls.get(2);
        }
        Uri photo3Uri;
        Uri photo2Uri;
        Uri photo1Uri;
        if ((dirtyFlags & 6L) != 0L) {
            // A null or skipped URL becomes Uri.parse(""), so each photo view gets an empty Uri
            // rather than null.
            String photo1Url = hasImageUrl1 ? imageUrl1 : "";
            String photo2Url = hasImageUrl2 ? imageUrl2 : "";
            photo3Uri = Uri.parse(hasImageUrl3 ? imageUrl3 : "");
            photo1Uri = Uri.parse(photo1Url);
            photo2Uri = Uri.parse(photo2Url);
        } else {
            photo1Uri = null;
            photo2Uri = null;
            photo3Uri = null;
        }
        // Every write to this row's views is gated by mask 6. A pass started only by the include's
        // change bit leaves them as they were.
        if ((dirtyFlags & 6L) != 0L) {
            this.avatar.setImageURI(avatarUri);
            this.badgeIcon.setVisibility(badgeVisibility);
            // Passes the same item, possibly null, on to the included bottom layout.
            this.includedTeamBottom.setHomeTeamNews(homeTeamNews);
            TextViewBindingAdapter.setText(this.imageCount, imageCountText);
            this.imageCount.setVisibility(imageCountVisibility);
            this.photo1.setVisibility(photo1Visibility);
            this.photo1.setImageURI(photo1Uri);
            this.photo2.setVisibility(photo2Visibility);
            this.photo2.setImageURI(photo2Uri);
            this.photo3.setVisibility(photo3Visibility);
            this.photo3.setImageURI(photo3Uri);
            this.photoLayout.setVisibility(photoLayoutVisibility);
            TextViewBindingAdapter.setText(this.nicknameText, nicknameValue);
            this.nicknameText.setVisibility(nicknameVisibility);
            TextViewBindingAdapter.setText(this.typeText, typeValue);
            TextViewBindingAdapter.setText(this.timeText, timeValue);
            TextViewBindingAdapter.setText(this.summaryText, summaryValue);
            this.summaryText.setVisibility(summaryVisibility);
            TextViewBindingAdapter.setText(this.title, titleValue);
            this.title.setVisibility(titleVisibility);
        }
        // Runs the included binding's pending work on every pass, whichever bits were set.
        executeBindingsOn(this.includedTeamBottom);
    }
}
