/*
 * Looks up the title and gif_recycler views in the row, casts them and stores them on a GifHolder.
 * unbind sets both fields back to null.
 */
package cool.score.android.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;

public class NewsListAdapter$GifHolder$$ViewBinder<T extends NewsListAdapter.GifHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.gif_recycler, "field 'gifRecycler'");
        target.gifRecycler = finder.castView(view, R.id.gif_recycler, "field 'gifRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.gifRecycler = null;
    }
}
