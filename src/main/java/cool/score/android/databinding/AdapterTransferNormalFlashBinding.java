/*
 * Binds one transfer-news row: title, first image, heat count, a title color that depends on read
 * state and highlight, and a root click routed to TransferNewsPresenter.openNews. There are three
 * inputs: news, presenter and highlighted. Each is set through setVariable or its setter, which
 * ORs its own bit into mDirtyFlags and requests a rebind. executeBindings snapshots those bits and
 * derives text, image Uri and color only for the inputs that changed. It then writes only the
 * affected views.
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
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.TransferNews;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.news.transfer.TransferNewsPresenter;
import cool.score.android.ui.widget.CSSimpleDraweeView;

import java.util.List;

public class AdapterTransferNormalFlashBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container, image container and special column get slots 4 to 6 by id; the root and
        // the three bound views take slots 0 to 3 from their tags.
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.img_container, 5);
        sViewsWithIds.put(R.id.special_column, 6);
    }
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CSSimpleDraweeView image;
    @NonNull
    public final FrameLayout imgContainer;
    @NonNull
    public final TextView replyCount;
    @NonNull
    public final TextView specialColumn;
    @NonNull
    public final TextView title;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private TransferNews news;
    @Nullable
    private TransferNewsPresenter listener;
    /**
     * Bits: 0x1 news, 0x2 presenter, 0x4 highlighted, 0x8 full invalidate; bits from 0x10 up are
     * set inside executeBindings to record branch outcomes.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private boolean highlighted;
    private TransferNormalFlashClickListener clickListener;

    public AdapterTransferNormalFlashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[4];
        this.image = (CSSimpleDraweeView) bindings[3];
        this.image.setTag(null);
        this.imgContainer = (FrameLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyCount = (TextView) bindings[2];
        this.replyCount.setTag(null);
        this.specialColumn = (TextView) bindings[6];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches the 0x9, 0xa and 0xd masks, so every view gets rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 80, 79 and 45 are this layout's variable ids, and any other id returns false. The
        // highlight value is cast to Boolean and unboxed into setHighlighted.
        if (80 == variableId) {
            setNews((TransferNews) variable);
        } else if (79 == variableId) {
            setListener((TransferNewsPresenter) variable);
        } else if (45 == variableId) {
            setHighlighted((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable TransferNews news) {
        this.news = news;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    public void setListener(@Nullable TransferNewsPresenter listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            // Highlight only feeds the title color, which is rebound under mask 0xd.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs during this pass schedule another
            // pass.
            mDirtyFlags = 0;
        }
        TransferNews transferNews = news;
        String newsTitle = null;
        Integer heatValue = null;
        TransferNewsPresenter presenter = listener;
        List<String> imageUrls = null;
        boolean isHighlighted = highlighted;
        String firstImageUrl;
        String heatText;
        boolean hasImage;
        boolean alreadyRead;
        boolean titleEmpty;

        // 0xd covers news, highlight or a full invalidate, all of which affect the title color;
        // the inner 0x9 block covers text and image, which depend only on the news.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (transferNews != null) {
                    newsTitle = transferNews.getTitle();
                    heatValue = transferNews.getHeatValue();
                    imageUrls = transferNews.getImageUrls();
                }
                titleEmpty = TextUtils.isEmpty(newsTitle);
                // safeUnbox turns a missing heat value into 0, so the heat text then reads 0 plus
                // the label.
                int heat = DynamicUtil.safeUnbox(heatValue);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (titleEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Only the first URL is shown; a null or empty list leaves no image.
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    firstImageUrl = imageUrls.get(0);
                } else {
                    firstImageUrl = null;
                }
                String heatString = String.valueOf(heat);
                hasImage = firstImageUrl != null;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasImage) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // For example, heat 120 gives 120 followed by a space and a fixed two-character
                // label.
                heatText = new StringBuilder().append(heatString).append(" \u70ed\u5ea6").toString();
            } else {
                hasImage = false;
                firstImageUrl = null;
                titleEmpty = false;
                heatText = null;
                newsTitle = null;
            }
            // SocialActions is queried on every pass under 0xd, so a highlight change also rereads
            // the read state; with no news the id passed is null, and the second argument is a
            // fixed 1.
            alreadyRead = SocialActions.isRead(transferNews != null ? transferNews.getId() : null, 1);
            if ((dirtyFlags & 0xdL) != 0) {
                if (alreadyRead) {
                    // 0x80 marks read and 0x40 unread; the color block below computes only the
                    // color for the branch taken.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            newsTitle = null;
            alreadyRead = false;
            titleEmpty = false;
            heatText = null;
            hasImage = false;
            firstImageUrl = null;
        }

        TransferNormalFlashClickListener rootClickListener;
        if ((dirtyFlags & 0xaL) != 0 && presenter != null) {
            if (clickListener == null) {
                clickListener = new TransferNormalFlashClickListener();
            }
            rootClickListener = clickListener.withListener(presenter);
        } else {
            rootClickListener = null;
        }

        String titleText;
        Uri imageUri;
        if ((dirtyFlags & 0x9L) != 0) {
            // A null or empty title is shown as empty text rather than null.
            titleText = titleEmpty ? "" : newsTitle;
            // Without an image, a fixed placeholder string is parsed instead of a URL, so
            // setImageURI always gets a Uri in this branch.
            imageUri = Uri.parse(!hasImage ? " " : firstImageUrl);
        } else {
            titleText = null;
            imageUri = null;
        }

        // title colors for news already read and not yet read
        int readColor;
        int unreadColor;
        if ((dirtyFlags & 0xc0L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                if (isHighlighted) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (isHighlighted) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // Each state has one color for highlighted rows and one for normal rows; for
                // example, a read row that is not highlighted gets the second constant here.
                readColor = isHighlighted ? -6710887 : -9408400;
            } else {
                readColor = 0;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                unreadColor = isHighlighted ? -1 : -14013910;
            } else {
                unreadColor = 0;
            }
        } else {
            unreadColor = 0;
            readColor = 0;
        }
        int titleColor;
        if ((dirtyFlags & 0xdL) != 0) {
            // Picks between the two colors computed above; the color for the branch not taken was
            // left at 0 and is never used.
            titleColor = alreadyRead ? readColor : unreadColor;
        } else {
            titleColor = 0;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            this.image.setImageURI(imageUri);
            TextViewBindingAdapter.setText(this.replyCount, heatText);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The listener is rebound under 0xa, independently of news changes.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The color is rewritten whenever the news or the highlight changes, even when the
            // text was not.
            this.title.setTextColor(titleColor);
        }
    }

    @NonNull
    public static AdapterTransferNormalFlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterTransferNormalFlashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterTransferNormalFlashBinding) DataBindingUtil.<AdapterTransferNormalFlashBinding>inflate(inflater, R.layout.adapter_transfer_normal_flash, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterTransferNormalFlashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws instead of being bound.
        if (!"layout/adapter_transfer_normal_flash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTransferNormalFlashBinding(bindingComponent, view);
    }
    public static class TransferNormalFlashClickListener implements android.view.View.OnClickListener {
        private TransferNewsPresenter presenter;

        public TransferNormalFlashClickListener withListener(TransferNewsPresenter value) {
            this.presenter = value;
            // A null presenter returns null, so passing the result to setOnClickListener clears
            // the listener.
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click goes to VdsAgent first, then the presenter opens the news for the tapped
            // view.
            VdsAgent.onClick(this,view);
            presenter.openNews(view);
        }
    }
}
