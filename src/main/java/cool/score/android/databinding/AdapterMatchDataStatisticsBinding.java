/*
 * Binds one match statistic row: a name label, two value labels and two progress bars that split
 * 100 between side A and side B in proportion to their values. setStatistics stores the item, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. On the later rebind pass,
 * executeBindings takes and clears that mask under the object lock and, if either bit is set,
 * recomputes every view value from the current statistics. The mDirtyFlags mask is the only state
 * shared between the setters and the rebind pass, and bind checks the root view's layout tag
 * before it builds an instance.
 */
package cool.score.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cool.score.android.R;
import cool.score.android.io.model.MatchStatus;

public class AdapterMatchDataStatisticsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts and no id-only views are declared, so all six views come from tagged
     * positions in the array that mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ProgressBar progressLeft;
    @NonNull
    public final android.widget.ProgressBar progressRight;
    @NonNull
    public final android.widget.TextView valueATextView;
    @NonNull
    public final android.widget.TextView valueBTextView;
    // variables
    @Nullable
    private MatchStatus.Statistics statistics;
    // bit mask of pending bindings
    private long mDirtyFlags = -1L;

    /**
     * The super call passes 0 observable local fields, so nothing inside the statistics object is
     * watched. In the mapBindings result, slot 0 is the root, 1 the name, 2 value A, 3 the left
     * bar, 4 the right bar and 5 value B. Each bound view has its binding tag cleared, and the
     * closing invalidateAll schedules the first bind.
     */
    public AdapterMatchDataStatisticsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.progressLeft = (android.widget.ProgressBar) bindings[3];
        this.progressLeft.setTag(null);
        this.progressRight = (android.widget.ProgressBar) bindings[4];
        this.progressRight.setTag(null);
        this.valueATextView = (android.widget.TextView) bindings[2];
        this.valueATextView.setTag(null);
        this.valueBTextView = (android.widget.TextView) bindings[5];
        this.valueBTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is assigned rather than ORed, because bit 0x2 alone already makes
        // executeBindings redo everything it gates behind 0x3.
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The mask starts at -1, so a new instance reports pending bindings even before its
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 67 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (67 == variableId) {
            setStatistics((MatchStatus.Statistics) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned first, then bit 0x1 is set under the lock, and only after that are the
     * property change and the rebind requested, so the pass sees both the new value and the dirty
     * bit.
     */
    public void setStatistics(@Nullable MatchStatus.Statistics statistics) {
        this.statistics = statistics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    /**
     * No observable fields were registered in the constructor, so no field change ever triggers a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock, so a setter that runs during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statisticsValueA = null;
        MatchStatus.Statistics statistics = this.statistics;
        java.lang.String statisticsName = null;
        boolean hasNonZeroSum = false;
        java.lang.String statisticsValueB = null;
        float floatValueA;
        java.lang.String statisticsValueBNumpercent;
        boolean statisticsNameNotNull;
        android.graphics.drawable.Drawable rightProgressDrawable;
        android.graphics.drawable.Drawable leftProgressDrawable;
        java.lang.String statisticsValueANumpercent;
        float valueSum;
        float floatValueB;

        // Mask 0x3 covers both the statistics-set bit and the invalidate-all bit, and either one
        // recomputes the whole row.
        if ((dirtyFlags & 0x3L) != 0) {
                if (statistics != null) {
                    // read statistics.valueA
                    statisticsValueA = statistics.valueA;
                    // read statistics.name
                    statisticsName = statistics.name;
                    // read statistics.valueB
                    statisticsValueB = statistics.valueB;
                }

                // read Float.parseFloat(statistics.valueA)
                floatValueA = Float.parseFloat(statisticsValueA);
                // read "控球率".equals(statistics.name)
                boolean statisticsNameEquals = "控球率".equals(statisticsName);
                // read statistics.name != null
                statisticsNameNotNull = statisticsName != null;
                // read Float.parseFloat(statistics.valueB)
                floatValueB = Float.parseFloat(statisticsValueB);
            // Bits from 0x4 upward record which side of each derived condition was taken. In this
            // method, only 0x200 and 0x2000 are read again, to decide whether the divisions below
            // run.
            if((dirtyFlags & 0x3L) != 0) {
                if(statisticsNameEquals) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(statisticsNameNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read "控球率".equals(statistics.name) ? "%" : ""
                java.lang.String percentSuffix = statisticsNameEquals ? "%" : "";
                // read Float.parseFloat(statistics.valueA) + Float.parseFloat(statistics.valueB)
                valueSum = floatValueA + floatValueB;
                // read Float.parseFloat(statistics.valueA) < Float.parseFloat(statistics.valueB)
                boolean valueLess1 = (floatValueA < floatValueB);
                // read Float.parseFloat(statistics.valueB) < Float.parseFloat(statistics.valueA)
                boolean valueLess2 = (floatValueB < floatValueA);

            // If value A is smaller, the left bar gets the "less" drawable. For equal values, both
            // comparisons are false, so both bars get the "more" drawable.
            if((dirtyFlags & 0x3L) != 0) {
                if(valueLess1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(valueLess2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read statistics.valueA + ("控球率".equals(statistics.name) ? "%" : "")
                statisticsValueANumpercent = new StringBuilder().append(statisticsValueA).append(percentSuffix).toString();
                // read statistics.valueB + ("控球率".equals(statistics.name) ? "%" : "")
                statisticsValueBNumpercent = statisticsValueB + percentSuffix;
                // read (valueA + valueB) != 0
                hasNonZeroSum = valueSum != 0.0f;

                // read valueLess1 ? @drawable/bg_match_progress_less : @drawable/bg_match_progress_more
                leftProgressDrawable = valueLess1 ? getDrawableFromResource(progressLeft, R.drawable.bg_match_progress_less) : getDrawableFromResource(progressLeft, R.drawable.bg_match_progress_more);
                // read valueLess2 ? @drawable/bg_match_progress_less : @drawable/bg_match_progress_more
                rightProgressDrawable = valueLess2 ? getDrawableFromResource(progressRight, R.drawable.bg_match_progress_less) : getDrawableFromResource(progressRight, R.drawable.bg_match_progress_more);

            // A non-zero sum enables the percentage divisions below through 0x200 and 0x2000,
            // while a zero sum sets 0x100 and 0x1000 instead, so both bars stay at 0 rather than
            // dividing by zero. Value strings get a "%" suffix only when the name equals the fixed
            // literal above. For example, "55" becomes "55%" for that name and stays "55" for any
            // other name.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasNonZeroSum) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            // With no relevant dirty bit, these are placeholders to satisfy definite assignment.
            // The view-apply block below is skipped, so the views keep their old state.
            statisticsName = null;
            statisticsNameNotNull = false;
            floatValueA = 0f;
            floatValueB = 0f;
            valueSum = 0f;
            leftProgressDrawable = null;
            statisticsValueBNumpercent = null;
            statisticsValueANumpercent = null;
            rightProgressDrawable = null;
        }

        // read Float.parseFloat(statistics.valueA) * 100 / sum
        int leftProgress = (dirtyFlags & 0x200L) != 0 ? (int) (floatValueA * 100.0f / valueSum) : 0;
        // read statistics.name != null ? statistics.name : ""
        java.lang.String nameText = (dirtyFlags & 0x3L) != 0 ? ((statisticsNameNotNull) ? statisticsName : "") : null;
        // read 100 * Float.parseFloat(statistics.valueB) / sum
        int rightProgress = (dirtyFlags & 0x2000L) != 0 ? (int) (100.0f * floatValueB / valueSum) : 0;
        // For example, A "30" and B "70" give a sum of 100, so left = 30 and right = 70. A "1" and
        // B "2" give 33.33 and 66.67, which truncate to 33 and 66, so the two bars can total less
        // than 100. A zero sum forces both to 0 here as well.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasNonZeroSum) {
                leftProgress = 0;
            }
            if (!hasNonZeroSum) {
                rightProgress = 0;
            }
        }
        else {
            rightProgress = 0;
            leftProgress = 0;
        }

        // Views are written only when bit 0x1 or 0x2 was set, so a pass with nothing dirty leaves
        // every view as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, nameText);
            this.progressLeft.setProgress(leftProgress);
            this.progressLeft.setProgressDrawable(leftProgressDrawable);
            this.progressRight.setProgress(rightProgress);
            this.progressRight.setProgressDrawable(rightProgressDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueATextView, statisticsValueANumpercent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueBTextView, statisticsValueBNumpercent);
        }
    }

    @NonNull
    public static AdapterMatchDataStatisticsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, and any other tag, null included, throws with the
        // tag in the message.
        if (!"layout/adapter_match_data_statistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMatchDataStatisticsBinding(component, view);
    }
}
