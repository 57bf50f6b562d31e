/*
 * Extends the news list adapter with a header row that shows a columnist or topic: its avatar,
 * name, description and a subscribe button. The fragment supplies the data through setColumnist.
 * The button reads the local subscription store to pick its state, saves or removes an entry, and
 * then syncs the whole list. Each click flips a flag that the fragment checks on teardown to
 * announce a subscription change. The type string fixes which subscription kind every lookup and
 * save uses.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.news.NewsListAdapter;

public class SpecialListAdapter extends NewsListAdapter {
    private String mType;
    private SpecialColumnist columnist;
    /**
     * Flipped on each completed subscribe or unsubscribe click, so two clicks bring it back to
     * false.
     */
    private boolean subscribed;
    private Context mContext;
    /**
     * Subscription kind stored with each record: "type_header_columnist" maps to PostColumn, and
     * any other value, including null, maps to PostTopic.
     */
    private String postType;

    public SpecialListAdapter(Context context, String type) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mType = type;
        this.sourceTag = "col";
        postType = "type_header_columnist".equals(mType) ? "PostColumn" : "PostTopic";
    }

    /**
     * Replaces the header data and redraws every row. A null columnist leaves the header views
     * unchanged, because binding skips them.
     */
    public void setColumnist(SpecialColumnist columnist) {
        this.columnist = columnist;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader() {
        // Always true, so the header row exists even before a columnist arrives; until then it
        // shows the layout as inflated.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ColumnistHeaderViewHolder(mInflater.inflate(R.layout.adapter_special_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no columnist yet, the header keeps its current views; it is bound again when
        // setColumnist triggers a redraw.
        if (columnist != null) {
            ColumnistHeaderViewHolder viewHolder = (ColumnistHeaderViewHolder) holder;

            String avatar = columnist.getAvatar();
            // A null or empty avatar skips setImageURI, so the icon keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(avatar)) {
                viewHolder.icon.setImageURI(Uri.parse(avatar));
            }

            viewHolder.name.setText(columnist.getName());
            // getAbout must not return null here, because trim is called on it directly.
            viewHolder.des.setText(columnist.getAbout().trim());

            // A logged-out user always sees the unsubscribed state. A logged-in user sees
            // subscribed only when a stored record matches both this id and postType.
            if (!AccountModel.isLoggedIn()) {
                viewHolder.setSubscribed(false);
            } else if (SubscribesDbHelper.findSubscribe(columnist.getId(), postType) != null) {
                viewHolder.setSubscribed(true);
            } else {
                viewHolder.setSubscribed(false);
            }
        }
    }

    /**
     * True when an odd number of toggle clicks has completed since this adapter was created.
     */
    public boolean isChanged() {
        return subscribed;
    }

    /**
     * Holds the header views; its click listener reads and writes the adapter's columnist,
     * postType and subscribed fields.
     */
    class ColumnistHeaderViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.des)
        TextView des;
        @Bind(R.id.subsrcibe)
        TextView subsrcibe;

        public ColumnistHeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            subsrcibe.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A logged-out user is sent to the login choice screen, and the stored
                    // subscriptions stay untouched.
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(v.getContext());
                    } else {
                        if (columnist != null) {
                            // The button's current text is the state. Text equal to the subscribe
                            // string means not subscribed, and text equal to has_subscribe means
                            // subscribed. Any other text does nothing.
                            if (mContext.getResources().getString(R.string.subscribe).equals(subsrcibe.getText().toString())) {
                                Subscribes s = new Subscribes();
                                s.setSid(columnist.getId());
                                s.setIcon(columnist.getAvatar());
                                s.setName(columnist.getName());
                                s.setType(postType);
                                // The record is saved locally first, and then the full list of
                                // valid subscriptions is passed to syncSubscribes, so the synced
                                // list includes the new entry.
                                SubscribesDbHelper.save(s);
                                SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                                setSubscribed(true);
                                ToastHelper.showToastRes(R.string.subscribe_success_show_home_team);
                                subscribed = !subscribed;
                            } else if (mContext.getResources().getString(R.string.has_subscribe).equals(subsrcibe.getText().toString())) {
                                // The list is synced only when a record was actually removed; the
                                // button switches to unsubscribed in either case.
                                if (SubscribesDbHelper.removeSubscribe(columnist.getId(), postType)) {
                                    SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                                }
                                setSubscribed(false);
                                subscribed = !subscribed;
                            }
                        }
                    }
                }
            });
        }

        /**
         * Sets the text, background and text colour together. The text is what the click listener
         * compares on the next click, so it must stay in step with the stored state.
         */
        private void setSubscribed(boolean isSubscribed) {
            if (isSubscribed) {
                subsrcibe.setText(R.string.has_subscribe);
                subsrcibe.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_white_boder_rect_radius));
                subsrcibe.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                subsrcibe.setText(R.string.subscribe);
                subsrcibe.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_subsrcibe2_button));
                subsrcibe.setTextColor(mContext.getResources().getColor(R.color.c_2a2a2a));
            }
        }
    }
}
