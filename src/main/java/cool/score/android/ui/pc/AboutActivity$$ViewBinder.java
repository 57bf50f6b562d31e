/*
 * Wires four views of an AboutActivity to click listeners, each listener built from this binder
 * and the target activity. findRequiredView throws if a view is missing from the layout, and
 * unbind is empty, so no listener is ever removed here.
 */
package cool.score.android.ui.pc;

import android.view.View;

import butterknife.ButterKnife;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131492984, "method 'onClick'");
    view.setOnClickListener(new a_2(this, target));
    view = (View) finder.findRequiredView(source, 2131492985, "method 'onClick'");
    view.setOnClickListener(new b_2(this, target));
    view = (View) finder.findRequiredView(source, 2131492986, "method 'onClick'");
    view.setOnClickListener(new c_2(this, target));
    view = (View) finder.findRequiredView(source, 2131492983, "method 'onClick'");
    view.setOnClickListener(new d_2(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}
