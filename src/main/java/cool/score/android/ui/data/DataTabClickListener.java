package cool.score.android.ui.data;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;

/**
 * Click on one label of the row: that label becomes the only selected one (divider and title
 * selected, title at 14sp, as initTabs marks the first), and the fragment switches its key.
 */
class DataTabClickListener implements View.OnClickListener {

    private final DataFragment fragment;
    private final int index;
    private final LinearLayout layout;

    DataTabClickListener(DataFragment fragment, int index, LinearLayout layout) {
        this.fragment = fragment;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        TextView clickedTitle = (TextView) layout.getChildAt(index).findViewById(R.id.name);
        if (!clickedTitle.isSelected()) {
            // The clicked label is not selected yet, so its size is the size of an unselected
            // label.
            float normalSize = clickedTitle.getTextSize();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                View divider = child.findViewById(R.id.item_tag_view);
                TextView title = (TextView) child.findViewById(R.id.name);
                boolean selected = i == index;
                divider.setSelected(selected);
                title.setSelected(selected);
                if (selected) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                }
            }
        }
        fragment.onTabChanged(index);
    }
}
