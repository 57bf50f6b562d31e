/*
 * Binds a list of users for picking one, and renders each name as HTML. In mode 1 it groups rows
 * under sticky headers: users without a local _id are grouped as followed users, and users with
 * one are grouped as history. A tap requires a logged-in account. The picked user is moved to the
 * end of a stored recent list of at most ten, then its id and name are returned to the calling
 * activity, which is then finished.
 */
package cool.score.android.ui.pc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cool.score.android.R;
import cool.score.android.databinding.AdapterAtBinding;
import cool.score.android.databinding.AdapterAtUserHeaderBinding;
import cool.score.android.io.model.User;
import cool.score.android.model.AccountModel;
import cool.score.android.model.HtmlHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.UserModel;
import cool.score.android.ui.common.LoadMoreAdapter;

import java.util.List;

public class UserPickAdapter extends LoadMoreAdapter<User> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Must be a FragmentActivity, because a tap casts it in order to set the result and finish.
     */
    private Context mContext;
    /**
     * Zero until setMode is called; only mode 1 produces section headers.
     */
    private int mMode;
    protected LayoutInflater mInflater;

    public UserPickAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AdapterAtBinding binding = AdapterAtBinding.inflate(mInflater, parent, false);
        return new UserViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        User user = getItem(position);
        viewHolder.binding.setVariable(83, user);
        // The name may contain markup. It is converted by HtmlHelper.toHtml and then parsed, using
        // FROM_HTML_MODE_LEGACY on Android N and later, where the one-argument form is deprecated.
        String html = user.getName();
        if (!TextUtils.isEmpty(html)) {
            String htmlSpanned = HtmlHelper.toHtml(html);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.binding.setVariable(43, Html.fromHtml(htmlSpanned, Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.binding.setVariable(43, Html.fromHtml(htmlSpanned));
            }
        } else {
            // An empty or null name is passed through unchanged rather than parsed.
            viewHolder.binding.setVariable(43, html);
        }
        viewHolder.binding.executePendingBindings();
    }

    // In mode 1, history entries (stored with a local _id) go under header 2, followed users under header 1.
    @Override
    public long getHeaderId(int position) {
        User user = getItem(position);
        // NO_ID means no header is drawn. Rows get header 1 or 2 only in mode 1, so in any other
        // mode the list has no sections.
        return user == null ? RecyclerView.NO_ID
                : mMode == 1
                ? ((user.get_id() == null || user.get_id() == 0) ? 1 : 2)
                : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createTitleViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTitle((TitleViewHolder) holder, position);
    }

    public TitleViewHolder createTitleViewHolder(ViewGroup parent) {
        AdapterAtUserHeaderBinding binding = AdapterAtUserHeaderBinding.inflate(mInflater, parent, false);
        return new TitleViewHolder(binding);
    }

    /**
     * Uses the same _id test as getHeaderId, so the label always matches the group the row was put
     * in. A null item leaves the header's previous text.
     */
    public void bindTitle(TitleViewHolder holder, int position) {
        User user = getItem(position);
        if (user != null) {
            if (user.get_id() == null || user.get_id() == 0) {
                holder.binding.attentionLabel.setText(R.string.title_activity_my_attention);
            } else {
                holder.binding.attentionLabel.setText(R.string.at_user_history);
            }
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        AdapterAtUserHeaderBinding binding;

        TitleViewHolder(AdapterAtUserHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        AdapterAtBinding binding;

        UserViewHolder(AdapterAtBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Without an account the login choice screen opens instead; nothing is saved
                    // and the picker stays open.
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(v.getContext());
                        return;
                    }
                    User user = getItem(getAdapterPosition());
                    if (user == null) return;
                    // Ties the stored entry to the current account.
                    user.setRelationUserId(AccountModel.getAccountId());
                    // Move the picked user to the end of the recent list, keeping at most ten entries.
                    List<User> users = UserModel.getUsers();
                    // The whole stored list is deleted and then written back in its new order by
                    // saveUsers below.
                    UserModel.deleteUsers(users);
                    for (int i = 0; i < users.size(); i++) {
                        User it = users.get(i);
                        if (user.getId().equals(it.getId())) {
                            users.remove(i);
                            break;
                        }
                    }
                    // Example: with 10 stored and the picked user not among them, the oldest entry
                    // at index 0 is dropped before appending, giving 10. If the picked user was
                    // among them, its removal leaves 9, nothing more is dropped, and appending
                    // gives 10 again.
                    if (users.size() > 9) {
                        users.remove(0);
                    }
                    // The user is saved with a null _id, whether it was picked from history or
                    // from the followed list.
                    user.set_id(null);
                    users.add(user);
                    UserModel.saveUsers(users);
                    // The caller reads the picked user from the param_user_id and param_user_name
                    // extras. RESULT_OK followed by finish closes the picker.
                    Intent result = new Intent();
                    result.putExtra("param_user_id", user.getId());
                    result.putExtra("param_user_name", user.getName());
                    ((FragmentActivity) mContext).setResult(Activity.RESULT_OK, result);
                    ((FragmentActivity) mContext).finish();
                }
            });
        }
    }
}
