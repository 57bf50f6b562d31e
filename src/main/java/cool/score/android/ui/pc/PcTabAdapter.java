package cool.score.android.ui.pc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.PcTabModel;

import java.util.List;

/**
 * Adapter for the {@link PcTabModel} tabs.
 */
public class PcTabAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<PcTabModel> tabs;
    private int mSpanCount;
    /**
     * These three values are read only when getView runs, so a new value shows once the list
     * redraws.
     */
    private String type1Num;
    private String type2Msg;
    private String type3Msg;

    public PcTabAdapter(Context context, List<PcTabModel> list, int spanCount) {
        mContext = context;
        tabs = list;
        mSpanCount = spanCount;
        inflater = LayoutInflater.from(mContext);
    }

    public void setType3Msg(String msg) {
        type3Msg = msg;
    }

    public void setType2Msg(String msg) {
        type2Msg = msg;
    }

    public void setType1Num(String msg) {
        type1Num = msg;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if tabs are reordered or removed.
        return position;
    }

    /**
     * Reuses convertView and its tagged holder, so every view touched for one tab type must be set
     * again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder tabVH;
        if (convertView == null) {
            tabVH = new TabViewHolder();
            convertView = inflater.inflate(R.layout.adapter_pc_tab, parent, false);
            tabVH.icon = (ImageView) convertView.findViewById(R.id.icon);
            tabVH.text = (TextView) convertView.findViewById(R.id.text);
            tabVH.tabMsg = (TextView) convertView.findViewById(R.id.tab_msg);
            tabVH.tabMsgNum = (TextView) convertView.findViewById(R.id.tab_msg_num);
            convertView.setTag(tabVH);
        } else {
            tabVH = (TabViewHolder) convertView.getTag();
        }
        tabVH.icon.setImageResource(tabs.get(position).getIconRes());
        tabVH.text.setText(tabs.get(position).getTextRes());

        // Only type 1 tabs show the count badge. A null or empty count hides it.
        if (tabs.get(position).getType() == 1) {
            tabVH.tabMsgNum.setBackgroundResource(R.drawable.ic_unread);
            if (!TextUtils.isEmpty(type1Num)) {
                tabVH.tabMsgNum.setVisibility(View.VISIBLE);
                tabVH.tabMsgNum.setText(type1Num);
            } else {
                tabVH.tabMsgNum.setVisibility(View.GONE);
            }
        }
        // Type 2 and 3 tabs show their own message text when it is non-empty, and every other
        // type, type 1 included, hides tabMsg.
        if (tabs.get(position).getType() == 2) {
            if (!TextUtils.isEmpty(type2Msg)) {
                tabVH.tabMsg.setVisibility(View.VISIBLE);
                tabVH.tabMsg.setText(type2Msg);
            } else {
                tabVH.tabMsg.setVisibility(View.GONE);
            }

        } else if (tabs.get(position).getType() == 3) {
            if (!TextUtils.isEmpty(type3Msg)) {
                tabVH.tabMsg.setVisibility(View.VISIBLE);
                tabVH.tabMsg.setText(type3Msg);
            } else {
                tabVH.tabMsg.setVisibility(View.GONE);
            }
        } else {
            tabVH.tabMsg.setVisibility(View.GONE);
        }

        return convertView;
    }

    class TabViewHolder {
        ImageView icon;
        TextView text;
        TextView tabMsg;
        TextView tabMsgNum;
    }
}
