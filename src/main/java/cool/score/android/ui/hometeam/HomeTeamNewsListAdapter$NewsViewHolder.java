package cool.score.android.ui.hometeam;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

/**
 * Holds the views of a news row. The fields stay null until ButterKnife binds them in the
 * constructor.
 */
class HomeTeamNewsListAdapter$NewsViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.mAuthorLogo)
    SimpleDraweeView mAuthorLogo;
    @Nullable
    @Bind(R.id.mTime)
    TextView mTime;
    @Nullable
    @Bind(R.id.mArticleTitle)
    TextView mArticleTitle;
    @Bind(R.id.mArticleContent)
    TextView mArticleContent;
    @Bind(R.id.mArticleLogo)
    SimpleDraweeView mArticleLogo;
    @Bind(R.id.mShare)
    RelativeLayout mShare;
    @Bind(R.id.mComment)
    RelativeLayout mComment;
    @Bind(R.id.mCommentCount)
    TextView mCommentCount;
    @Bind(R.id.mLike)
    RelativeLayout mLike;
    @Bind(R.id.mIcLike)
    ImageView mIcLike;
    @Bind(R.id.mLikeCount)
    TextView mLikeCount;

    final HomeTeamNewsListAdapter adapter;

    public HomeTeamNewsListAdapter$NewsViewHolder(HomeTeamNewsListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Runs after super, so itemView is already set when the fields are looked up.
        ButterKnife.bind(this, itemView);
    }
}
