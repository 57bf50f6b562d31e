/*
 * Shows the photos picked for a post as 75 dp thumbnails through Fresco, each with a cancel
 * button. setPhotos replaces the shown entries. Cancel tells the hosting EditorActivity to drop
 * the photo, then removes it here with a removal animation, so the context must be an
 * EditorActivity.
 */
package cool.score.android.ui.group;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import cool.score.android.R;
import cool.score.android.io.model.Photo;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Photo> photos = new ArrayList<>();
    private LayoutInflater mInflater;

    public PhotoPickerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * A null list is ignored and the current photos stay. Otherwise the entries are copied into
     * the adapter's own list.
     */
    public void setPhotos(List<Photo> list) {
        if (list != null) {
            this.photos.clear();
            this.photos.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(mInflater.inflate(R.layout.adapter_photo_picker_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Photo photo = photos.get(position);
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // A photo path becomes a file URI. An empty path gives an empty URI.
        Uri uri = Uri.parse(TextUtils.isEmpty(photo.getPath()) ? "" : "file:///" + photo.getPath());
        // Images are decoded at the 75 dp thumbnail size in both directions instead of full size,
        // which keeps memory low in the grid.
        int size = DisplayUtils.dpToPx(75);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        final PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder.photoView.getController())
                .setImageRequest(request)
                .build();
        viewHolder.photoView.setController(controller);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photoView;
        ImageView cancelView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            cancelView = (ImageView) itemView.findViewById(R.id.cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder already being removed has no position, and the tap is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((EditorActivity) mContext).removePhoto(photos.get(position));
                    photos.remove(position);
                    notifyItemRemoved(position);
                }
            });
        }
    }
}
