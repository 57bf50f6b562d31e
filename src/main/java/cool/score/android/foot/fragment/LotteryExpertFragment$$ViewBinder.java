/*
 * Wires the expert list's four filter buttons to the fragment. bind looks up each button in the
 * inflated layout, stores it in the matching field and routes its clicks to onViewClicked. unbind
 * sets the same four fields back to null. The fragment must call bind after inflation and before
 * it touches those fields.
 */
package cool.score.android.foot.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cool.score.android.R;

public class LotteryExpertFragment$$ViewBinder<T extends LotteryExpertFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners can capture it. findRequiredView fails with
   * the given description if an id is missing from source, so all four buttons must exist in the
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profit_tab, "field 'mProfitTab' and method 'onViewClicked'");
    target.mProfitTab = (Button) finder.castView(view, R.id.profit_tab, "field 'mProfitTab'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // cannot toggle the same tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popularity_tab, "field 'mPopularityTab' and method 'onViewClicked'");
    target.mPopularityTab = (Button) finder.castView(view, R.id.popularity_tab, "field 'mPopularityTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_tab, "field 'mAttentionTab' and method 'onViewClicked'");
    target.mAttentionTab = (Button) finder.castView(view, R.id.attention_tab, "field 'mAttentionTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selling_tab, "field 'mSellingTab' and method 'onViewClicked'");
    target.mSellingTab = (Button) finder.castView(view, R.id.selling_tab, "field 'mSellingTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mProfitTab = null;
    target.mPopularityTab = null;
    target.mAttentionTab = null;
    target.mSellingTab = null;
  }
}
