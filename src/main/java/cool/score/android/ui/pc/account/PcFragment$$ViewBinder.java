/*
 * Connects PcFragment to its inflated layout. bind looks up each view by id, casts the nine field
 * views into the fragment's matching fields, and gives ten views a click listener that forwards to
 * the fragment's single onClick handler. unbind later drops the field references. Every lookup is
 * required, so bind only works once the layout exists. The shared onClick tells the ten views
 * apart by view id.
 */
package cool.score.android.ui.pc.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.widget.EaseExpandGridView;

import cool.score.android.R;

public class PcFragment$$ViewBinder<T extends cool.score.android.ui.pc.account.PcFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed from PcFragment.onCreateView. findRequiredView throws if an id
   * is absent, and the quoted description only names the field or method in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scroll view is kept so that ToolbarEvent handling can scroll the page back to the top.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mLiveV gets no listener. Among the field views, only avatar, name and customer_service
    // forward clicks.
    view = finder.findRequiredView(source, R.id.live_v, "field 'mLiveV'");
    target.mLiveV = finder.castView(view, R.id.live_v, "field 'mLiveV'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName' and method 'onClick'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.iv_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.customer_service, "field 'mCustomerService' and method 'onClick'");
    target.mCustomerService = finder.castView(view, R.id.customer_service, "field 'mCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_service_indicator, "field 'mCustomerServiceIndicator'");
    target.mCustomerServiceIndicator = finder.castView(view, R.id.customer_service_indicator, "field 'mCustomerServiceIndicator'");
    view = finder.findRequiredView(source, R.id.tab_list, "field 'mTabList'");
    target.mTabList = finder.castView(view, R.id.tab_list, "field 'mTabList'");
    // From here on the views only carry a click handler and have no field, so unbind does not
    // touch them.
    view = finder.findRequiredView(source, R.id.publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.post, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.not_logged_in_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the nine field references are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mAvatar = null;
    target.mLiveV = null;
    target.mName = null;
    target.mGender = null;
    target.mDesc = null;
    target.mCustomerService = null;
    target.mCustomerServiceIndicator = null;
    target.mTabList = null;
  }
}
