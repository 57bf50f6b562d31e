/*
 * Shows a fixed strip of seven sign-in reward days. Each position is one day. bindDayItem gives it
 * a width, a day label, a reward text, an icon and a check mark that shows when the day number is
 * within signedDays. updateSignedDays only stores the new count and notifies nothing, so rows
 * already shown keep their marks until they are bound again.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.util.DisplayUtils;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.MyViewHolder> {

    /**
     * Compared with the day number, which is position + 1. A value of 0 shows no marks, and 7 or
     * more marks every day.
     */
    private int signedDays;    //已经完成的天数

    private Context mContext;


    /**
     * ButterKnife fills these fields when the constructor calls bind on the item view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sign_item_layout)
        RelativeLayout itemLayout;

        @Bind(R.id.sign_day_text)
        TextView dayText;

        @Bind(R.id.sign_day_logo)
        ImageView dayLogo;

        @Bind(R.id.sign_day_value)
        TextView dayValue;

        @Bind(R.id.sign_day_ok)
        ImageView dayOk;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SignInAdapter(Context context, int signedDays) {
        mContext = context;
        this.signedDays = signedDays;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Always seven days, whatever signedDays holds.
        return 7;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_sign_in, parent, false);
        return new MyViewHolder(v);
    }


    public void bindItem(MyViewHolder holder, int position) {
        bindDayItem(holder, position);
    }

    private void bindDayItem(MyViewHolder holder, int position) {

        RecyclerView.LayoutParams params;
        // Days 1–6 are 77dp wide and day 7 is 144dp. Every day gets a 10dp top margin.
        if (position < 6) {
            params = new RecyclerView.LayoutParams(DisplayUtils.dpToPx(77), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RecyclerView.LayoutParams(DisplayUtils.dpToPx(144), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        params.topMargin = DisplayUtils.dpToPx(10);
        holder.itemLayout.setLayoutParams(params);

        // Each case sets both VISIBLE and GONE, because recycled holders may carry an earlier
        // mark. Example: with signedDays 3, positions 0–2 show the mark and positions 3–6 hide it.
        switch (position) {
            case 0:
                holder.dayText.setText("第一天");
                holder.dayValue.setText("200金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day1);
                if (1 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.dayText.setText("第二天");
                holder.dayValue.setText("400金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day2);
                if (2 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.dayText.setText("第三天");
                holder.dayValue.setText("600金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day3);
                if (3 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.dayText.setText("第四天");
                holder.dayValue.setText("800金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day4);
                if (4 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.dayText.setText("第五天");
                holder.dayValue.setText("1500金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day5);
                if (5 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 5:
                holder.dayText.setText("第六天");
                holder.dayValue.setText("2000金币");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day6);
                if (6 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
            case 6:
                holder.dayText.setText("第七天");
                holder.dayValue.setText("3000金币 + 1水晶");
                holder.dayLogo.setImageResource(R.drawable.ic_sign_day7);
                if (7 <= signedDays) {
                    holder.dayOk.setVisibility(View.VISIBLE);
                } else {
                    holder.dayOk.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Does not notify the adapter. The caller has to trigger a redraw for the new count to appear.
     */
    public void updateSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

}
