/*
 * Binds one feed message row. Each setter stores a Feed, a type code, or the highlighted or unread
 * flag, then sets a bit in a shared dirty mask and asks for a rebind. Later, executeBindings reads
 * and clears that mask under the object lock and writes text, the avatar URI, visibilities and
 * background colours into the views the constructor found. Bits 1, 2, 8 and 16 stand for the feed,
 * type, highlighted and unread values, and bit 32 asks for a full refresh. Each group of views is
 * written only when a bit it depends on is set, so a change to one value touches only the views
 * that use it. Instances come from the inflate methods or from bind, which first checks the root
 * view's layout tag.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.format.FeedMessages;
import cool.score.android.format.TextFormatter;
import cool.score.android.event.FeedQuoteClick;
import cool.score.android.io.model.Feed;

public class AdapterMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout commentZone;
    @NonNull
    public final TextView content;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final RelativeLayout avatarParent;
    @NonNull
    public final RelativeLayout contentZone;
    @NonNull
    public final SimpleDraweeView cover;
    @NonNull
    public final View divider;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView3;
    @Nullable
    private FeedQuoteClick mFeedClickEvent;
    @Nullable
    private Feed mFeed;
    private boolean mHighlighted;
    /**
     * Holds the pending-change bits: 1 feed, 2 type, 8 highlighted, 16 unread, 32 full refresh.
     * Higher bits appear only in the local copy inside executeBindings, where they record which
     * branch each derived value took.
     */
    private long mDirtyFlags;
    private int mType;
    private boolean mUnread;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView quoteText;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;

    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to fixed slots 9 to 13 of the
        // bindings array, after the slots used by tagged views (0 to 8).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_zone, 9);
        sViewsWithIds.put(R.id.avatar_parent, 10);
        sViewsWithIds.put(R.id.cover, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.divider, 13);
    }

    public AdapterMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below then narrows this to bit 32, which every
        // mask in executeBindings includes, so the first bind writes every view.
        this.mDirtyFlags = -1L;
        // Fills a 14-slot array. Tagged views land in slots 0 to 8 by their layout tag, and the
        // views listed in sViewsWithIds land in slots 9 to 13.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.contentZone = (RelativeLayout) bindings[7];
        // Clears the layout tag once the view is captured. Only views that were found through a
        // tag get this; slot 9 to 13 views were found by id and keep their tags.
        this.contentZone.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[2];
        this.avatar.setTag(null);
        this.avatarParent = (RelativeLayout) bindings[10];
        this.commentZone = (RelativeLayout) bindings[9];
        this.content = (TextView) bindings[6];
        this.content.setTag(null);
        this.cover = (SimpleDraweeView) bindings[11];
        this.divider = (View) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.nickname = (TextView) bindings[4];
        this.nickname.setTag(null);
        this.typeIcon = (ImageView) bindings[1];
        this.typeIcon.setTag(null);
        this.quoteText = (TextView) bindings[8];
        this.quoteText.setTag(null);
        this.time = (TextView) bindings[5];
        this.time.setTag(null);
        this.title = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier pending bits are replaced by the
            // full-refresh bit, which already covers every branch.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings to consume it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by binding variable id and returns false for ids this layout does not use. A
        // value of the wrong type throws ClassCastException. A null value throws
        // NullPointerException for the type, highlighted and unread ids, because it is unboxed
        // into a primitive.
        if (14 == variableId) {
            setFeed((Feed) variable);
        } else if (81 == variableId) {
            setType((Integer) variable);
        } else if (15 == variableId) {
            setFeedClickEvent((FeedQuoteClick) variable);
        } else if (45 == variableId) {
            setHighlighted(((Boolean) variable).booleanValue());
        } else if (82 == variableId) {
            setUnread((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each tracked setter follows the same order: store the value, OR its bit into the dirty mask
     * under the lock, notify listeners, then request a rebind, so the later executeBindings sees
     * both the value and the bit.
     */
    public void setFeed(@Nullable Feed feed) {
        this.mFeed = feed;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setType(int type) {
        this.mType = type;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    public void setFeedClickEvent(@Nullable FeedQuoteClick feedClickEvent) {
        this.mFeedClickEvent = feedClickEvent;
    }

    public void setHighlighted(boolean highlighted) {
        this.mHighlighted = highlighted;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setUnread(boolean unread) {
        this.mUnread = unread;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the superclass was given zero observable fields, so no field
        // change can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies the mask and zeroes it atomically. A setter that runs during binding therefore
        // leaves its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Feed feed = this.mFeed;
        Feed.User user = null;
        int type = this.mType;
        boolean hasAvatar = false;
        boolean highlighted = this.mHighlighted;
        boolean unread = this.mUnread;
        Feed.Quote quote = null;
        boolean quoteMissing = false;
        long feedTime = 0L;
        SpannableStringBuilder nicknameString;
        String fromTime;
        boolean hasUser;
        boolean isTypeOne;
        SpannableStringBuilder quoteString;
        String contentValue;
        // Runs when the feed, the type or a full refresh is pending. The nickname and quote text
        // depend on both feed and type, and the other text depends on the feed alone.
        if ((0x23L & dirtyFlags) != 0L) {
            if ((0x21L & dirtyFlags) != 0L) {
                // A null feed leaves user and quote null and the time at 0. The content preview
                // and the formatted time are still computed from those defaults.
                if (feed != null) {
                    user = feed.getUser();
                    quote = feed.getQuote();
                    feedTime = feed.getTime();
                }
                contentValue = FeedMessages.getContentPreview(feed);
                hasUser = user != null;
                quoteMissing = quote == null;
                fromTime = TextFormatter.formatTime(feedTime);
                if ((0x21L & dirtyFlags) != 0L) {
                    // Sets local bits so that the avatar and level lookups below run only when a
                    // user exists; with no user they fall back to an empty URI and a hidden level
                    // icon.
                    if (hasUser) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((0x21L & dirtyFlags) != 0L) {
                    if (quoteMissing) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            } else {
                fromTime = null;
                hasUser = false;
                user = null;
                contentValue = null;
            }
            // Both spans are rebuilt whenever feed or type changed, because each helper takes both
            // values.
            quoteString = FeedMessages.buildQuoteText(feed, type);
            nicknameString = FeedMessages.buildUserNameSpan(feed, type);
            if ((0x22L & dirtyFlags) != 0L) {
                isTypeOne = type == 1;
                if ((0x22L & dirtyFlags) != 0L) {
                    if (isTypeOne) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                isTypeOne = false;
            }
        } else {
            hasUser = false;
            isTypeOne = false;
            quoteString = null;
            contentValue = null;
            user = null;
            fromTime = null;
            nicknameString = null;
            quoteMissing = false;
        }
        // Records four cases in local bits: highlighted (0x8000) or not (0x4000), and unread
        // (0x80000) or read (0x40000). The colour picks below read these bits.
        if ((0x38L & dirtyFlags) != 0L) {
            if ((0x38L & dirtyFlags) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((0x80000L & dirtyFlags) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((0x40000L & dirtyFlags) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((0x8000L & dirtyFlags) != 0L) {
                if (unread) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((0x38L & dirtyFlags) != 0L) {
                if (unread) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((0x4000L & dirtyFlags) != 0L) {
                if (unread) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        String avatarValue;
        int levelIconVisibility;
        // Fetches the user again from the feed, because this block can be reached through bits set
        // above. 0x8000000 marks the avatar lookup and 0x2000000 marks the level check.
        if ((0xa000000L & dirtyFlags) != 0L) {
            if (feed != null) {
                user = feed.getUser();
            }
            if ((0x8000000L & dirtyFlags) != 0L) {
                if (user != null) {
                    avatarValue = user.getAvatar();
                } else {
                    avatarValue = null;
                }
                // A user whose avatar is null gets bit 0x100000, which later turns into an empty
                // URI string.
                hasAvatar = avatarValue != null;
                if ((0x8000000L & dirtyFlags) != 0L) {
                    if (hasAvatar) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                hasAvatar = false;
                avatarValue = null;
            }
            if ((0x2000000L & dirtyFlags) != 0L) {
                // A missing user counts as level 0, so the level icon is shown only for a user
                // whose level is exactly 1.
                boolean levelOne = (user != null ? user.getLevel() : 0) == 1;
                if ((0x2000000L & dirtyFlags) != 0L) {
                    if (levelOne) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. The same pair is used for every visibility
                // in this method.
                levelIconVisibility = levelOne ? 0 : 8;
            } else {
                levelIconVisibility = 0;
            }
        } else {
            avatarValue = null;
            levelIconVisibility = 0;
        }
        // Colour of the content zone for a highlighted row, chosen by the unread flag. It is 0
        // when the row is not highlighted.
        int highlightedZoneColor = (0x8000L & dirtyFlags) != 0L ? unread ? -11576212 : -11053225 : 0;
        int quoteContentVisibility;
        if ((0x100000000L & dirtyFlags) != 0L) {
            // The quote counts as empty when its content is null or has zero length;
            // quoteTextVisibility below also hides the text when the quote itself is missing.
            boolean quoteEmpty = TextUtils.isEmpty(quote != null ? quote.getContent() : null);
            if ((0x100000000L & dirtyFlags) != 0L) {
                if (quoteEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            quoteContentVisibility = quoteEmpty ? 8 : 0;
        } else {
            quoteContentVisibility = 0;
        }
        // Colour of the content zone for a row that is not highlighted, chosen by the unread flag.
        int normalZoneColor = (0x4000L & dirtyFlags) != 0L ? unread ? -1352 : -592138 : 0;
        // Bit 0x100 means the type is not 1, so this is true only for type 3. The block below also
        // turns it on for type 1, so the icon shows for types 1 and 3 only. For example, type 2
        // gives GONE.
        boolean showTypeIcon = (0x100L & dirtyFlags) != 0L && type == 3;
        // Root colours: unreadRootColor is used for unread rows and readRootColor for read rows,
        // and each is picked by the highlighted flag.
        int unreadRootColor = (0x80000L & dirtyFlags) != 0L ? highlighted ? -12432554 : -539 : 0;
        int readRootColor = (0x40000L & dirtyFlags) != 0L ? highlighted ? -11974327 : -1 : 0;
        int typeIconVisibility;
        if ((0x22L & dirtyFlags) != 0L) {
            if (isTypeOne) {
                showTypeIcon = true;
            }
            if ((0x22L & dirtyFlags) != 0L) {
                if (showTypeIcon) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            typeIconVisibility = showTypeIcon ? 0 : 8;
        } else {
            typeIconVisibility = 0;
        }
        int contentZoneColor;
        int rootColor;
        if ((0x38L & dirtyFlags) != 0L) {
            // The highlighted flag picks the zone colour pair and the unread flag picks within the
            // pair. For example, a highlighted unread row gets highlightedZoneColor's unread
            // value.
            contentZoneColor = !highlighted ? normalZoneColor : highlightedZoneColor;
            rootColor = unread ? unreadRootColor : readRootColor;
        } else {
            rootColor = 0;
            contentZoneColor = 0;
        }
        int userLevelVisibility;
        int quoteTextVisibility;
        if ((0x21L & dirtyFlags) != 0L) {
            // With no user the level icon is GONE whatever the level. The quote text is GONE when
            // the quote is missing or its content is empty.
            userLevelVisibility = hasUser ? levelIconVisibility : 8;
            quoteTextVisibility = quoteMissing ? 8 : quoteContentVisibility;
        } else {
            quoteTextVisibility = 0;
            userLevelVisibility = 0;
        }
        // Resolves the avatar URI. No user gives Uri.parse(""). A user with a null avatar also
        // gives "". Otherwise the avatar string itself is used. For example, a feed with no user
        // clears the image through an empty URI rather than keeping the previous row's picture.
        Uri avatarUri = (0x21L & dirtyFlags) != 0L
                ? Uri.parse(!hasUser ? "" : (0x8000000L & dirtyFlags) != 0L ? hasAvatar ? avatarValue : "" : null)
                : null;
        // Writes views only for the masks that changed, so a call to setUnread alone repaints just
        // the two background colours.
        if ((0x38L & dirtyFlags) != 0L) {
            this.contentZone.setBackgroundColor(contentZoneColor);
            this.mboundView0.setBackgroundColor(rootColor);
        }
        if ((0x21L & dirtyFlags) != 0L) {
            this.avatar.setImageURI(avatarUri);
            TextViewBindingAdapter.setText(this.content, contentValue);
            this.mboundView3.setVisibility(userLevelVisibility);
            this.quoteText.setVisibility(quoteTextVisibility);
            TextViewBindingAdapter.setText(this.time, fromTime);
        }
        // The nickname and quote spans are written whenever feed or type changed, even though the
        // quote's visibility depends only on the feed.
        if ((0x23L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nickname, nicknameString);
            TextViewBindingAdapter.setText(this.quoteText, quoteString);
        }
        if ((0x22L & dirtyFlags) != 0L) {
            this.typeIcon.setVisibility(typeIconVisibility);
        }
    }

    @NonNull
    public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterMessageBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag and throws RuntimeException for any other
        // view, reporting the tag it found.
        if ("layout/adapter_message_0".equals(view.getTag())) {
            return new AdapterMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
