/*
 * Feeds a RecyclerView list of lottery experts in one of three row layouts, chosen for the whole
 * list by setViewType: 1 is the full expert row with a follow toggle, 2 a popularity figure and 3
 * an earning-rate figure. setRankType picks month figures (2) or week figures (any other value)
 * for the two ranked layouts. Tapping the avatar or author area of a full row, or anywhere on a
 * ranked row, opens that expert's detail screen. The follow toggle first requires login, then
 * posts the new status to the server and, on a confirmed reply, updates the item, redraws the list
 * and posts an ExpertActionEvent on the default EventBus.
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

import cool.score.android.databinding.LotteryExpertItemAllBinding;
import cool.score.android.databinding.LotteryExpertItemPopularityBinding;
import cool.score.android.databinding.LotteryExpertItemProfitBinding;
import cool.score.android.event.ExpertActionEvent;
import cool.score.android.io.model.LotteryExpert;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.WSResponse;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class ExpertListAdapter extends LoadMoreAdapter<LotteryExpert> {

    /**
     * Layout code returned for every data row; 1, 2 and 3 select the full, popularity and earning
     * layouts in createItemViewHolder, and the default is the full row.
     */
    private int mViewType = 1;
    /**
     * 2 makes ranked rows show month figures; any other value, including the default 1, shows week
     * figures. It is read at bind time, so a change only affects rows bound afterwards.
     */
    private int rankType = 1;

    /**
     * Inflater taken from the hosting activity and reused for every row.
     */
    protected LayoutInflater mInflater;

    public ExpertListAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Every data row gets the same type, so one list never mixes layouts; rows already created
     * keep their holder type until they are recreated.
     */
    @Override
    public int getBasicItemType(int position) {
        return mViewType;
    }

    /**
     * Maps the layout code to a binding and its holder. Any code other than 1, 2 or 3 leaves the
     * holder null, so setViewType must only receive those values.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            LotteryExpertItemAllBinding binding = LotteryExpertItemAllBinding.inflate(mInflater, parent, false);
            holder = new ExpertViewHolder(binding);
        } else if (viewType == 2) {
            LotteryExpertItemPopularityBinding binding = LotteryExpertItemPopularityBinding.inflate(mInflater, parent, false);
            holder = new PopularityViewHolder(binding);
        } else if (viewType == 3) {
            LotteryExpertItemProfitBinding binding = LotteryExpertItemProfitBinding.inflate(mInflater, parent, false);
            holder = new EarningViewHolder(binding);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than on the position. Ranked rows get their count
     * and unit label set by hand before the expert is bound, and executePendingBindings applies
     * the binding immediately instead of on the next frame.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpertViewHolder) {
            ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
            viewHolder.binding.setExpert(getItems().get(position));
            viewHolder.binding.executePendingBindings();
        } else if (holder instanceof PopularityViewHolder) {
            PopularityViewHolder viewHolder = (PopularityViewHolder) holder;
            // Example: with rankType 2 a popularity row shows getMonthPopularity() under the label
            // 月人气; with rankType 1 it shows getWeekPopularity() under 周人气.
            if (rankType == 2) {
                viewHolder.binding.count.setText(String.valueOf(getItems().get(position).getMonthPopularity()));
                viewHolder.binding.unit.setText("月人气");
            } else {
                viewHolder.binding.count.setText(String.valueOf(getItems().get(position).getWeekPopularity()));
                viewHolder.binding.unit.setText("周人气");
            }
            viewHolder.binding.setExpert(getItems().get(position));
            viewHolder.binding.executePendingBindings();
        } else if (holder instanceof EarningViewHolder) {
            EarningViewHolder viewHolder = (EarningViewHolder) holder;
            // Same month-or-week choice as the popularity row, applied to the earning rate and its
            // label.
            if (rankType == 2) {
                viewHolder.binding.count.setText(String.valueOf(getItems().get(position).getMonthEarningRate()));
                viewHolder.binding.unit.setText("月盈利率");
            } else {
                viewHolder.binding.count.setText(String.valueOf(getItems().get(position).getWeekEarningRate()));
                viewHolder.binding.unit.setText("周盈利率");
            }
            viewHolder.binding.setExpert(getItems().get(position));
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Full expert row: the follow icon toggles following, while the avatar and author area both
     * open the expert's detail.
     */
    class ExpertViewHolder extends RecyclerView.ViewHolder {

        LotteryExpertItemAllBinding binding;

        public ExpertViewHolder(LotteryExpertItemAllBinding binding) {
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
                    // getAdapterPosition() is negative when the holder has no current position,
                    // such as while its row is being removed; that and any index past the end of
                    // mItems make the tap a no-op.
                    if (getAdapterPosition() < 0 || getAdapterPosition() >= mItems.size()) {
                        return;
                    }
                    final LotteryExpert expert = mItems.get(getAdapterPosition());
                    // The status sent is the opposite of the current flag: 0 to unfollow a
                    // followed expert, 1 to follow one.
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
                    }
                }
            });
        }

        /**
         * Posts the requested follow status for one expert with authentication required, then
         * reacts to the server's ret code. The item's follow flag changes only after the server
         * answers, never at tap time.
         */
        private void attentionAction(final LotteryExpert expert, int status) {
            GsonRequest<WSResponse> request = new GsonRequest<>(Request.Method.POST, String.format(Locale.CHINESE, "https://api.lottery-app.example/lottery/experts/%d/attention", expert.getId()), new TypeToken<Result<WSResponse>>() {
            }.getType(), new Response.Listener<WSResponse>() {
                @Override
                public void onResponse(WSResponse response) {
                    // A null response, ret -1 and a network error all show the same retry toast
                    // and leave the item unchanged; a ret value other than -1, 0 or 1 does nothing
                    // at all.
                    if (response == null) {
                        ToastHelper.showToast("操作失败，请重试");
                        return;
                    }
                    if (response.getRet() == -1) {
                        ToastHelper.showToast("操作失败，请重试");
                    } else if (response.getRet() == 0) {
                        // ret 0 means the expert is now unfollowed: the flag is cleared, every row
                        // is redrawn, and an event carrying the id and status "0" is posted for
                        // any subscriber.
                        ToastHelper.showToast("取消关注成功");
                        expert.setUserIsAttention(false);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ExpertActionEvent(expert.getId(), "0"));
                    } else if (response.getRet() == 1) {
                        ToastHelper.showToast("关注成功");
                        expert.setUserIsAttention(true);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ExpertActionEvent(expert.getId(), "1"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastHelper.showToast("操作失败，请重试");
                }
            });
            // The expert id is sent again as a parameter alongside the one in the path, with the
            // requested status; the request then joins the shared Volley queue and its listeners
            // run when it completes.
            request.setAuthRequired(true);
            request.addParam("expertId", String.valueOf(expert.getId()));
            request.addParam("status", String.valueOf(status));
            VolleyManager.addToRequestQueue(request);
        }
    }

    /**
     * Popularity row: a tap anywhere on it opens the expert's detail, after the same position
     * check as the full row.
     */
    class PopularityViewHolder extends RecyclerView.ViewHolder {

        LotteryExpertItemPopularityBinding binding;

        public PopularityViewHolder(LotteryExpertItemPopularityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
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
                    }
                }
            });
        }
    }

    /**
     * Earning-rate row: same whole-row tap behavior as the popularity row.
     */
    class EarningViewHolder extends RecyclerView.ViewHolder {

        LotteryExpertItemProfitBinding binding;

        public EarningViewHolder(LotteryExpertItemProfitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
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
                    }
                }
            });
        }
    }
}
