/*
 * Shows a user's favorites as rows with a cover image and a title, on top of LoadMoreAdapter,
 * whose getItem and mItems it uses. bindItemViewHolder picks the cover and title by the item's
 * type: ShortVideo, GIF, or anything else. Each FavoriteHolder installs its listeners once, when
 * it is created. A tap records the favorite through SocialActions and opens a screen chosen by
 * type. A long press asks for confirmation, then calls SocialActions.removeFavorite and drops the
 * row. When the last row goes, a ClickEvent is posted so that FavoriteListFragment shows its empty
 * state.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.ClickEvent;
import cool.score.android.io.model.Favorite;
import cool.score.android.io.model.Gif;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;

import de.greenrobot.event.EventBus;

public class FavoriteLisAdapter extends LoadMoreAdapter<Favorite> {

    /**
     * Needed by the long-press dialog and its toasts; the inflater below is derived from it once,
     * in the constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;


    public FavoriteLisAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML apply.
        return new FavoriteHolder(mInflater.inflate(R.layout.adapter_favorite, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        Favorite favorite = getItem(position);
        FavoriteHolder favoriteHolder = (FavoriteHolder) holder;
        // The literal is on the left of equals, so an item with a null type falls through to the
        // generic branch instead of throwing.
        if ("ShortVideo".equals(favorite.getItemType())) {
            // Detail is used without a null check; FavoriteListFragment.showFavorites drops
            // ShortVideo items with no detail, id or media URL before they reach the adapter.
            ShortVideo shortVideoDetail = favorite.getShortVideoDetail();
            //加载缩略图
            favoriteHolder.cover.setImageURI(Uri.parse(TextUtils.isEmpty(shortVideoDetail.getCover_url()) ?
                    "res:///2131231384" : shortVideoDetail.getCover_url()));
            // When the video has no title, the row shows the name of the video's feed instead.
            favoriteHolder.title.setText(TextUtils.isEmpty(shortVideoDetail.getTitle()) ?
                    shortVideoDetail.getFeed().getName() : shortVideoDetail.getTitle());
        } else if ("GIF".equals(favorite.getItemType())) {
            Gif gif = favorite.getGifPosts();
            // A GIF with no post data leaves both views untouched, so a recycled holder keeps the
            // cover and title it showed last.
            if (gif != null) {
                favoriteHolder.cover.setImageURI(Uri.parse(gif.getImage()));
                favoriteHolder.title.setText(gif.getTitle());
            }
        } else {
            if (!TextUtils.isEmpty(favorite.getImageUrl())) {
                favoriteHolder.cover.setImageURI(Uri.parse(favorite.getImageUrl()));
            } else {
                //加载默认缩略图
                favoriteHolder.cover.setImageURI(Uri.parse("res:///2131231384"));
            }
            // Title priority is title, then content, then the literal placeholder; e.g. an empty
            // title with content "abc" shows "abc", and both empty shows the placeholder.
            favoriteHolder.title.setText(TextUtils.isEmpty(favorite.getTitle()) ? (TextUtils.isEmpty(favorite.getContent()) ? "[图片]" : favorite.getContent()) : favorite.getTitle());
        }
    }

    /**
     * Non-static inner class, so that its listeners can reach the adapter's getItem, mItems and
     * notify methods.
     */
    class FavoriteHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.title)
        TextView title;

        public FavoriteHolder(View itemView) {
            super(itemView);
            // Must run before cover or title is used; it fills both fields through the matching
            // ViewBinder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is read at click time, not in the constructor, because the same
                    // holder is rebound to different rows.
                    Favorite favorite = getItem(getAdapterPosition());
                    if (favorite != null) {
                        // Runs for every type, before any navigation.
                        SocialActions.saveFavoriteLocally(favorite.getItemId(), favorite.getItemType());
                        // SnsPost, GIF and TopicChannel open by item id alone, ShortVideo needs
                        // the full detail object, and any other type passes the whole Favorite.
                        if ("SnsPost".equals(favorite.getItemType())) {
                            Navigator.openTopic(v.getContext(), favorite.getItemId(), null);
                        } else if ("ShortVideo".equals(favorite.getItemType())) {
                            // A ShortVideo without detail cannot be opened, so a toast saying the
                            // content was deleted is shown instead.
                            if (favorite.getShortVideoDetail() != null) {
                                Navigator.openShortVideo(v.getContext(), favorite.getShortVideoDetail(), 0);
                            } else {
                                ToastHelper.showToast("内容已删除");
                            }
                        } else if ("GIF".equals(favorite.getItemType())) {
                            Navigator.openGif(v.getContext(), favorite.getItemId());
                        } else if ("TopicChannel".equals(favorite.getItemType())) {
                            Navigator.openEventSpecial(v.getContext(), favorite.getItemId());
                        } else {
                            Navigator.openFavorite(v.getContext(), favorite);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Captured as final at press time, so the confirm handler removes this same
                    // favorite even though it runs later.
                    final Favorite selected = getItem(getAdapterPosition());
                    if (selected != null) {
                        new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(R.string.favorite_delete_confirm)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        Toast toast = Toast.makeText(mContext, R.string.news_detail_comment_favorite_delete, Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                        String itemType = selected.getItemType();
                                        // An empty or null type is sent to removeFavorite as
                                        // "Post".
                                        itemType = TextUtils.isEmpty(itemType) ? "Post" : itemType;
                                        SocialActions.removeFavorite(selected.getItemId(), itemType, false);
                                        // Removes the item from the backing list at the holder's
                                        // current position, then reports that row as removed.
                                        mItems.remove(getAdapterPosition());
                                        notifyItemRemoved(getAdapterPosition());
                                        if (mItems.size() == 0) {
                                            // The footer goes with the last item, so the whole
                                            // list has changed, not just one row.
                                            notifyDataSetChanged();
                                            // FavoriteListFragment handles this event by showing
                                            // its empty text and image.
                                            EventBus.getDefault().post(new ClickEvent());
                                        }
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Cancelling only shows a toast; nothing is removed.
                                Toast toast = Toast.makeText(mContext, R.string.news_detail_comment_favorite_delete_cancel, Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                            }
                        }).create().show();
                    }
                    // Returns true, so the long press is reported as consumed.
                    return true;
                }
            });

        }
    }
}
