package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;

public class LotteryExpertItemAllBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.author_info, 6);
  }
  // views
  @NonNull
  public final android.widget.ImageView attentionIcon;
  @NonNull
  public final android.widget.LinearLayout authorInfo;
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatar;
  @NonNull
  private final android.widget.LinearLayout root;
  @NonNull
  private final android.widget.TextView name;
  @NonNull
  private final android.widget.TextView manualFeature;
  @NonNull
  private final android.widget.TextView title;
  // variables
  @Nullable
  private LotteryExpert expert;

  public LotteryExpertItemAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.attentionIcon = (android.widget.ImageView) bindings[5];
    this.attentionIcon.setTag(null);
    this.authorInfo = (android.widget.LinearLayout) bindings[6];
    this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
    this.avatar.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.name = (android.widget.TextView) bindings[2];
    this.name.setTag(null);
    this.manualFeature = (android.widget.TextView) bindings[3];
    this.manualFeature.setTag(null);
    this.title = (android.widget.TextView) bindings[4];
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (30 == variableId) {
      setExpert((LotteryExpert) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setExpert(@Nullable LotteryExpert expert) {
    updateRegistration(0, expert);
    this.expert = expert;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onExpertFieldChange((LotteryExpert) object, fieldId);
    }
    return false;
  }
  private boolean onExpertFieldChange(LotteryExpert Expert, int fieldId) {
    // 0 invalidates the whole expert, 84 only the attention icon
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 84) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String expertAvatar = null;
    LotteryExpert expert = this.expert;
    String expertManualFeature;
    String expertTitle;
    String expertName;
    int manualFeatureVisibility;
    boolean hasAvatar;
    Drawable attentionDrawable;
    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            if (expert != null) {
                expertAvatar = expert.getAvatar();
                expertManualFeature = expert.getManualFeature();
                expertTitle = expert.getTitle();
                expertName = expert.getName();
            }
            else {
                expertName = null;
                expertManualFeature = null;
                expertTitle = null;
            }
            hasAvatar = expertAvatar != null;
            boolean manualFeatureEmpty = TextUtils.isEmpty(expertManualFeature);
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasAvatar) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (manualFeatureEmpty) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            manualFeatureVisibility = manualFeatureEmpty ? View.GONE : View.VISIBLE;
        }
        else {
            expertManualFeature = null;
            expertTitle = null;
            manualFeatureVisibility = 0;
            expertName = null;
            hasAvatar = false;
        }
        boolean userIsAttention;
        if (expert != null) {
            userIsAttention = expert.isUserIsAttention();
        }
        else {
            userIsAttention = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (userIsAttention) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        attentionDrawable = userIsAttention ? getDrawableFromResource(attentionIcon, R.drawable.icon_lottery_expert_has_attention)
                : getDrawableFromResource(attentionIcon, R.drawable.icon_lottery_expert_attention);
    }
    else {
        expertAvatar = null;
        attentionDrawable = null;
        expertManualFeature = null;
        expertTitle = null;
        manualFeatureVisibility = 0;
        expertName = null;
        hasAvatar = false;
    }
    Uri avatarUri = (dirtyFlags & 0x5L) != 0 ? Uri.parse(hasAvatar ? expertAvatar : "") : null;
    if ((dirtyFlags & 0x7L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.attentionIcon, attentionDrawable);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.avatar.setImageURI(avatarUri);
        TextViewBindingAdapter.setText(this.name, expertName);
        TextViewBindingAdapter.setText(this.manualFeature, expertManualFeature);
        this.manualFeature.setVisibility(manualFeatureVisibility);
        TextViewBindingAdapter.setText(this.title, expertTitle);
    }
  }

  @NonNull
  public static LotteryExpertItemAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LotteryExpertItemAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LotteryExpertItemAllBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_lottery_expert_item_all, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LotteryExpertItemAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/adapter_lottery_expert_item_all_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LotteryExpertItemAllBinding(bindingComponent, view);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
