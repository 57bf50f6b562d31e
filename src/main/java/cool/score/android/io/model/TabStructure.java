/*
 * Describes one tab: a title and its Fragment, plus optional extras that only the constructors can
 * set, since there are no setters. Each constructor fills a different subset, either a count and
 * TextView or a pair of resource ids, and the fields it skips stay null or zero.
 */
package cool.score.android.io.model;

import android.support.v4.app.Fragment;
import android.widget.TextView;

public class TabStructure {
    private String title;
    private Integer num;
    private Fragment fragment;
    private TextView textView;
    private int selectedResId;
    private int unSelectedResId;


    public TabStructure(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public TabStructure(String title, Integer num, Fragment fragment, TextView textView) {
        this.title = title;
        this.num = num;
        this.fragment = fragment;
        this.textView = textView;
    }

    /**
     * The arguments come unselected then selected, the reverse of the field declarations, so
     * callers must pass them in this order.
     */
    public TabStructure(String title, Fragment fragment, int unSelectedResId, int selectedResId) {
        this.title = title;
        this.fragment = fragment;
        this.unSelectedResId = unSelectedResId;
        this.selectedResId = selectedResId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getNum() {
        return num;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TextView getTextView() {
        return textView;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public int getUnSelectedResId() {
        return unSelectedResId;
    }

    /**
     * Leaves out both resource ids.
     */
    @Override
    public String toString() {
        return "TabStructure{" +
                "title='" + title + '\'' +
                ", num=" + num +
                ", fragment=" + fragment +
                ", textView=" + textView +
                '}';
    }
}
