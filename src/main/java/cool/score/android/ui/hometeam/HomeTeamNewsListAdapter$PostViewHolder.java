package cool.score.android.ui.hometeam;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

/**
 * Holds the views of a post row. It has up to three image slots inside one container in place of a
 * single cover image.
 */
class HomeTeamNewsListAdapter$PostViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.mAuthorLogo)
    SimpleDraweeView mAuthorLogo;
    @Nullable
    @Bind(R.id.mAuthorName)
    TextView mAuthorName;
    @Nullable
    @Bind(R.id.mTime)
    TextView mTime;
    @Nullable
    @Bind(R.id.mArticleTitle)
    TextView mArticleTitle;
    @Bind(R.id.mArticleContent)
    TextView mArticleContent;
    /**
     * Set to GONE when a post has no images. The three slots inside it are shown or blanked one by
     * one.
     */
    @Bind(R.id.mImgContainer)
    LinearLayout mImgContainer;
    @Bind(R.id.mImg1)
    SimpleDraweeView mImg1;
    @Bind(R.id.mImg2)
    SimpleDraweeView mImg2;
    @Bind(R.id.mImg3)
    SimpleDraweeView mImg3;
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

    public HomeTeamNewsListAdapter$PostViewHolder(HomeTeamNewsListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Fills the @Bind fields. They are null before this call.
        ButterKnife.bind(this, itemView);
    }
}
