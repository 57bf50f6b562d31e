/*
 * Binds one feed entry to a row of text views and gives the quote author's name a click target.
 * The setters store a Feed or a FeedQuoteClick, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views that depend on
 * what changed. Bit 0x1 stands for the feed, 0x2 for the click event and 0x4 for a full refresh,
 * so the mask 0x5 guards every text and visibility update and 0x6 guards the listener. The inflate
 * and bind factories both end in the constructor.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import cool.score.android.event.FeedQuoteClick;
import cool.score.android.format.FeedMessages;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.model.Feed;

public class FeedItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.article_zone, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    // views
    @NonNull
    public final LinearLayout articleZone;
    @NonNull
    public final SimpleDraweeView cover;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView dateText;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView quoteText;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private FeedQuoteClick clickEvent;
    @Nullable
    private Feed feed;
    private FeedItemQuoteClickHandler feedItemQuoteClickHandler;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Collects 11 views from the inflated tree into an array indexed by slot; the casts below
        // depend on the layout placing each view in that slot.
        Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.articleZone = (LinearLayout) bindings[7];
        this.cover = (SimpleDraweeView) bindings[8];
        this.divider = (View) bindings[10];
        this.dateText = (TextView) bindings[1];
        // Each bound view has its tag reset once it is mapped; the id-only views at slots 7–10
        // keep their tags.
        this.dateText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.authorText = (TextView) bindings[3];
        this.authorText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.quoteText = (TextView) bindings[6];
        this.quoteText.setTag(null);
        this.sourceText = (TextView) bindings[2];
        this.sourceText.setTag(null);
        this.title = (TextView) bindings[9];
        setRootTag(view);
        // Queues a first full pass, so every bound view is filled even if no setter is ever
        // called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single
                // full-refresh bit; both the 0x5 and the 0x6 checks in executeBindings match that
                // bit.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that this binding did not take the
        // variable; 14 and 15 are the same ids that the setters pass to notifyPropertyChanged.
        if (14 == variableId) {
            setFeed((Feed) variable);
        }
        else if (15 == variableId) {
            setFeedClickEvent((FeedQuoteClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeed(@Nullable Feed feed) {
        this.feed = feed;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings takes
            // and clears the flags on another thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setFeedClickEvent(@Nullable FeedQuoteClick clickEvent) {
        this.clickEvent = clickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable fields, so a field change never triggers a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the pending bits and clears them in one locked step; a setter that
        // runs during the rest of this pass sets new bits and asks for another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Feed feed = this.feed;
        String feedContent = null;
        String quoteAuthorName = null;
        boolean feedContentIsEmpty = false;
        int contentTextVisibility = 0;
        int quoteTextVisibility = 0;
        String relativeDate = null;
        String actionText = null;
        FeedQuoteClick clickEvent = this.clickEvent;
        Feed.Quote feedQuote = null;
        String dateTextValue = null;
        boolean feedQuoteIsNull = false;
        long feedPublishTime = 0;

        // Runs for a feed change or a full refresh. With a null feed every read keeps its default
        // (content and quote null, time 0), and the FeedMessages and TextFormatter helpers are
        // still called with the null feed and with 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (feed != null) {
                    // read feed.content
                    feedContent = feed.getContent();
                    // read feed.quote
                    feedQuote = feed.getQuote();
                    // read feed.time
                    feedPublishTime = feed.getTime();
                }

                quoteAuthorName = FeedMessages.getQuotePrefix(feed);
                actionText = FeedMessages.getActionText(feed);
                // read TextUtils.isEmpty(feedContent)
                feedContentIsEmpty = TextUtils.isEmpty(feedContent);
                boolean feedContentIsNull = (feedContent == null);
                feedQuoteIsNull = (feedQuote == null);

                String clockText = TextFormatter.formatClock(feedPublishTime);
                relativeDate = TextFormatter.formatRelativeDate(feedPublishTime);
            // These steps add condition bits to the local dirtyFlags copy. Of those bits, only 0x8
            // is read later: it is set when the feed has a quote and decides whether the quote
            // span gets built.
            if((dirtyFlags & 0x5L) != 0) {
                if(feedContentIsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(feedContentIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(feedQuoteIsNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

            // content_text
            contentTextVisibility = feedContentIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
            // quote_text
            quoteTextVisibility = feedQuoteIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
            // The date text is the formatted clock value followed by a fixed suffix character; a
            // null feed formats time 0 here.
            dateTextValue = clockText + "\u5e74";
        }

        FeedItemQuoteClickHandler clickListener = null;
        // The listener is built only when a click event exists. A null event leaves clickListener
        // null, so the later setOnClickListener call removes any earlier listener from authorText.
        if ((dirtyFlags & 0x6L) != 0 && clickEvent != null) {
            // One handler per binding is created lazily and reused, with its target replaced on
            // each rebind.
            if (feedItemQuoteClickHandler == null) {
                feedItemQuoteClickHandler = new FeedItemQuoteClickHandler();
            }
            clickListener = feedItemQuoteClickHandler.setValue(clickEvent);
        }

        // the quote span is only built when the feed has a quote
        SpannableStringBuilder quoteSpan = ((dirtyFlags & 0x8L) != 0) ? FeedMessages.buildQuoteSpan(feed) : null;
        // Example: content "" gives the placeholder text, and content "hi" gives "hi". Outside a
        // feed rebind the value stays null and is never applied.
        String contentTextValue = ((dirtyFlags & 0x5L) != 0) ? (feedContentIsEmpty ? "[\u56fe\u7247]" : feedContent) : null;
        // A missing quote yields an empty string; otherwise the value is the span built above,
        // which exists exactly when bit 0x8 was set.
        CharSequence quoteTextValue = ((dirtyFlags & 0x5L) != 0) ? (feedQuoteIsNull ? "" : quoteSpan) : null;

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, dateTextValue);
            TextViewBindingAdapter.setText(this.contentText, contentTextValue);
            // Content is hidden only when it is null: an empty string stays visible and shows the
            // placeholder, while null content gets the placeholder text but is set to GONE.
            this.contentText.setVisibility(contentTextVisibility);
            TextViewBindingAdapter.setText(this.authorText, quoteAuthorName);
            TextViewBindingAdapter.setText(this.timeText, relativeDate);
            TextViewBindingAdapter.setText(this.quoteText, quoteTextValue);
            this.quoteText.setVisibility(quoteTextVisibility);
            TextViewBindingAdapter.setText(this.sourceText, actionText);
        }
        // A change to the click event alone (0x2) reaches here without touching any of the texts
        // above.
        if ((dirtyFlags & 0x6L) != 0) {
            this.authorText.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations

    public static class FeedItemQuoteClickHandler implements View.OnClickListener {
        /**
         * The target is mutable so that one handler can be reattached with a new event.
         */
        private FeedQuoteClick value;

        public FeedItemQuoteClickHandler setValue(FeedQuoteClick value) {
            this.value = value;
            // Returning null for a null event lets the binding pass the result straight to
            // setOnClickListener, which removes the listener.
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent, then forwards the view to the event's
            // onQuoteUserClick.
            VdsAgent.onClick(this, view);
            value.onQuoteUserClick(view);
        }
    }
    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.adapter_feed and gets back a binding that the constructor has already
        // mapped, with its first full rebind pending.
        return (FeedItemBinding)DataBindingUtil.<FeedItemBinding>inflate(inflater, R.layout.adapter_feed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeedItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so that a view from another
        // layout is never cast into these slots.
        if (!"layout/adapter_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedItemBinding(bindingComponent, view);
    }
}
