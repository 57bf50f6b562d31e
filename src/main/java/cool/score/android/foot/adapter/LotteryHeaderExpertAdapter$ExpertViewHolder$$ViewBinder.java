/*
 * Wires an expert grid cell into a LotteryHeaderExpertAdapter.ExpertViewHolder: bind finds the
 * logo and name views by id, requiring both and casting each to its field type, and unbind clears
 * both fields.
 */
package cool.score.android.foot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class LotteryHeaderExpertAdapter$ExpertViewHolder$$ViewBinder<T extends LotteryHeaderExpertAdapter.ExpertViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_logo, "field 'mExpertLogo'");
    target.mExpertLogo = (SimpleDraweeView) finder.castView(view, R.id.expert_logo, "field 'mExpertLogo'");
    view = finder.findRequiredView(source, R.id.expert_name, "field 'mExpertName'");
    target.mExpertName = (TextView) finder.castView(view, R.id.expert_name, "field 'mExpertName'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the two fields set in bind.
    target.mExpertLogo = null;
    target.mExpertName = null;
  }
}
