/*
 * Variant of NewsListAdapter that gives every position the basic item type 0. It inflates a layout
 * chosen through setLayoutId, falling back to the parent's layout while the id stays at -1.
 */
package cool.score.android.ui.news;

import android.content.Context;

public class NewsListLayoutAdapter extends NewsListAdapter {

    private int mLayoutId = -1;

    public NewsListLayoutAdapter(Context context) {
        super(context);
    }

    @Override
    public int getBasicItemType(int position) {
        return 0;
    }

    @Override
    public void setState(int state) {
        super.setState(state);
    }

    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId() {
        return mLayoutId==-1?super.getItemLayoutId():mLayoutId;
    }
}
