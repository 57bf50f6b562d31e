/*
 * Feeds a two-level expandable list in which each LotteryChapter is a group and the entries of its
 * getLotteryChapterList() are the children. Both view methods ignore convertView and inflate a
 * fresh view on every call. Each builds a holder of the found sub-views, tags the view with it,
 * and then fills it from the data. The allFree flag given at construction controls whether
 * non-free items show a lock and whether free items get the audition label.
 */
package cool.score.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.LotteryChapter;

import java.util.List;

public class ChapterListAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private List<LotteryChapter> chapters;
    /**
     * When true, this flag overrides each item's own free flag, so no item is locked or labelled.
     */
    private boolean allFree;

    public ChapterListAdapter(Activity activity, List<LotteryChapter> chapters, boolean allFree) {
        mActivity = activity;
        this.chapters = chapters;
        this.allFree = allFree;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the child list directly, so every chapter must return a non-null list.
        return chapters.get(groupPosition).getLotteryChapterList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getLotteryChapterList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions and child ids are the positions within their group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so scrolling never reuses convertView.
        View v = mActivity.getLayoutInflater().inflate(R.layout.lottery_chapter_group, parent, false);

        ChapterGroupHolder holder = new ChapterGroupHolder();
        holder.contentView = (TextView) v.findViewById(R.id.lottery_chapter_group_content);
        holder.arrowView = v.findViewById(R.id.lottery_chapter_group_arrow);
        holder.dividerView = v.findViewById(R.id.lottery_chapter_group_divider);
        v.setTag(holder);

        holder.contentView.setText(chapters.get(groupPosition).getTitle());
        // The arrow points up while the group is expanded and down while it is collapsed.
        holder.arrowView.setBackgroundResource(isExpanded ? R.drawable.lottery_course_list_up : R.drawable.lottery_course_list_down);

        com.zhy.autolayout.utils.AutoUtils.autoSize(v);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.lottery_chapter_child, parent, false);

        ChapterChildHolder holder = new ChapterChildHolder();
        holder.titleView = (TextView) v.findViewById(R.id.lottery_chapter_child_content);
        holder.auditionView = (TextView) v.findViewById(R.id.lottery_chapter_child_audition);
        holder.durationView = (TextView) v.findViewById(R.id.lottery_chapter_child_duration);
        holder.iconView = v.findViewById(R.id.lottery_chapter_child_icon);
        // Storing both positions in the tagged holder lets code holding only the child view map it
        // back to its chapter item.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        v.setTag(holder);

        LotteryChapter.LotteryChapterItem item = chapters.get(groupPosition).getLotteryChapterList().get(childPosition);
        holder.titleView.setText(item.getTitle());
        // The label is visible only when the course is not all-free and this item is free. For an
        // all-free course every label stays INVISIBLE, keeping its space in the layout.
        holder.auditionView.setVisibility(allFree || !item.isFree() ? View.INVISIBLE : View.VISIBLE);

        // Selection wins over locking: a selected item shows the selected play icon and highlight
        // color even if it would otherwise be locked.
        if (item.isSelected()) {
            holder.iconView.setBackgroundResource(R.drawable.lottery_course_list_play_selected);
            holder.titleView.setTextColor(v.getResources().getColor(R.color.lottery_chapter_tab_selected));
        } else {
            if (!allFree && !item.isFree()) {
                holder.iconView.setBackgroundResource(R.drawable.lottery_course_lock);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.lottery_course_list_play);
            }
            holder.titleView.setTextColor(v.getResources().getColor(R.color.c_666666));
        }
        // Divides the duration by 60 and truncates, so 150 becomes 2.5 and then "2分钟", and
        // anything under 60 shows "0分钟".
        double minuteDuration = item.getAudioDuration() / 60.0;
        String powerUpStr = (int) minuteDuration + "分钟";
        holder.durationView.setText(powerUpStr);

        com.zhy.autolayout.utils.AutoUtils.autoSize(v);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ChapterChildHolder {
        public View iconView;
        public TextView titleView;
        private TextView auditionView;
        private TextView durationView;
        public int groupPosition;
        public int childPosition;
    }

    public class ChapterGroupHolder {
        private TextView contentView;
        private View arrowView;
        public View dividerView;
    }
}
