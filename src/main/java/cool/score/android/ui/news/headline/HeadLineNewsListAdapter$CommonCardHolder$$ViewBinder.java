/*
 * Wires a common card holder's two view fields to child views found by id under the source, and
 * sets both back to null in unbind; the holder may only use them between bind and unbind.
 */
package cool.score.android.ui.news.headline;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.widget.MoreLayout;

public class HeadLineNewsListAdapter$CommonCardHolder$$ViewBinder<T extends HeadLineNewsListAdapter.CommonCardHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.moreLayout =
        (MoreLayout) finder.castView(finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'"),
            R.id.more_layout, "field 'moreLayout'");
    // The recycler is found by headline_recycler, an id that does not match the field name.
    target.columnRecycler =
        (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.headline_recycler, "field 'columnRecycler'"),
            R.id.headline_recycler, "field 'columnRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.moreLayout = null;
    target.columnRecycler = null;
  }
}
