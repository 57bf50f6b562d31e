/*
 * Lists lottery experts in a single row layout carrying an unread marker, a follow toggle and taps
 * that open the expert's detail. Opening an expert from the avatar or author area records its id
 * in readExpertIds and zeroes its unread count, so the marker clears at once. The follow toggle
 * requires login, sends the opposite of the current status to the server, and changes the local
 * item only after a confirmed reply.
 */
package cool.score.android.foot.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.databinding.LotteryExpertItemAttentionBinding;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.WSResponse;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.network.VolleyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpertMessageAdapter extends LoadMoreAdapter<LotteryExpert> {

    protected LayoutInflater mInflater;
    // experts opened here, shown as read even before the list reloads
    private List<Long> readExpertIds = new ArrayList<>();

    public ExpertMessageAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * There is only one row layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LotteryExpertItemAttentionBinding binding = LotteryExpertItemAttentionBinding.inflate(mInflater, parent, false);
        return new ExpertUnreadViewHolder(binding);
    }

    /**
     * Binds the expert and an unread flag computed from both the item and this adapter's own
     * state, then applies the binding immediately.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpertUnreadViewHolder viewHolder = (ExpertUnreadViewHolder) holder;
        LotteryExpert expert = getItems().get(position);
        viewHolder.binding.setExpert(expert);
        // Example: an unread count of 3 with an id not yet opened gives true; once a tap adds the
        // id, the row binds false even if a reloaded item reports 3 again.
        viewHolder.binding.setUnread(expert.getUnReadCount() > 0 && !readExpertIds.contains(expert.getId()));
        viewHolder.binding.executePendingBindings();
    }

    class ExpertUnreadViewHolder extends RecyclerView.ViewHolder {

        LotteryExpertItemAttentionBinding binding;

        public ExpertUnreadViewHolder(LotteryExpertItemAttentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.attentionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Guests are sent to the login choice screen and no request is made.
                    if (!AccountModel.isLoggedIn()) {
                        Navigator.startLoginChoice(v.getContext());
                        return;
                    }
                    // Taps on a holder with no valid index into mItems, such as one being removed,
                    // are ignored.
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= mItems.size()) {
                        return;
                    }
                    final LotteryExpert expert = mItems.get(getAdapterPosition());
                    if (expert.isUserIsAttention()) {
                        attentionAction(expert, 0);
                    } else {
                        attentionAction(expert, 1);
                    }
                }
            });

            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= mItems.size()) {
                        return;
                    }
                    LotteryExpert expert = mItems.get(getAdapterPosition());
                    if (expert != null) {
                        Navigator.openExpertDetail(v.getContext(), expert.getId());
                        // The id is remembered and the count zeroed before every row is redrawn.
                        // The same id can be added more than once, which does not change the
                        // contains check in binding.
                        readExpertIds.add(expert.getId());
                        expert.setUnReadCount(0);
                        notifyDataSetChanged();
                    }
                }
            });

            binding.authorInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= mItems.size()) {
                        return;
                    }
                    LotteryExpert expert = mItems.get(getAdapterPosition());
                    if (expert != null) {
                        Navigator.openExpertDetail(v.getContext(), expert.getId());
                        readExpertIds.add(expert.getId());
                        expert.setUnReadCount(0);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Same follow request as the expert list adapter: status 0 unfollows and 1 follows, sent
         * with authentication. No ExpertActionEvent is posted after a change here.
         */
        private void attentionAction(final LotteryExpert expert, int status) {
            GsonRequest<WSResponse> request = new GsonRequest<>(Request.Method.POST, String.format(Locale.CHINESE, "https://api.lottery-app.example/lottery/experts/%d/attention", expert.getId()), new TypeToken<Result<WSResponse>>() {
            }.getType(), new Response.Listener<WSResponse>() {
                @Override
                public void onResponse(WSResponse response) {
                    if (response == null) {
                        ToastHelper.showToast("操作失败，请重试");
                        return;
                    }
                    // A null response, ret -1 and network errors show the retry toast; ret 0 and 1
                    // set the follow flag and redraw; any other value is ignored.
                    if (response.getRet() == -1) {
                        ToastHelper.showToast("操作失败，请重试");
                    } else if (response.getRet() == 0) {
                        ToastHelper.showToast("取消关注成功");
                        expert.setUserIsAttention(false);
                        notifyDataSetChanged();
                    } else if (response.getRet() == 1) {
                        ToastHelper.showToast("关注成功");
                        expert.setUserIsAttention(true);
                        notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastHelper.showToast("操作失败，请重试");
                }
            });
            request.setAuthRequired(true);
            request.addParam("expertId", String.valueOf(expert.getId()));
            request.addParam("status", String.valueOf(status));
            VolleyManager.addToRequestQueue(request);
        }
    }
}
