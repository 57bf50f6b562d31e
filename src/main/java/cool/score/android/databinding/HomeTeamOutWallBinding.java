/*
 * Binds one HomeTeamNews item to a news row. The row shows the author's avatar, nickname and name,
 * a short date, the title, an HTML summary, a cover image, and a nested
 * AdapterHomeTeamBottomBinding. setNews and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits under the object lock, derives
 * texts, URIs and visibilities from the stored item, and pushes them to the views. The static
 * inflate and bind methods are the entry points that create an instance from a layout or from an
 * already inflated view.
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
import cool.score.android.ui.widget.CSSimpleDraweeView;
import cool.score.android.util.DateUtils;

import java.util.List;

public class HomeTeamOutWallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bit mask: 0x1 means the nested bottom binding changed, 0x2 means the news
     * item was set, and 0x4 means everything is invalid. executeBindings adds higher bits to a
     * local copy only, to pick which derived values to compute. It starts at -1 (every bit set)
     * until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final AdapterHomeTeamBottomBinding homeTeamBottom;
    @NonNull
    public final ImageView sourceIcon;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    private final TextView nicknameView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView authorNameView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final CSSimpleDraweeView coverImage;
    @NonNull
    public final TextView titleView;
    /**
     * The item last passed to setNews, read once per executeBindings pass. It may be null, in
     * which case every derived field falls back to null, zero or empty.
     */
    @Nullable
    private HomeTeamNews mNews;

    static {
        // Ten view slots are mapped. Slot 8 of the root holds the included bottom layout, and slot
        // 9 is the source icon, found through its view id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
                new String[]{"adapter_home_team_bottom"},
                new int[]{8},
                new int[]{R.layout.adapter_home_team_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.source_icon, 9);
    }

    /**
     * Arguments are the component used by binding adapters and the inflated root whose tag bind
     * checked. The 1 passed to super is the number of observed local fields, matching the single
     * case handled in onFieldChange.
     */
    public HomeTeamOutWallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.summaryView = (TextView) bindings[6];
        // Tags are cleared on bound views so they don't keep the layout markers that view lookup
        // relied on.
        this.summaryView.setTag(null);
        this.coverImage = (CSSimpleDraweeView) bindings[7];
        this.coverImage.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.avatarImage = (SimpleDraweeView) bindings[1];
        this.avatarImage.setTag(null);
        this.homeTeamBottom = (AdapterHomeTeamBottomBinding) bindings[8];
        setContainedBinding(this.homeTeamBottom);
        this.footerLayout = (LinearLayout) bindings[0];
        this.footerLayout.setTag(null);
        this.nicknameView = (TextView) bindings[2];
        this.nicknameView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.authorNameView = (TextView) bindings[4];
        this.authorNameView.setTag(null);
        this.sourceIcon = (ImageView) bindings[9];
        setRootTag(root);
        // Forces the first executeBindings pass to compute every view value, even if setNews is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The value is assigned rather than ORed, so any earlier pending bits are dropped;
                // 0x4 alone still satisfies every 0x6 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated as well, so a full refresh also reaches the bottom
        // section.
        homeTeamBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are still pending if this object or the contained bottom binding has unapplied
        // changes.
        if (homeTeamBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34: id of the "news" binding variable
        if (34 == variableId) {
            setNews((HomeTeamNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The news item is stored before the dirty bit is set, so the rebind that follows always sees
     * the new value. A null item clears the row's texts and images on the next pass.
     */
    public void setNews(@Nullable HomeTeamNews News) {
        this.mNews = News;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of property 34 ("news") know that the value was replaced.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the contained bottom binding registered in the constructor; other ids
        // are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeTeamBottom((AdapterHomeTeamBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeTeamBottom(AdapterHomeTeamBottomBinding HomeTeamBottom, int fieldId) {
        // 0: whole-object change
        if (fieldId == 0) {
            synchronized (this) {
                    // Only bit 0x1 is set, so the next pass skips all of the news-derived work
                    // (which is keyed on 0x6) and only re-runs the nested binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a setNews that runs during this
        // pass marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String authorNickname = null;
        String authorName = null;
        String nicknameText = null;
        String authorNameText = null;
        HomeTeamNews news = mNews;
        Uri avatarUri = null;
        String timeText;
        boolean authorAvatarEmpty;
        int summaryVisibility;
        boolean newsSummaryIsEmpty;
        boolean authorNameEmpty;
        String newsSummary;
        boolean newsTopIsZero;
        String authorAvatar;
        boolean authorNicknameEmpty;
        List<String> imageUrls;
        int nicknameVisibility;
        boolean imageUrlsNull;
        int authorNameVisibility;

        // Everything in this block depends only on the news item, so it runs when the item changed
        // (0x2) or on a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            Author author;
            int newsTop;
            Long newsTime;
            if (news != null) {
                newsTop = news.getTop();
                author = news.getAuthor();
                newsSummary = news.getSummary();
                imageUrls = news.getImageUrls();
                newsTime = news.getTime();
            } else {
                newsTime = null;
                imageUrls = null;
                newsSummary = null;
                author = null;
                newsTop = 0;
            }
            newsTopIsZero = newsTop == 0;
            newsSummaryIsEmpty = TextUtils.isEmpty(newsSummary);
            imageUrlsNull = imageUrls == null;
            // A null time unboxes to 0, so a missing time is still formatted as epoch millis 0.
            long newsTimeValue = DynamicUtil.safeUnbox(newsTime);
            // Each branch records its outcome as a flag pair in the local copy. Later steps test
            // those bits to decide whether the dependent value (top title, HTML summary, image
            // list size, first image) needs computing.
            if ((dirtyFlags & 0x6L) != 0) {
                if (newsTopIsZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (newsSummaryIsEmpty) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (imageUrlsNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

            // Without an author, the nickname and name keep their initial null values and the
            // avatar is forced to null, so all three count as empty below.
            if (author != null) {
                authorNickname = author.getNickname();
                authorName = author.getName();
                authorAvatar = author.getAvatar();
            } else {
                authorAvatar = null;
            }

            summaryVisibility = newsSummaryIsEmpty ? View.GONE : View.VISIBLE;
            // Formats the timestamp with the short date pattern from DateUtils.
            timeText = DateUtils.formatMillis(newsTimeValue, DateUtils.shortDateFormat);
            authorNicknameEmpty = TextUtils.isEmpty(authorNickname);
            authorNameEmpty = TextUtils.isEmpty(authorName);
            authorAvatarEmpty = TextUtils.isEmpty(authorAvatar);
            if ((dirtyFlags & 0x6L) != 0) {
                if (authorNicknameEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (authorNameEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (authorAvatarEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // An empty nickname or name hides its TextView instead of showing a blank one.
            nicknameVisibility = authorNicknameEmpty ? View.GONE : View.VISIBLE;
            authorNameVisibility = authorNameEmpty ? View.GONE : View.VISIBLE;
        } else {
            timeText = null;
            authorAvatarEmpty = false;
            newsSummary = null;
            authorName = null;
            authorNameVisibility = 0;
            summaryVisibility = 0;
            imageUrls = null;
            authorAvatar = null;
            newsTopIsZero = false;
            authorNicknameEmpty = false;
            authorNickname = null;
            newsSummaryIsEmpty = false;
            authorNameEmpty = false;
            nicknameVisibility = 0;
            imageUrlsNull = false;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            nicknameText = authorNicknameEmpty ? "" : authorNickname;
            authorNameText = authorNameEmpty ? "" : authorName;
            // An empty or null avatar is parsed from "" rather than from null, so Uri.parse always
            // gets a string.
            avatarUri = Uri.parse(authorAvatarEmpty ? "" : authorAvatar);
        }

        CharSequence titleText;
        SpannableStringBuilder topTitle;
        // The title is read when either title flag is set. The top-team formatting from
        // TextFormatter runs only when top is non-zero (0x80); for example, top == 3 yields the
        // formatted title, while top == 0 leaves the plain title.
        if ((dirtyFlags & 0x180L) != 0) {
            String newsTitle;
            if (news != null) {
                newsTitle = news.getTitle();
                titleText = newsTitle;
            } else {
                newsTitle = null;
                titleText = null;
            }
            topTitle = (dirtyFlags & 0x80L) != 0 ? TextFormatter.buildTopTeamTitle(newsTitle) : null;
        } else {
            topTitle = null;
            titleText = null;
        }

        // Html.fromHtml runs only when the summary is non-empty (0x800000); an empty summary
        // becomes "" at the step below.
        CharSequence summaryText = (dirtyFlags & 0x800000L) != 0 ? Html.fromHtml(newsSummary) : null;

        boolean noImages;
        // The list size is read only when the list is non-null (0x2000000); a null list is treated
        // as having no images at the step below.
        if ((dirtyFlags & 0x2000000L) != 0) {
            noImages = (imageUrls != null ? imageUrls.size() : 0) == 0;
        } else {
            noImages = false;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // titles of non-zero "top" news get the top-team formatting
            if (!newsTopIsZero) {
                titleText = topTitle;
            }
            if (newsSummaryIsEmpty) {
                summaryText = "";
            }
            if (imageUrlsNull) {
                noImages = true;
            }
            // 0x200000 marks a list with at least one element. Only that case reads index 0 below,
            // so an empty list never reaches get(0).
            if ((dirtyFlags & 0x6L) != 0) {
                if (noImages) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        } else {
            summaryText = null;
            titleText = null;
            noImages = false;
        }

        boolean coverImageEmpty;
        String firstImageUrl;
        // Example: with two URLs and a non-empty first URL, coverImageEmpty is false and the cover
        // is shown; with an empty list this block is skipped and the cover stays hidden.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (imageUrls != null) {
                firstImageUrl = imageUrls.get(0);
            } else {
                firstImageUrl = null;
            }
            coverImageEmpty = TextUtils.isEmpty(firstImageUrl);
        } else {
            firstImageUrl = null;
            coverImageEmpty = false;
        }

        int coverImageVisibility;
        // Having no images forces the cover to count as empty, so it is hidden and given an empty
        // URI.
        if ((dirtyFlags & 0x6L) != 0) {
            if (noImages) {
                coverImageEmpty = true;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (coverImageEmpty) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }
            coverImageVisibility = coverImageEmpty ? View.GONE : View.VISIBLE;
        } else {
            coverImageEmpty = false;
            coverImageVisibility = 0;
        }

        // The first URL is read again when the cover is not empty (0x20000); otherwise the value
        // found earlier is kept.
        String coverImageUrl = (dirtyFlags & 0x20000L) != 0 && imageUrls != null ? imageUrls.get(0) : firstImageUrl;
        Uri coverImageUri = (dirtyFlags & 0x6L) != 0 ? Uri.parse(coverImageEmpty ? "" : coverImageUrl) : null;

        // View setters are called only when news-derived values were recomputed, so a change in
        // the bottom binding alone leaves these views untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, summaryText);
            this.summaryView.setVisibility(summaryVisibility);
            this.coverImage.setVisibility(coverImageVisibility);
            this.coverImage.setImageURI(coverImageUri);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            this.avatarImage.setImageURI(avatarUri);
            // Passes the same item, possibly null, to the nested bottom binding.
            this.homeTeamBottom.setHomeTeamNews(news);
            TextViewBindingAdapter.setText(this.nicknameView, nicknameText);
            this.nicknameView.setVisibility(nicknameVisibility);
            TextViewBindingAdapter.setText(this.timeView, timeText);
            TextViewBindingAdapter.setText(this.authorNameView, authorNameText);
            this.authorNameView.setVisibility(authorNameVisibility);
        }
        // Runs the nested binding's pending work on every pass, including passes started only by
        // its own change bit.
        executeBindingsOn(homeTeamBottom);
    }

    /**
     * Inflates adapter_home_term_out_wall with the default binding component.
     */
    @NonNull
    public static HomeTeamOutWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTeamOutWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (HomeTeamOutWallBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_home_team_out_wall, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeTeamOutWallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the root of this layout; any other tag fails
        // with an exception that names the tag found.
        if (!"layout/adapter_home_team_out_wall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeTeamOutWallBinding(bindingComponent, view);
    }
}
