/*
 * Copies the views of a post row into the fields of a PostViewHolder and clears them again. bind
 * finds each view by id in source through the Finder and casts it to the field's type. unbind
 * nulls all fifteen fields. Only the author name, the time and the title may be missing. The image
 * container and the three image slots are required, because post rows show up to three pictures.
 */
package cool.score.android.ui.hometeam;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cool.score.android.R;

public class HomeTeamNewsListAdapter$PostViewHolder$$ViewBinder<T extends HomeTeamNewsListAdapter.PostViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Same lookup pattern as the other row binders: find, then cast, in field order, with errors
    // naming the field.
    View view;
    view = finder.findRequiredView(source, R.id.mAuthorLogo, "field 'mAuthorLogo'");
    target.mAuthorLogo = finder.castView(view, R.id.mAuthorLogo, "field 'mAuthorLogo'");
    // The three optional lookups match the @Nullable fields mAuthorName, mTime and mArticleTitle
    // in PostViewHolder.
    view = finder.findOptionalView(source, R.id.mAuthorName, null);
    target.mAuthorName = finder.castView(view, R.id.mAuthorName, "field 'mAuthorName'");
    view = finder.findOptionalView(source, R.id.mTime, null);
    target.mTime = finder.castView(view, R.id.mTime, "field 'mTime'");
    view = finder.findOptionalView(source, R.id.mArticleTitle, null);
    target.mArticleTitle = finder.castView(view, R.id.mArticleTitle, "field 'mArticleTitle'");
    view = finder.findRequiredView(source, R.id.mArticleContent, "field 'mArticleContent'");
    target.mArticleContent = finder.castView(view, R.id.mArticleContent, "field 'mArticleContent'");
    // mImgContainer and mImg1 to mImg3 must all be in the layout. The adapter switches their
    // visibility by image count rather than removing them.
    view = finder.findRequiredView(source, R.id.mImgContainer, "field 'mImgContainer'");
    target.mImgContainer = finder.castView(view, R.id.mImgContainer, "field 'mImgContainer'");
    view = finder.findRequiredView(source, R.id.mImg1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.mImg1, "field 'mImg1'");
    view = finder.findRequiredView(source, R.id.mImg2, "field 'mImg2'");
    target.mImg2 = finder.castView(view, R.id.mImg2, "field 'mImg2'");
    view = finder.findRequiredView(source, R.id.mImg3, "field 'mImg3'");
    target.mImg3 = finder.castView(view, R.id.mImg3, "field 'mImg3'");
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
    // Clears the fifteen fields that bind set, the image container and all three image slots
    // included.
    target.mAuthorLogo = null;
    target.mAuthorName = null;
    target.mTime = null;
    target.mArticleTitle = null;
    target.mArticleContent = null;
    target.mImgContainer = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mShare = null;
    target.mComment = null;
    target.mCommentCount = null;
    target.mLike = null;
    target.mIcLike = null;
    target.mLikeCount = null;
  }
}
