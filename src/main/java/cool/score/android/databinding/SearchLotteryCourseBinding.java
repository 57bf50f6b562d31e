/*
 * Binds a list of lottery-course search results onto a fixed block made of a title row, three
 * course rows and a look-more row, each of them an included child binding. The setters store the
 * list or one of two click handlers, mark a bit in dirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits and works out from the list size how many rows
 * to show. It pushes the first three entries, the handlers and the visibilities into the children,
 * then runs the children's own pending bindings. The title row shows only when the list is
 * non-empty, and the look-more row only when the list holds more than three entries.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cool.score.android.R;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.SearchLotteryCourse;
import cool.score.android.ui.pc.ModuleClickHandler;

import java.util.List;

public class SearchLotteryCourseBinding extends ViewDataBinding {
    /**
     * Five included layouts sit under the root and are filled in the static block; viewsWithIds
     * stays null, so only the root and these included bindings are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final SearchTitleItemBinding includedTitle;
    @Nullable
    private final SearchLotteryCourseItemBinding courseItem1;
    @Nullable
    private final SearchLotteryCourseItemBinding courseItem2;
    @Nullable
    private final SearchLotteryCourseItemBinding courseItem3;
    @Nullable
    private final SearchLookMoreBinding lookMore;
    @Nullable
    private List<SearchLotteryCourse> lotteryCourses;
    @Nullable
    private ModuleClickHandler presenter;
    @Nullable
    private SearchResultClickHandler searchResultClickEvent;
    /**
     * Bit 0x1 is the list, 0x2 the presenter, 0x4 the click event and 0x8 a full invalidation;
     * executeBindings adds higher bits only to its local copy, to mark which list entries exist.
     */
    private long dirtyFlags;

    public SearchLotteryCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set; invalidateAll at the end of the constructor overwrites this
        // with the full-invalidation bit 0x8.
        this.dirtyFlags = -1L;
        // Six slots: index 0 is the root layout and 1 to 5 are the included bindings, in the order
        // the static block lists them.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        includedTitle = ((SearchTitleItemBinding) (bindings[1]));
        // Registering each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.includedTitle);
        this.rootLayout = ((LinearLayout) (bindings[0]));
        this.rootLayout.setTag(null);
        this.courseItem1 = ((SearchLotteryCourseItemBinding) (bindings[2]));
        setContainedBinding(this.courseItem1);
        this.courseItem2 = ((SearchLotteryCourseItemBinding) (bindings[3]));
        setContainedBinding(this.courseItem2);
        this.courseItem3 = ((SearchLotteryCourseItemBinding) (bindings[4]));
        setContainedBinding(this.courseItem3);
        this.lookMore = ((SearchLookMoreBinding) (bindings[5]));
        setContainedBinding(this.lookMore);
        setRootTag(root);
        // Runs last so that every child field is already assigned when invalidateAll calls into
        // the children.
        invalidateAll();
    }

    public static SearchLotteryCourseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout tag; any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/adapter_search_lottery_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLotteryCourseBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than ORing them, because every mask tested in
            // executeBindings includes bit 0x8, so a full invalidation refreshes every value.
            dirtyFlags = 8L;
        }
        this.includedTitle.invalidateAll();
        this.courseItem1.invalidateAll();
        this.courseItem2.invalidateAll();
        this.courseItem3.invalidateAll();
        this.lookMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock first, then each child in turn; the first child
            // with pending work ends the search.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedTitle.hasPendingBindings()) {
            return true;
        }
        if (this.courseItem1.hasPendingBindings()) {
            return true;
        }
        if (this.courseItem2.hasPendingBindings()) {
            return true;
        }
        if (this.courseItem3.hasPendingBindings()) {
            return true;
        }
        return this.lookMore.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 54, 28 and 58 map to the three setters, and 58 is the same id the course rows
            // use for their click event. An object of the wrong type throws ClassCastException,
            // and an unknown id returns false so the caller knows it was not taken.
            case 54:
                setLotteryCourses((List<SearchLotteryCourse>) variable);
                return true;
            case 28:
                setPresenter((ModuleClickHandler) variable);
                return true;
            case 58:
                setSearchResultClickEvent((SearchResultClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the zero passed to the super
        // constructor.
        return false;
    }

    public void setLotteryCourses(@Nullable List<SearchLotteryCourse> lotteryCourses) {
        // Each call marks the list dirty, even when the same list is passed again, so the next
        // pass rebinds all rows.
        this.lotteryCourses = lotteryCourses;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setPresenter(@Nullable ModuleClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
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
        // Flags are copied and cleared under the lock, so a setter called during this pass marks
        // work for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        List<SearchLotteryCourse> lotteryCourses = this.lotteryCourses;
        ModuleClickHandler presenter = this.presenter;
        SearchResultClickHandler searchResultClickEvent = this.searchResultClickEvent;
        int lotteryCoursesCount = 0;
        if (lotteryCourses != null) {
            lotteryCoursesCount = lotteryCourses.size();
        }
        boolean dataNotEmpty = lotteryCoursesCount > 0;
        boolean dataMoreThanOne = lotteryCoursesCount > 1;
        boolean dataMoreThanTwo = lotteryCoursesCount > 2;
        boolean dataMoreThanThree = lotteryCoursesCount > 3;

        SearchLotteryCourse firstData = null;
        SearchLotteryCourse secondData = null;
        SearchLotteryCourse thirdData = null;

        int firstVisibility = View.GONE;
        int secondVisibility = View.GONE;
        int thirdVisibility = View.GONE;
        int lookMoreVisibility = View.GONE;

        if ((dirtyFlags & 0x9L) != 0) {
            // mark which list items exist so that only those are fetched below
            dirtyFlags |= dataNotEmpty ? (0x8000L | 0x20000L) : (0x4000L | 0x10000L);
            dirtyFlags |= dataMoreThanTwo ? (0x200L | 0x2000L) : (0x100L | 0x1000L);
            dirtyFlags |= dataMoreThanThree ? 0x20L : 0x10L;
            dirtyFlags |= dataMoreThanOne ? (0x80L | 0x800L) : (0x40L | 0x400L);
            // With a list of two courses the count is 2: bits 0x8000 and 0x800 are set but 0x200
            // is not. Rows one and two become VISIBLE, row three and look-more stay GONE, and
            // below only get(0) and get(1) run.
            firstVisibility = dataNotEmpty ? View.VISIBLE : View.GONE;
            secondVisibility = dataMoreThanOne ? View.VISIBLE : View.GONE;
            thirdVisibility = dataMoreThanTwo ? View.VISIBLE : View.GONE;
            lookMoreVisibility = dataMoreThanThree ? View.VISIBLE : View.GONE;
        }
        // Only 0x8000, 0x800 and 0x200 are read, and each is set only when the list is long enough
        // for that index. A null list gives a count of 0, so none of them is set.
        if ((dirtyFlags & 0x8000L) != 0) {
            firstData = lotteryCourses == null ? null : lotteryCourses.get(0);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            secondData = lotteryCourses == null ? null : lotteryCourses.get(1);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            thirdData = lotteryCourses == null ? null : lotteryCourses.get(2);
        }

        SearchLotteryCourse firstItem = null;
        SearchLotteryCourse secondItem = null;
        SearchLotteryCourse thirdItem = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // A hidden row gets a null course, so when the list shrinks a row it no longer fills
            // does not keep its old entry.
            firstItem = firstVisibility == View.VISIBLE ? firstData : null;
            secondItem = secondVisibility == View.VISIBLE ? secondData : null;
            thirdItem = thirdVisibility == View.VISIBLE ? thirdData : null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The title text never changes, so it is set only on a full invalidation (bit 0x8) and
            // not on list updates.
            includedTitle.setText(getRoot().getResources().getString(R.string.search_lottery_course));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The title row follows the first row's visibility, so the whole block collapses when
            // the list is empty or null.
            includedTitle.setVisibility(firstVisibility);
            courseItem1.setCourse(firstItem);
            courseItem1.setVisibility(firstVisibility);
            courseItem2.setCourse(secondItem);
            courseItem2.setVisibility(secondVisibility);
            courseItem3.setCourse(thirdItem);
            courseItem3.setVisibility(thirdVisibility);
            lookMore.setVisibility(lookMoreVisibility);
        }
        // Mask 0xC means the click event changed or a full invalidation; all three rows share one
        // handler.
        if ((dirtyFlags & 0xCL) != 0) {
            courseItem1.setSearchResultClickEvent(searchResultClickEvent);
            courseItem2.setSearchResultClickEvent(searchResultClickEvent);
            courseItem3.setSearchResultClickEvent(searchResultClickEvent);
        }
        // Mask 0xA means the presenter changed or a full invalidation.
        if ((dirtyFlags & 0xAL) != 0) {
            lookMore.setHandler(presenter);
        }

        // The children's pending bindings run now, so the values just pushed into them reach their
        // views in this same pass.
        executeBindingsOn(includedTitle);
        executeBindingsOn(courseItem1);
        executeBindingsOn(courseItem2);
        executeBindingsOn(courseItem3);
        executeBindingsOn(lookMore);
    }

    static {
        // Six binding slots: the included layouts sit under the root at index 0 and fill slots 1
        // to 5. The name, slot and layout-id arrays are kept in matching order.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"adapter_search_title_item", "adapter_search_lottery_course_item", "adapter_search_lottery_course_item", "adapter_search_lottery_course_item", "adapter_search_look_more"}, new int[]{1, 2, 3, 4, 5}, new int[]{R.layout.adapter_search_title_item, R.layout.adapter_search_lottery_course_item, R.layout.adapter_search_lottery_course_item, R.layout.adapter_search_lottery_course_item, R.layout.adapter_search_look_more});
        viewsWithIds = null;
    }
}
