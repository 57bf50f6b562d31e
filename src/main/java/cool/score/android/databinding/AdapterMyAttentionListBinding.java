/*
 * Drives one follow-list row from two variables with separate dirty bits, so each part of the row
 * is rewritten only when its own input changes. A new MyAttentionNews (id 42) refreshes the
 * avatar, name, intro and the selected state of the follow icon. A new unread flag (id 82)
 * refreshes only the dot's visibility, and a full rebind refreshes both.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.MyAttentionNews;

/**
 * One row of the followed / fans list: avatar, name, intro, the follow icon (selected while
 * followed) and the unread dot. Bits: 0x1 myAttentionNews, 0x2 unread, 0x4 full rebind.
 */
public class AdapterMyAttentionListBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.unread_dot, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.intro, 4);
        sViewsWithIds.put(R.id.attention_icon, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final View unreadDot;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView intro;
    @NonNull
    public final ImageView attentionIcon;
    @Nullable
    private MyAttentionNews mMyAttentionNews;
    /**
     * mUnread defaults to false, so until setUnread is called the first rebind hides the dot.
     */
    private boolean mUnread;

    public AdapterMyAttentionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x4L is the full-rebind bit, placed above the two variable bits 0x1 and 0x2.
        super(bindingComponent, root, 0x4L);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.unreadDot = (View) bindings[2];
        this.name = (TextView) bindings[3];
        this.intro = (TextView) bindings[4];
        this.attentionIcon = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setMyAttentionNews((MyAttentionNews) variable);
        } else if (82 == variableId) {
            // The value is cast to Boolean and unboxed for setUnread, so passing null here throws
            // NullPointerException. A non-Boolean value throws ClassCastException.
            setUnread((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMyAttentionNews(@Nullable MyAttentionNews MyAttentionNews) {
        this.mMyAttentionNews = MyAttentionNews;
        variableChanged(0x1L, 42);
    }

    public void setUnread(boolean Unread) {
        this.mUnread = Unread;
        variableChanged(0x2L, 82);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = takeDirtyFlags();
        MyAttentionNews news = mMyAttentionNews;
        boolean unread = mUnread;
        String newsAvatar = null;
        String newsName = null;
        String newsIntro = null;
        boolean newsAttentioned = false;
        int unreadDotVisibility = 0;
        // Mask 0x5 is the news bit or a full rebind. After only setUnread the flags are 0x2: 0x2 &
        // 0x5 is 0, so these reads are skipped, while 0x2 & 0x6 is 2 and the dot is updated.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null news leaves every value at its default: an empty avatar URI, null name and
            // intro, and an unselected follow icon.
            if (news != null) {
                // read myAttentionNews.avatar
                newsAvatar = news.getAvatar();
                // read myAttentionNews.name
                newsName = news.getName();
                // read myAttentionNews.intro
                newsIntro = news.getIntro();
                // read myAttentionNews.attentioned
                newsAttentioned = news.isAttentioned();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read unread ? View.VISIBLE : View.GONE
            unreadDotVisibility = unread ? View.VISIBLE : View.GONE;
        }
        // Each write block repeats the mask of its read block, so views fed by an unchanged
        // variable are not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.avatar.setImageURI(Uri.parse(newsAvatar == null ? "" : newsAvatar));
            TextViewBindingAdapter.setText(this.name, newsName);
            TextViewBindingAdapter.setText(this.intro, newsIntro);
            // Followed status reaches the icon only through its selected state; attentioned true
            // selects it.
            this.attentionIcon.setSelected(newsAttentioned);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.unreadDot.setVisibility(unreadDotVisibility);
        }
    }

    @NonNull
    public static AdapterMyAttentionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterMyAttentionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterMyAttentionListBinding>inflate(inflater, R.layout.adapter_my_attention_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterMyAttentionListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view tagged "layout/adapter_my_attention_list_0". Any other tag
        // throws, and so does a null tag.
        if (!"layout/adapter_my_attention_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMyAttentionListBinding(bindingComponent, view);
    }
}
