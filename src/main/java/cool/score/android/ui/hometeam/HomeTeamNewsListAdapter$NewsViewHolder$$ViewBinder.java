/*
 * Copies the views of a news row into the fields of a NewsViewHolder and clears them again. bind
 * looks up each view by id inside source through the Finder and casts it to the field's type.
 * unbind sets every one of those fields back to null, so the holder stops holding the row's views.
 * The set of ids and which of them may be missing must match the @Bind and @Nullable marks on
 * NewsViewHolder.
 */
package cool.score.android.ui.hometeam;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cool.score.android.R;

public class HomeTeamNewsListAdapter$NewsViewHolder$$ViewBinder<T extends HomeTeamNewsListAdapter.NewsViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Fields are filled in declaration order, and each lookup is followed by its cast. When
    // findRequiredView finds no view it reports the error with the text it is given.
    View view;
    view = finder.findRequiredView(source, R.id.mAuthorLogo, "field 'mAuthorLogo'");
    target.mAuthorLogo = finder.castView(view, R.id.mAuthorLogo, "field 'mAuthorLogo'");
    // mTime and mArticleTitle are looked up with findOptionalView, so a layout without these ids
    // does not fail here. This matches the @Nullable marks on both fields.
    view = finder.findOptionalView(source, R.id.mTime, null);
    target.mTime = finder.castView(view, R.id.mTime, "field 'mTime'");
    view = finder.findOptionalView(source, R.id.mArticleTitle, null);
    target.mArticleTitle = finder.castView(view, R.id.mArticleTitle, "field 'mArticleTitle'");
    view = finder.findRequiredView(source, R.id.mArticleContent, "field 'mArticleContent'");
    target.mArticleContent = finder.castView(view, R.id.mArticleContent, "field 'mArticleContent'");
    view = finder.findRequiredView(source, R.id.mArticleLogo, "field 'mArticleLogo'");
    target.mArticleLogo = finder.castView(view, R.id.mArticleLogo, "field 'mArticleLogo'");
    view = finder.findRequiredView(source, R.id.mShare, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.mShare, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.mComment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.mComment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.mCommentCount, "field 'mCommentCount'");
    target.mCommentCount = finder.castView(view, R.id.mCommentCount, "field 'mCommentCount'");
    view = finder.findRequiredView(source, R.id.mLike, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.mLike, "field 'mLike'");
    view = finder.findRequiredView(source, R.id.mIcLike, "field 'mIcLike'");
    target.mIcLike = finder.castView(view, R.id.mIcLike, "field 'mIcLike'");
    view = finder.findRequiredView(source, R.id.mLikeCount, "field 'mLikeCount'");
    target.mLikeCount = finder.castView(view, R.id.mLikeCount, "field 'mLikeCount'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields that bind set. A field added to bind must also be cleared
    // here, or the holder keeps that view after unbinding.
    target.mAuthorLogo = null;
    target.mTime = null;
    target.mArticleTitle = null;
    target.mArticleContent = null;
    target.mArticleLogo = null;
    target.mShare = null;
    target.mComment = null;
    target.mCommentCount = null;
    target.mLike = null;
    target.mIcLike = null;
    target.mLikeCount = null;
  }
}
