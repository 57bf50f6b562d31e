/*
 * Connects TopicTabActivity's fields to the views in its content layout by resource id, and sends
 * clicks on the attention view to the activity's onClick. bind runs when ButterKnife.bind is
 * called after setContentView. unbind clears each reference when ButterKnife.unbind is called in
 * onDestroy.
 */
package cool.score.android.ui.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.MarginTopLinearLayout;

public class TopicTabActivity$$ViewBinder<T extends cool.score.android.ui.group.TopicTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView does the same if the view has a different type.
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = finder.<SimpleDraweeView>castView(view, R.id.cover, "field 'mCover'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.<SimpleDraweeView>castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.title_logo, "field 'mTitleLogo'");
    target.mTitleLogo = finder.<SimpleDraweeView>castView(view, R.id.title_logo, "field 'mTitleLogo'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.<TextView>castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.<MarginTopLinearLayout>castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.all_title, "field 'mAllTitle'");
    target.mAllTitle = finder.<LinearLayout>castView(view, R.id.all_title, "field 'mAllTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<RelativeLayout>castView(view, R.id.title, "field 'mTitle'");
    // The view serves both a field and a click handler, so the quoted description names both.
    view = finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = finder.<TextView>castView(view, R.id.attention, "field 'mAttention'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Clears all eight view fields so the activity holds no view references after its layout is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mCover = null;
    target.mLogo = null;
    target.mTitleLogo = null;
    target.mName = null;
    target.mContainer = null;
    target.mAllTitle = null;
    target.mTitle = null;
    target.mAttention = null;
  }
}
