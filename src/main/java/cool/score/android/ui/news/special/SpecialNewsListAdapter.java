/*
 * Supplies a news list whose header is a grid of columnists or topics for one column id, drawn
 * below by an inner BaseAdapter. The fragment pushes lists in through setColumnists, and each
 * header bind copies them into the grid adapter and resizes the grid. The expanded flag is shared
 * by the click listener and the grid adapter. While collapsed, a long list shows seven entries
 * plus a "more" cell. Once expanded, it shows every entry plus a final "collapse" cell. Each
 * toggle notifies the grid adapter and then recomputes the grid height, in that order, so the
 * height is measured from the new cell count.
 */
package cool.score.android.ui.news.special;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.io.model.SpecialColumnist;
import cool.score.android.model.Navigator;
import cool.score.android.ui.news.NewsListAdapter;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsListAdapter extends NewsListAdapter {
    /**
     * Created once per list adapter and set on the header grid on every bind, so it keeps its own
     * copy of the columnists between binds.
     */
    private final ColumnistGridAdapter gridAdapter;
    private List<SpecialColumnist> columnists = new ArrayList<>();
    /**
     * The constructor always overwrites this default; the id decides which click tag is sent.
     */
    private String columnId = "zl";
    /**
     * Read by both the click listener and getCount/getView, so toggling it changes what the grid
     * shows on its next redraw.
     */
    private boolean expanded = false;

    public SpecialNewsListAdapter(Context context, String column_id) {
        super(context);
        gridAdapter = new ColumnistGridAdapter(context);
        columnId = column_id;
    }

    /**
     * A null or empty list is ignored and the previous entries stay, so a failed or empty load
     * never blanks a header that is already filled.
     */
    public void setColumnists(List<SpecialColumnist> specialColumnists) {
        if (specialColumnists != null && !specialColumnists.isEmpty()) {
            this.columnists.clear();
            this.columnists.addAll(specialColumnists);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.adapter_news_special_news_list_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Copies the outer list into the grid adapter before the adapter is set, so the grid and
        // the click listener index the same entries.
        if (columnists != null && !columnists.isEmpty()) {
            gridAdapter.setColumnists(columnists);
        }
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.gridView.setAdapter(gridAdapter);
        setGridHeight(headerViewHolder.gridView);
    }

    /**
     * Sets an explicit height on the grid, which assumes rows of four cells to match the loop
     * step. Example: 13 cells give i = 0, 4, 8 and 12, so four row heights are summed, and 30 dp
     * is added on top. It returns early, leaving the height unchanged, when no adapter is set.
     */
    static void setGridHeight(GridView grid) {
        ListAdapter gridViewAdapter = grid.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // measure the first item of each row of four
        for (int i = 0; i < gridViewAdapter.getCount(); i += 4) {
            // Builds a fresh cell with no view to reuse, then measures it with a zero
            // (unspecified) spec, so its natural height is taken regardless of the grid's width.
            View temp = gridViewAdapter.getView(i, null, grid);
            temp.measure(0, 0);
            totalHeight += temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = grid.getLayoutParams();
        layoutParams.height = totalHeight + DisplayUtils.dpToPx(30.0F);
        grid.setLayoutParams(layoutParams);
    }

    /**
     * An inner class, so the listener reaches the outer columnists, expanded and gridAdapter
     * directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.grid_view)
        GridView gridView;

        HeaderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the click to the GrowingIO agent before the app handles it.
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    if (expanded) {
                        // the last cell collapses the grid again
                        if (position == columnists.size()) {
                            expanded = false;
                            gridAdapter.notifyDataSetChanged();
                            setGridHeight(gridView);
                        } else {
                            SpecialColumnist columnist = columnists.get(position);
                            // Topic columns ("zt", "shijiebei") open with the topic tag and every
                            // other column with the columnist tag; the collapsed branch below
                            // repeats this choice.
                            if ("zt".equals(columnId) || "shijiebei".equals(columnId)) {
                                Navigator.openSpecialColumnist(itemView.getContext(), columnist, "type_header_topic");
                            } else {
                                Navigator.openSpecialColumnist(itemView.getContext(), columnist, "type_header_columnist");
                            }
                        }
                    } else {
                        // the eighth cell is the "more" entry when there are more than eight
                        if (position == 7 && columnists.size() > 8) {
                            expanded = true;
                            gridAdapter.notifyDataSetChanged();
                            setGridHeight(gridView);
                            // Logs an Umeng analytics event only when the grid expands, not when
                            // it collapses.
                            MobclickAgent.onEvent(itemView.getContext(), "column_more");
                        } else {
                            SpecialColumnist columnist = columnists.get(position);
                            if ("zt".equals(columnId) || "shijiebei".equals(columnId)) {
                                Navigator.openSpecialColumnist(itemView.getContext(), columnist, "type_header_topic");
                            } else {
                                Navigator.openSpecialColumnist(itemView.getContext(), columnist, "type_header_columnist");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A non-static inner class, so getCount and getView read the outer expanded flag directly.
     */
    private class ColumnistGridAdapter extends BaseAdapter {
        private List<SpecialColumnist> columnists = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        ColumnistGridAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Asks Fresco to decode the image at the given size and shows ic_default until it loads.
         * Passing the old controller lets a reused cell recycle it instead of building a new one.
         */
        void loadImage(SimpleDraweeView draweeView, Uri imgUri, int width, int height) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(imgUri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            draweeView.getHierarchy().setPlaceholderImage(R.drawable.ic_default);
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            draweeView.setController(controller);
        }

        /**
         * Unlike the outer method, an empty list is accepted here and clears the grid; only null
         * is skipped.
         */
        public void setColumnists(List<SpecialColumnist> specialColumnists) {
            if (specialColumnists != null) {
                this.columnists.clear();
                this.columnists.addAll(specialColumnists);
            }
        }

        /**
         * Example with 12 entries: collapsed gives 8 (seven entries plus "more"), expanded gives
         * 13 (all twelve plus "collapse"). With 5 entries collapsed, it gives 5.
         */
        @Override
        public int getCount() {
            int shown = 8;
            if (expanded) {
                shown = columnists.size() + 1;
            } else if (columnists.size() <= 8) {
                shown = columnists.size();
            }
            return shown;
        }

        @Override
        public Object getItem(int position) {
            // Throws for the extra control cell when expanded (index size), because there is no
            // entry there.
            return columnists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the holder kept in the tag lets later calls reuse the
                // same child lookups.
                convertView = mLayoutInflater.inflate(R.layout.adapter_news_special_news_list_header_item, null);
                holder = new ItemHolder();
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            if (expanded) {
                if (position == columnists.size()) {
                    holder.icon.setImageURI(Uri.parse("res:///" + R.drawable.arrow_up));
                    holder.name.setText("收起");
                } else {
                    loadImage(holder.icon, Uri.parse(columnists.get(position).getAvatar()), 80, 80);
                    holder.name.setText(columnists.get(position).getName());
                }
            } else {
                // The same condition as in the click listener, so the cell that looks like "more"
                // is exactly the one that expands.
                if (position == 7 && columnists.size() > 8) {
                    holder.icon.setImageURI(Uri.parse("res:///" + R.drawable.arrow_down));
                    holder.name.setText("更多");
                } else {
                    loadImage(holder.icon, Uri.parse(columnists.get(position).getAvatar()), 80, 80);
                    holder.name.setText(columnists.get(position).getName());
                }
            }
            return convertView;
        }

        private class ItemHolder {
            SimpleDraweeView icon;
            TextView name;
        }
    }
}
