package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.io.model.LotteryExpert;

public class LotteryExpertItemProfitBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.author_info, 4);
    sViewsWithIds.put(R.id.count, 5);
    sViewsWithIds.put(R.id.unit, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout authorInfo;
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatar;
  @NonNull
  public final android.widget.TextView count;
  @NonNull
  private final android.widget.LinearLayout root;
  @NonNull
  private final android.widget.TextView name;
  @NonNull
  private final android.widget.TextView title;
  @NonNull
  public final android.widget.TextView unit;
  // variables
  @Nullable
  private LotteryExpert expert;

  public LotteryExpertItemProfitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.authorInfo = (android.widget.LinearLayout) bindings[4];
    this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
    this.avatar.setTag(null);
    this.count = (android.widget.TextView) bindings[5];
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.name = (android.widget.TextView) bindings[2];
    this.name.setTag(null);
    this.title = (android.widget.TextView) bindings[3];
    this.title.setTag(null);
    this.unit = (android.widget.TextView) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    boolean hasAvatar = false;
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LotteryExpert expert = this.expert;
    String expertAvatar;
    String expertTitle;
    String expertName;
    if ((dirtyFlags & 0x3L) != 0) {
        if (expert != null) {
            expertAvatar = expert.getAvatar();
            expertTitle = expert.getTitle();
            expertName = expert.getName();
        }
        else {
            expertName = null;
            expertTitle = null;
            expertAvatar = null;
        }
        if (expertAvatar != null) {
            hasAvatar = true;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasAvatar) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
    }
    else {
        hasAvatar = false;
        expertName = null;
        expertTitle = null;
        expertAvatar = null;
    }
    Uri avatarUri = (dirtyFlags & 0x3L) != 0 ? Uri.parse(hasAvatar ? expertAvatar : "") : null;
    if ((dirtyFlags & 0x3L) != 0) {
        this.avatar.setImageURI(avatarUri);
        TextViewBindingAdapter.setText(this.name, expertName);
        TextViewBindingAdapter.setText(this.title, expertTitle);
    }
  }

  @NonNull
  public static LotteryExpertItemProfitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LotteryExpertItemProfitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LotteryExpertItemProfitBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_lottery_expert_item_profit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LotteryExpertItemProfitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/adapter_lottery_expert_item_profit_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LotteryExpertItemProfitBinding(bindingComponent, view);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
