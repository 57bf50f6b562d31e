/*
 * Binds one list row that shows a transfer news item: a cover image, two team logos and names, the
 * title, and a click target on the whole row. Three variables feed it: the news item, a presenter
 * that handles clicks, and a night mode flag. Each setter sets its own dirty bit and asks for a
 * rebind. executeBindings then recomputes only what the set bits touch: text and images from the
 * news, the click listener from the presenter, and the title colour from the read state combined
 * with the night flag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.format.TransferText;
import cool.score.android.io.model.TransferNews;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.news.transfer.TransferNewsPresenter;
import cool.score.android.ui.widget.CSSimpleDraweeView;

public class OfficialFlashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Views found by id get slots 7 to 10. Slots 0 to 6 are tagged views, with the row root in
        // slot 0, so mapBindings is given 11 slots.
        viewIdMap.put(R.id.container, 7);
        viewIdMap.put(R.id.team_zero, 8);
        viewIdMap.put(R.id.img_container, 9);
        viewIdMap.put(R.id.special_column, 10);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CSSimpleDraweeView cover;
    // variables
    @Nullable
    private TransferNews news;
    @Nullable
    private TransferNewsPresenter callback;
    @Nullable
    private boolean night;
    /**
     * Created on the first rebind that has a presenter and kept afterwards, so later rebinds only
     * point the same object at the current presenter.
     */
    private ItemClickListener clickListener;
    // views
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final TextView specialColumn;
    @NonNull
    public final SimpleDraweeView image;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final SimpleDraweeView thumbnail;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final RelativeLayout imageContainer;
    @NonNull
    public final TextView title;
    // dirty flag
    private long dirtyFlags = -1;

    public OfficialFlashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        this.container = (LinearLayout) bindings[7];
        this.cover = (CSSimpleDraweeView) bindings[6];
        // Each tagged view has its binding tag cleared once it has been looked up.
        this.cover.setTag(null);
        this.topBar = (RelativeLayout) bindings[8];
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.specialColumn = (TextView) bindings[10];
        this.image = (SimpleDraweeView) bindings[3];
        this.image.setTag(null);
        this.dateLabel = (TextView) bindings[2];
        this.dateLabel.setTag(null);
        this.thumbnail = (SimpleDraweeView) bindings[5];
        this.thumbnail.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.subtitle.setTag(null);
        this.imageContainer = (RelativeLayout) bindings[9];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is news, 0x2 is callback, 0x4 is night and 0x8 is a full invalidation.
                // The combined masks below pair these with 0x8; for example, 0x9 means news
                // changed or everything is invalid.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (80 == variableId) {
            setNews((TransferNews) variable);
        }
        else if (79 == variableId) {
            setCallback((TransferNewsPresenter) variable);
        }
        else if (45 == variableId) {
            // The value is unboxed, so passing null for this id throws a NullPointerException.
            setNight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(@Nullable TransferNews news) {
        this.news = news;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    public void setCallback(@Nullable TransferNewsPresenter callback) {
        this.callback = callback;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public void setNight(boolean night) {
        this.night = night;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransferNews news = this.news;
        String newsTitle = null;
        String newsTransferImage = null;
        TransferNews.Transfer newsTransfer = null;
        TransferNewsPresenter callback = this.callback;
        boolean night = this.night;
        ItemClickListener callbackOpenNews = null;
        boolean titleEmpty = false;
        boolean hasTransferImage = false;
        boolean read = false;
        Uri fromTeamLogoUri = null;
        Uri toTeamLogoUri = null;
        String fromTeamName = null;
        String toTeamName = null;
        String newsTitleEmptyNewsTitle = null;
        Uri newsTransferImageUri = null;
        int readColor = 0;
        int unreadColor = 0;
        int titleColor = 0;

        // Mask 0xd matches a change of news or night, or a full invalidation. The inner 0x9 block
        // limits text and image work to news changes and full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // With no news, the title and transfer stay null, and the TransferText helpers are
                // still called with the null item.
                if(news != null) {
                    newsTitle = news.getTitle();
                    newsTransfer = news.getTransfer();
                }
                String fromTeamLogo = TransferText.getFromTeamLogo(news);
                fromTeamName = TransferText.getFromTeamName(news);
                String toTeamLogo = TransferText.getToTeamLogo(news);
                toTeamName = TransferText.getToTeamName(news);
                // A null title and an empty title are treated alike, and either one ends up shown
                // as an empty string below.
                titleEmpty = TextUtils.isEmpty(newsTitle);
                fromTeamLogoUri = Uri.parse(fromTeamLogo);
                toTeamLogoUri = Uri.parse(toTeamLogo);
                if((dirtyFlags & 0x9L) != 0) {
                    if(titleEmpty) {
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if(newsTransfer != null) {
                    newsTransferImage = newsTransfer.getImage();
                }
                // Only a null image counts as missing; an empty string from getImage still passes
                // this test.
                hasTransferImage = newsTransferImage != null;
                if((dirtyFlags & 0x9L) != 0) {
                    if(hasTransferImage) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }

            // Read state is looked up again whenever news or night changes, even when only night
            // flipped, so the colour below uses the current read flag. With no news, the id passed
            // is null.
            read = SocialActions.isRead(news != null ? news.getId() : null, 1);
            if((dirtyFlags & 0xdL) != 0) {
                // Setting 0x80 (read) or 0x40 (unread) chooses which of the two colours the 0xc0
                // block below computes.
                if(read) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Mask 0xa means the callback changed or everything is invalid. With a null callback the
        // local stays null, and the row's click listener is cleared further down.
        if ((dirtyFlags & 0xaL) != 0) {
                if(callback != null) {
                    // the click listener is created once and reused
                    callbackOpenNews = ((clickListener == null) ? (clickListener = new ItemClickListener()) : clickListener).setListener(callback);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
                newsTitleEmptyNewsTitle = titleEmpty ? "" : newsTitle;
                // Without a transfer image, the cover gets a URI parsed from an empty string
                // instead of a null URI.
                newsTransferImageUri = Uri.parse(hasTransferImage ? newsTransferImage : "");
        }
        // title colour depends on whether the news was read and on night mode
        if ((dirtyFlags & 0xc0L) != 0) {

                if((dirtyFlags & 0x80L) != 0) {
                    if(night) {
                            dirtyFlags |= 0x800L;
                    } else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x40L) != 0) {
                    if(night) {
                            dirtyFlags |= 0x2000L;
                    } else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                if((dirtyFlags & 0x80L) != 0) {
                    // Only the colour for the branch taken is computed. The other stays 0 and is
                    // never chosen by the selection below, because both depend on the same read
                    // flag.
                    readColor = night ? -6710887 : -9408400;
                }
                if((dirtyFlags & 0x40L) != 0) {
                    unreadColor = night ? -1 : -14013910;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // Example: after setNight(true) alone, the flags are 0x4. Mask 0xd matches and 0x9
                // does not, so the text and images are left alone while read is fetched again. If
                // read is true, 0x80 is added, and the title gets the night variant of readColor.
                titleColor = read ? readColor : unreadColor;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Images, team names and title are written only for news changes or full invalidation;
            // a night or callback change leaves them untouched.
            this.cover.setImageURI(newsTransferImageUri);
            this.image.setImageURI(fromTeamLogoUri);
            TextViewBindingAdapter.setText(this.dateLabel, fromTeamName);
            this.thumbnail.setImageURI(toTeamLogoUri);
            TextViewBindingAdapter.setText(this.subtitle, toTeamName);
            TextViewBindingAdapter.setText(this.title, newsTitleEmptyNewsTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Receives null when there is no presenter, which removes any earlier listener from
            // the row.
            this.contentLayout.setOnClickListener(callbackOpenNews);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The title colour is written whenever news or night changed, since it depends on
            // both.
            this.title.setTextColor(titleColor);
        }
    }
    @NonNull
    public static OfficialFlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfficialFlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OfficialFlashBinding)DataBindingUtil.<OfficialFlashBinding>inflate(inflater, cool.score.android.R.layout.adapter_transfer_official_flash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OfficialFlashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_transfer_official_flash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfficialFlashBinding(bindingComponent, view);
    }

    /**
     * Forwards a tap on the row to the presenter's openNews with the tapped view, after first
     * reporting the click to VdsAgent.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private TransferNewsPresenter listener;
        /**
         * Returns null for a null presenter and itself otherwise, so the result can be passed
         * straight to setOnClickListener.
         */
        public ItemClickListener setListener(TransferNewsPresenter value) {
            this.listener = value;
            if (value == null) {
                return null;
            }
            else {
                return this;
            }
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.listener.openNews(view);
        }
    }
}
