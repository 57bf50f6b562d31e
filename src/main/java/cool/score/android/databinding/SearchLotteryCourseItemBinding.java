/*
 * Binds one lottery-course search result to a row that holds a cover image and a title; the row's
 * visibility and click handler come from the enclosing list binding. The setters store a value,
 * mark a bit and request a rebind. executeBindings then clears the bits and updates only the views
 * whose inputs changed. Titles arrive with <em> tags around the matched text, and these are turned
 * into colored font tags and parsed as HTML.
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
import cool.score.android.io.model.SearchLotteryCourse;

public class SearchLotteryCourseItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView name;
    @Nullable
    private SearchLotteryCourse course;
    @Nullable
    private SearchResultClickHandler searchResultClickEvent;
    @Nullable
    private Integer visibility;
    /**
     * Created on first use and reused across passes; it holds the current click handler.
     */
    private SearchLotteryCourseItemBinding.CourseClickListener clickListener;
    /**
     * Bit 0x1 is the course, 0x2 the visibility, 0x4 the click event and 0x8 a full invalidation;
     * higher bits are added only to the local copy in executeBindings.
     */
    private long dirtyFlags;

    public SearchLotteryCourseItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        avatar = ((SimpleDraweeView) (bindings[1]));
        this.avatar.setTag(null);
        rootLayout = ((LinearLayout) (bindings[0]));
        // The root's tag is cleared after mapping and is later reused to hold the bound course.
        this.rootLayout.setTag(null);
        name = ((TextView) (bindings[2]));
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SearchLotteryCourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overload below takes one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchLotteryCourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SearchLotteryCourseItemBinding>inflate(inflater, R.layout.adapter_search_lottery_course_item, root, attachToRoot, bindingComponent);
    }

    public static SearchLotteryCourseItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout tag, including null, throws a RuntimeException.
        if (!"layout/adapter_search_lottery_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLotteryCourseItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There are no child bindings here, so only this binding is invalidated.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // A null course or visibility is accepted; a visibility that is not an Integer throws
            // ClassCastException.
            case 53:
                setCourse((SearchLotteryCourse) variable);
                return true;
            case 87:
                setVisibility((Integer) variable);
                return true;
            case 58:
                setSearchResultClickEvent((SearchResultClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setCourse(@Nullable SearchLotteryCourse course) {
        this.course = course;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setVisibility(@Nullable Integer visibility) {
        this.visibility = visibility;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler searchResultClickEvent) {
        this.searchResultClickEvent = searchResultClickEvent;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchLotteryCourse course = this.course;
        Integer visibility = this.visibility;
        SearchResultClickHandler searchResultClickEvent = this.searchResultClickEvent;
        // Defaults for values whose block below is skipped; the views those values feed are then
        // left untouched in this pass.
        int rootVisibility = 0;
        String courseTitle = null;
        String courseCoverUrl = null;
        boolean noTitle = true;
        boolean noCoverUrl = true;

        if ((dirtyFlags & 0x9L) != 0) {
            if (course != null) {
                courseTitle = course.getTitle();
                courseCoverUrl = course.getCoverUrl();
            }
            noTitle = courseTitle == null;
            noCoverUrl = courseCoverUrl == null;
            // the highlighted title is only built when there is a title
            dirtyFlags |= noTitle ? 0x80L : 0x40L;
            dirtyFlags |= noCoverUrl ? 0x20L : 0x10L;
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // A null Integer unboxes to 0, which is View.VISIBLE.
            rootVisibility = DynamicUtil.safeUnbox(visibility);
        }
        CourseClickListener courseClickEvent = null;
        // With no handler the listener reference stays null, and the row's click listener is then
        // cleared below.
        if ((dirtyFlags & 0xCL) != 0 && searchResultClickEvent != null) {
            if (clickListener == null) {
                clickListener = new CourseClickListener();
            }
            // setEvent returns the listener itself here, because the handler is already known to
            // be non-null.
            courseClickEvent = clickListener.setEvent(searchResultClickEvent);
        }
        Uri avatarUri = null;
        if ((dirtyFlags & 0x9L) != 0) {
            // A missing cover URL passes the empty string to Uri.parse instead of null.
            avatarUri = Uri.parse(noCoverUrl ? "" : courseCoverUrl);
        }
        CharSequence titleText = null;
        if ((dirtyFlags & 0x40L) != 0) {
            // Example: "Best <em>tips</em>" becomes "Best <font color=#ff2121>tips</font>", and
            // Html.fromHtml then shows "tips" in that color. Bit 0x40 is set above only when the
            // title is non-null.
            String viewName = courseTitle != null ? courseTitle.replaceAll("<em>", "<font color=#ff2121>") : null;
            titleText = Html.fromHtml(viewName != null ? viewName.replaceAll("</em>", "</font>") : null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Without a title the text view gets an empty string in place of the parsed HTML.
            titleText = noTitle ? "" : titleText;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            avatar.setImageURI(avatarUri);
            // The click handler receives this root view, which carries the bound course as its
            // tag.
            rootLayout.setTag(course);
            TextViewBindingAdapter.setText(name, titleText);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            rootLayout.setOnClickListener(courseClickEvent);
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // Mask 0xA means the visibility changed or a full invalidation; a GONE value from the
            // list binding hides the whole row.
            rootLayout.setVisibility(rootVisibility);
        }
    }

    static {
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Forwards a click on the row to the handler's lottery-course callback.
     */
    public static class CourseClickListener implements View.OnClickListener {
        private SearchResultClickHandler clickEvent;

        public CourseClickListener setEvent(SearchResultClickHandler clickEvent) {
            this.clickEvent = clickEvent;
            // Returning null for a null handler lets the caller clear the view's listener instead
            // of installing one with nothing to call.
            return this.clickEvent == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent.onClick is notified before the handler runs.
            VdsAgent.onClick(this, v);
            clickEvent.onLotteryCourseClick(v);
        }
    }
}
