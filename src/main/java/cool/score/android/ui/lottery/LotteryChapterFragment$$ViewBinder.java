/*
 * Puts the chapter fragment's expandable list into its field from the inflated view when
 * ButterKnife binds it, and sets the field to null on unbind so the fragment drops the view.
 */
package cool.score.android.ui.lottery;

import android.view.View;

import butterknife.ButterKnife;

import cool.score.android.R;

public class LotteryChapterFragment$$ViewBinder<T extends cool.score.android.ui.lottery.LotteryChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lottery_chapter_list_view, "field 'mLotteryChapterListView'");
    target.mLotteryChapterListView = finder.castView(view, R.id.lottery_chapter_list_view, "field 'mLotteryChapterListView'");
  }

  @Override
  public void unbind(T target) {
    target.mLotteryChapterListView = null;
  }
}
