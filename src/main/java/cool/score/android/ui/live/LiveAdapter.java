/*
 * Feeds a RecyclerView of live shows: an optional banner row on top, then one card per Live item,
 * with sticky labels grouping cards by show status. The list type fixed in the constructor decides
 * what shows. Type 1 alone gets the banner, type 3 shows start times and hides the anchor, type 2
 * hides the viewer count, and types 2 and 3 get no sticky labels. Banner headers go from
 * setHeaders into this adapter's list, then into the header row's BannerAdapter when that row
 * binds. With canDelete, a confirmed delete posts to the server and drops the card on success.
 */
package cool.score.android.ui.live;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.LiveHeader;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.view.IconPageIndicator;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DateUtils;
import cool.score.android.util.ImageUtils;
import cool.score.android.util.network.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends LoadMoreAdapter<Live> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private FragmentActivity activity;
    private int listType;
    /**
     * Banner headers kept for the header row. setHeaders replaces the contents, and
     * bindHeaderViewHolder copies them into the row's own BannerAdapter.
     */
    private List<LiveHeader> headers = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Read in each LiveHolder constructor, so it decides the delete button once per holder, not on
     * each bind.
     */
    private boolean canDelete = false;

    public LiveAdapter(FragmentActivity activity, int listType, boolean canDelete) {
        this.activity = activity;
        this.listType = listType;
        // Item and banner rows are inflated with the application context; the sticky labels use
        // the parent's context instead.
        this.mInflater = LayoutInflater.from(BaseApplication.getInstance());
        this.canDelete = canDelete;
    }

    public boolean isHeaderEmpty() {
        return headers.isEmpty();
    }

    /**
     * A null list is ignored and the old headers stay. The list is copied, so later changes to the
     * caller's list don't reach the banner, and nothing is redrawn until the header row binds
     * again.
     */
    public void setHeaders(List<LiveHeader> headers) {
        if (headers != null) {
            this.headers.clear();
            this.headers.addAll(headers);
        }
    }

    // Only list type 1 shows the banner header.
    @Override
    public boolean hasHeader() {
        return listType == 1 ? true : false;
    }

    @Override
    public int getDataItemCount() {
        return super.getDataItemCount();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int layout) {
        View view = mInflater.inflate(R.layout.adapter_live_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner is refreshed only when there are headers; with an empty list the pager keeps
        // what it last showed. The indicator is notified after the pager adapter has the new list.
        HeaderHolder headerHolder = (HeaderHolder) holder;
        if (!headers.isEmpty()) {
            headerHolder.bannerAdapter.setBannerHeaders(headers);
            headerHolder.iconPageIndicator.notifyChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int layout) {
        View view = mInflater.inflate(R.layout.adapter_live, parent, false);
        return new LiveHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        Live live = getItem(position);
        // An item whose id equals the text of Integer.MIN_VALUE keeps its position but its row is
        // hidden, and no other view in the holder is set.
        if (TextUtils.equals(live.getId(), String.valueOf(Integer.MIN_VALUE))) {// 用于占位
            genericHolder.itemView.setVisibility(View.GONE);
        } else {
            genericHolder.itemView.setVisibility(View.VISIBLE);
            LiveHolder holder = (LiveHolder) genericHolder;
            // Without an image the cover falls back to a bundled resource URI, so a recycled row
            // never keeps the previous card's cover.
            if (!TextUtils.isEmpty(live.getImage())) {
                holder.cover.setImageURI(Uri.parse(live.getImage()));
            } else {
                holder.cover.setImageURI(Uri.parse("res:///2131231493"));
            }
            holder.title.setText(live.getTitle());

            // Only type 3 shows the start time, formatted from getStartAt as milliseconds.
            if (listType == 3) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(DateUtils.formatMillis(live.getStartAt(), DateUtils.dateFormat));
            } else {
                holder.time.setVisibility(View.GONE);
            }

            // Every type but 2 shows the count: show status 1 uses the online-count string and any
            // other status uses the seen-count string, both filled with getWatchCount. Type 2
            // hides the whole count background.
            if (listType != 2) {
                holder.onlineCountBg.setVisibility(View.VISIBLE);
                holder.onlineCount.setVisibility(View.VISIBLE);
                if (live.getShowStatus() == 1) {
                    holder.onlineCount.setText(activity.getString(R.string.live_online_count, live.getWatchCount()));
                } else {
                    holder.onlineCount.setText(activity.getString(R.string.live_seen, live.getWatchCount()));
                }
            } else {
                holder.onlineCountBg.setVisibility(View.GONE);
            }

            holder.liveType.setText(LiveAttentionHelper.getLiveTypeName(live.getShowStatus()));

            final AnchorLive anchor = live.getAnchor();
            // An anchor level of 1 shows the liveV badge. Without an anchor the avatar falls back
            // to a bundled resource and the nickname is blanked, so a recycled row doesn't show
            // another anchor.
            if (anchor != null) {
                if (!TextUtils.isEmpty(anchor.getAvatar())) {
                    holder.avatar.setImageURI(Uri.parse(anchor.getAvatar()));
                } else {
                    holder.avatar.setImageURI(Uri.parse("res:///2131231358"));
                }
                holder.nickname.setText(anchor.getNickname());
                if (anchor.getLevel() == 1) {
                    holder.liveV.setVisibility(View.VISIBLE);
                } else {
                    holder.liveV.setVisibility(View.GONE);
                }
            } else {
                holder.avatar.setImageURI(Uri.parse("res:///2131231358"));
                holder.nickname.setText("");
            }
        }
    }

    /**
     * True when the view type at position is Integer.MIN_VALUE or the next value up, -2147483647.
     * getItemViewType decides which rows carry those types.
     */
    public boolean isHeaderViewType(int position) {
        return getItemViewType(position) == -2147483647 || getItemViewType(position) == Integer.MIN_VALUE;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 for a row with no sticky label, otherwise the item's show status, so adjacent
        // cards with the same status share one label. Types 2 and 3 never get labels, and position
        // 0 in type 1 is the banner.
        if (listType == 2 || listType == 3) return -1L;

        if ((position == 0) && (listType == 1 && hasHeader())) return -1L;

        // Adapter positions count the banner, so the item index is one less. In type 1, position 3
        // reads item 2, and if its show status is 1 the header id is 1. A null item also yields
        // -1.
        int relativePosition = hasHeader() && position > 0 ? position - 1 : position;
        Live live = getItem(relativePosition);

        return live == null ? -1L : (long) live.getShowStatus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The label view is held in a bare holder; onBindHeaderViewHolder treats its root as a
        // TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_flag, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same banner offset as getHeaderId, so the label text matches the card whose
        // status produced its id.
        int relativePosition = hasHeader() && position > 0 ? position - 1 : position;
        Live live = getItem(relativePosition);
        if (live != null) {
            TextView flagView = (TextView) holder.itemView;
            flagView.setText(LiveAttentionHelper.getLiveStatusText(live.getShowStatus()));
            Drawable drawable = activity.getResources().getDrawable(LiveAttentionHelper.getLiveIconRes(live.getShowStatus()));
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            flagView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Pages of one header row's ViewPager, one SimpleDraweeView per banner header. Each
     * HeaderHolder creates and owns its own instance.
     */
    public class BannerAdapter extends PagerAdapter {
        private List<LiveHeader> headers = new ArrayList<>();
        private LayoutInflater mInflater = LayoutInflater.from(BaseApplication.getInstance());

        /**
         * A null list is ignored. Otherwise the copy is replaced and the pager is told to reload.
         */
        public void setBannerHeaders(List<LiveHeader> headers) {
            if (headers != null) {
                this.headers.clear();
                this.headers.addAll(headers);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return headers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so key and view are
            // compared by identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so new banner images replace the old ones. With no pages the
            // default answer applies.
            if (getCount() > 0) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page count, image and target all come from this pager's own copy. The bounds
            // check keeps get() in range. A page without a matching header stays blank and has no
            // click listener.
            SimpleDraweeView view = (SimpleDraweeView) mInflater.inflate(R.layout.adapter_live_header_pager, container, false);

            // Banner pages read from the adapter's own header list
            if (!headers.isEmpty() && position < headers.size()) {
                final LiveHeader header = headers.get(position);
                if (header != null && !TextUtils.isEmpty(header.getImage())) {
                    // Requests an image URL that ImageUtils sizes to the screen width, matching a
                    // full-width page.
                    view.setImageURI(Uri.parse(ImageUtils.buildThumbnailUrl(header.getImage(), AppUtils.getScreenWidth())));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Navigator.openLiveHeader(activity, header);
                    }
                });
            }

            // The page must be added to the container here; destroyItem later removes the same
            // view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header_viewpager)
        ViewPager viewPager;
        @Bind(R.id.indicator)
        IconPageIndicator iconPageIndicator;
        @Bind(R.id.search_zone)
        FrameLayout mSearchZone;

        BannerAdapter bannerAdapter;

        /**
         * ButterKnife.bind must run first so that viewPager, iconPageIndicator and mSearchZone are
         * set. The indicator is given the pager only after the pager has its adapter.
         */
        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            bannerAdapter = new BannerAdapter();
            viewPager.setAdapter(bannerAdapter);
            iconPageIndicator.setViewPager(viewPager);

            mSearchZone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openSearchAnchorResult(activity);
                }
            });
        }
    }

    class LiveHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar_parent)
        RelativeLayout avatarParent;
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.my_live_v)
        ImageView liveV;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.online_count_bg)
        RelativeLayout onlineCountBg;
        @Bind(R.id.online_count)
        TextView onlineCount;
        @Bind(R.id.live_type)
        TextView liveType;
        @Bind(R.id.delete)
        View delete;

        /**
         * listType and canDelete are read once here, so the views hidden for types 2 and 3 and the
         * delete button are fixed when the holder is created. bindItemViewHolder still sets some
         * of those views again for each item.
         */
        public LiveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (listType == 2) {
                onlineCount.setVisibility(View.GONE);
            }

            if (listType == 3) {
                onlineCount.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                nickname.setVisibility(View.GONE);
                liveV.setVisibility(View.GONE);
                avatarParent.setVisibility(View.GONE);
            }

            // With canDelete the delete button shows and asks for confirmation before anything is
            // sent. Cancel only closes the dialog.
            if (canDelete) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(R.string.live_delete_msg)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // The banner row takes adapter position 0, so the item
                                        // index is one less. The row is captured when the user
                                        // confirms, and the success callback removes that row
                                        // later.
                                        int pos = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                                        final Live live = getItem(pos);
                                        if (live != null) {
                                            final int position = pos;
                                            // The POST carries the show id and needs a token. On
                                            // failure only a toast shows, and the list stays as it
                                            // was.
                                            GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST,
                                                    "http://api.sportsapp.example/show/delete",
                                                    new Response.Listener<Result>() {
                                                        @Override
                                                        public void onResponse(Result response) {
                                                            // Removes the captured Live object rather than the
                                                            // captured index, then refreshes the whole list, so
                                                            // later cards and the sticky labels shift up.
                                                            getItems().remove(live);
                                                            notifyDataSetChanged();
                                                            ToastHelper.showToastRes(R.string.live_live_finish_delete_success);
                                                        }
                                                    },
                                                    new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            ToastHelper.showToastRes(R.string.live_live_finish_delete_failed);
                                                        }
                                                    });
                                            request.setNeedToken(true);
                                            request.addParam("showId", String.valueOf(live.getId()));
                                            VolleyManager.addToRequestQueue(request);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .create().show();
                    }
                });
            }

            // A tap anywhere else on the card opens the show, but only when the item has an anchor
            // with a user. A missing user is filled in from AnchorActivity's anchor and stored on
            // the Live item, so later taps skip that lookup. In any other activity, or when that
            // anchor is null, the tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int pos = hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition();
                    Live live = getItem(pos);
                    if (live != null) {
                        if (live.getAnchor() == null) return;
                        if (live.getAnchor().getUser() == null) {
                            if (activity instanceof AnchorActivity) {
                                User anchorUser = ((AnchorActivity) activity).getAnchor();
                                if (anchorUser == null) return;
                                live.getAnchor().setUser(anchorUser);
                            } else {
                                return;
                            }
                        }
                        Navigator.openLiving(activity, live);
                    }
                }
            });
        }

        /**
         * Avatar, nickname and title have their own listeners, so taps on them land here instead
         * of the card listener. For types other than 3 they open the anchor card for the anchor's
         * user; in type 3 these taps do nothing.
         */
        @OnClick({R.id.avatar, R.id.nickname, R.id.title})
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.avatar:
                case R.id.nickname:
                case R.id.title:
                    if (listType != 3) {
                        Live live = getItem(hasHeader() ? getAdapterPosition() - 1 : getAdapterPosition());
                        if (live != null && live.getAnchor() != null) {
                            Navigator.showAnchorCard(activity, live.getAnchor().getUser());
                        }
                    }
                    break;
            }
        }
    }
}
