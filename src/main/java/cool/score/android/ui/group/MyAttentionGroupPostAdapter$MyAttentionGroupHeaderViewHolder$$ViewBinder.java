/*
 * Links the header holder's fields to its layout: the nested grid RecyclerView, the arrow image
 * and the arrow's container, which takes the clicks. bind throws if any id is missing and casts
 * each view to its field type. unbind sets all three fields back to null.
 */
package cool.score.android.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cool.score.android.R;

// Generated code from Butter Knife. Do not modify!
public class MyAttentionGroupPostAdapter$MyAttentionGroupHeaderViewHolder$$ViewBinder<T extends MyAttentionGroupPostAdapter.MyAttentionGroupHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_group, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_group, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.indicator_parent, "field 'mIndicatorParent'");
    target.mIndicatorParent = finder.castView(view, R.id.indicator_parent, "field 'mIndicatorParent'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mIndicator = null;
    target.mIndicatorParent = null;
  }
}
