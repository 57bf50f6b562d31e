/*
 * Binds one lottery-expert search result to a row: a LinearLayout root that holds an avatar image
 * and a name text. Each setter stores the expert, a position or a click handler, ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The name's em tags become font tags
 * rendered as HTML, the avatar string is parsed into a Uri, and the position is applied directly
 * as the root's visibility. Clicks on the root reach the handler's onLotteryExpertClick through a
 * reused ExpertClickListener.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.SearchLotteryExpert;

/**
 * Dirty bits: 0x1 position, 0x2 expert, 0x4 click handler, 0x8 full invalidate. Bits 0x10/0x20
 * (name non-null/null) and 0x40/0x80 (avatar non-null/null) are set only inside executeBindings.
 */
public class SearchLotteryExpertItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final SimpleDraweeView avatar;
    // variables
    @Nullable
    private SearchLotteryExpert expert;
    @Nullable
    private Integer position;
    @Nullable
    private SearchResultClickHandler resultClickEvent;
    // listeners
    private ExpertClickListener clickListener;

    public SearchLotteryExpertItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views are looked up: index 0 is the root, 1 the avatar and 2 the name. Each tag is
        // then cleared, which frees the root's tag for the expert stored on it in executeBindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8 alone matches every mask executeBindings tests
            // (0x9, 0xa, 0xc), so all views are refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending whenever any dirty bit remains; executeBindings resets the field to 0 when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing. A value of the wrong type fails with
        // ClassCastException at the cast.
        if (87 == variableId) {
            setPosition((Integer) variable);
        } else if (55 == variableId) {
            setExpert((SearchLotteryExpert) variable);
        } else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized (this) {
            // Only the position bit is set, so the next pass touches just the root's visibility
            // (mask 0x9).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setExpert(@Nullable SearchLotteryExpert Expert) {
        this.expert = Expert;
        synchronized (this) {
            // Example: calling only setExpert leaves 0x2. Since 0x2 & 0xa is nonzero, the avatar,
            // name and root tag are rebound. Since 0x2 & 0x9 and 0x2 & 0xc are zero, visibility
            // and the click listener stay untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler SearchResultClickEvent) {
        this.resultClickEvent = SearchResultClickEvent;
        synchronized (this) {
            // The handler bit matches only mask 0xc, so only the root's click listener is
            // replaced.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass marks bits
        // for the next pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Integer position = this.position;
        final SearchLotteryExpert expert = this.expert;
        final SearchResultClickHandler resultClickEvent = this.resultClickEvent;

        java.lang.String expertName = null;
        java.lang.String expertAvatar = null;
        boolean expertNameJavaLangObjectNull = false;
        boolean expertAvatarJavaLangObjectNull = false;
        int positionVisibility = 0;
        ExpertClickListener resultClickEventExpertClickListener = null;
        Uri expertAvatarAndroidNetUri = null;
        java.lang.CharSequence expertNameText = null;

        // safeUnbox turns a null position into 0, which is View.VISIBLE. Any other integer is
        // passed to setVisibility unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
            // read safeUnbox(position)
            positionVisibility = DynamicUtil.safeUnbox(position);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null expert both strings stay null, so the name ends up as empty text and the
            // avatar Uri is parsed from an empty string.
            if (expert != null) {
                // read expert.name
                expertName = expert.getName();
                // read expert.avatar
                expertAvatar = expert.getAvatar();
            }

            // read (expert.name) == null
            expertNameJavaLangObjectNull = (expertName) == (null);
            // read (expert.avatar) == null
            expertAvatarJavaLangObjectNull = (expertAvatar) == (null);
            // Records the null checks as bits; 0x10 later gates the HTML conversion so it only
            // runs on a real name.
            if ((dirtyFlags & 0xaL) != 0) {
                if (expertNameJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (expertAvatarJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Without a handler the listener stays null and the root ends up with no click
            // listener. Otherwise the one cached ExpertClickListener is updated in place instead
            // of being allocated anew for each bind.
            if (resultClickEvent != null) {
                // read resultClickEvent::onLotteryExpertClick
                resultClickEventExpertClickListener = (((clickListener == null) ? (clickListener = new ExpertClickListener()) : clickListener).setResultClickEvent(resultClickEvent));
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read (expert.avatar) == null ? "" : expert.avatar
            expertAvatarAndroidNetUri = Uri.parse((expertAvatarJavaLangObjectNull) ? ("") : (expertAvatar));
        }
        // Example: the name "a<em>b</em>" becomes "a<font color=#ff2121>b</font>", so
        // Html.fromHtml renders only the marked part in that color.
        if ((dirtyFlags & 0x10L) != 0) {
            // read (expert.name).replaceAll("<em>", "<font color=#ff2121>")
            java.lang.String expertName1 = (expertName != null) ? expertName.replaceAll("<em>", "<font color=#ff2121>") : null;
            // read Html.fromHtml((expert.name).replaceAll("<em>", "<font color=#ff2121>").replaceAll("</em>", "</font>"))
            expertNameText = Html.fromHtml((expertName1 != null) ? expertName1.replaceAll("</em>", "</font>") : null);
        }
        // A null name overrides the HTML result with an empty string.
        if ((dirtyFlags & 0xaL) != 0) {
            // read (expert.name) == null ? "" : Html.fromHtml(...)
            if (expertNameJavaLangObjectNull) {
                expertNameText = "";
            }
        } else {
            expertNameText = null;
        }
        // The root's tag receives the expert, so code given the clicked view can read the bound
        // expert from it.
        if ((dirtyFlags & 0xaL) != 0) {
            this.avatar.setImageURI(expertAvatarAndroidNetUri);
            this.mboundView0.setTag(expert);
            TextViewBindingAdapter.setText(this.name, expertNameText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(resultClickEventExpertClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView0.setVisibility(positionVisibility);
        }
    }

    @NonNull
    public static SearchLotteryExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static SearchLotteryExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item layout and builds this binding for it.
        return DataBindingUtil.<SearchLotteryExpertItemBinding>inflate(inflater, R.layout.adapter_search_lottery_expert_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchLotteryExpertItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. Any other tag, including null,
        // throws before the constructor runs.
        if (!"layout/adapter_search_lottery_expert_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLotteryExpertItemBinding(bindingComponent, view);
    }

    /**
     * Forwards root clicks to the stored handler; one instance per binding is reused across
     * rebinds.
     */
    public static class ExpertClickListener implements android.view.View.OnClickListener {
        private SearchResultClickHandler resultClickEvent;

        public ExpertClickListener setResultClickEvent(SearchResultClickHandler resultClickEvent) {
            this.resultClickEvent = resultClickEvent;
            // Returns null for a null handler, so the result can go straight to setOnClickListener
            // to clear the listener.
            return this.resultClickEvent == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            // VdsAgent.onClick records the click before it is forwarded to the handler.
            VdsAgent.onClick(this, arg0);

            this.resultClickEvent.onLotteryExpertClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
