package cool.score.android.ui.group;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.R;

/**
 * Shows the fragment's followed groups plus one trailing entry, so 3 groups give 4 items.
 */
class HotNewPostTabFragment$MyGroupAdapter extends RecyclerView.Adapter {

    final HotNewPostTabFragment fragment;

    HotNewPostTabFragment$MyGroupAdapter(HotNewPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        return new HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder(this, inflater.inflate(R.layout.item_group_rv, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder viewHolder = (HotNewPostTabFragment$MyGroupAdapter$MyGroupViewHolder) holder;
        // the last item is the "add group" entry
        if (position == fragment.categories.size()) {
            // The trailing entry uses a fixed bundled image and an empty label.
            viewHolder.icon.setImageURI(Uri.parse("res:///2130837906"));
            viewHolder.name.setText("");
        } else if (fragment.categories.get(position) != null) {
            if (!TextUtils.isEmpty(fragment.categories.get(position).getIcon())) {
                viewHolder.icon.setImageURI(Uri.parse(fragment.categories.get(position).getIcon()));
            } else {
                // A group without an icon URL gets a bundled placeholder image.
                viewHolder.icon.setImageURI(Uri.parse("res:///2130837928"));
            }
            if (!TextUtils.isEmpty(fragment.categories.get(position).getName())) {
                viewHolder.name.setText(fragment.categories.get(position).getName());
            } else {
                viewHolder.name.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return fragment.categories == null ? 1 : fragment.categories.size() + 1;
    }
}
