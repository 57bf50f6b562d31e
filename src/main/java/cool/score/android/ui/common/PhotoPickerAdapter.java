/*
 * Shows a grid of photos from one folder of a folder-to-photos map, lets the user tick photos, and
 * opens the camera from a special cell. setFolderPhotos replaces the map and then selects a fixed
 * folder key, and selectFolder copies that folder's photos into the displayed list. Binding asks
 * the hosting PhotoPickerActivity, which the context must be, for the selected paths, and loads
 * thumbnails through a shared BitmapCache guarded by each image view's tag. A click builds a
 * PhotoSelection, hands it to the activity's toggleSelection and then rebinds the cell.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Photo;
import cool.score.android.util.AppUtils;
import cool.score.android.util.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhotoPickerAdapter extends RecyclerView.Adapter {

    /**
     * Photos keyed by folder name. setFolderPhotos replaces its contents.
     */
    private Map<String, List<Photo>> mFolderPhotos = new HashMap<>();

    /**
     * Name of the folder selected last, copied into each PhotoSelection.
     */
    private String mCurrentFolder;
    private Context mContext;
    /**
     * The displayed photos, copied from the chosen folder's list, so later changes to that list
     * show only after selectFolder runs again.
     */
    private List<Photo> mPhotos = new ArrayList<>();
    private BitmapCache mImageLoader;
    private Point mItemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoPickerAdapter(Context context) {
        mContext = context;
        mImageLoader = BitmapCache.getInstance(mContext);
        // Cells are square and one third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        int size = AppUtils.getScreenWidth() / 3;
        mItemSize = new Point(size, size);
    }

    public void setFolderPhotos(Map<String, List<Photo>> folderPhotos) {
        // A null or empty map leaves the current folders and photos unchanged.
        if (folderPhotos == null || folderPhotos.isEmpty()) {
            return;
        }
        mFolderPhotos.clear();
        mFolderPhotos.putAll(folderPhotos);
        // Always opens this fixed key next. If the map lacks it, selectFolder changes only the
        // current folder name.
        selectFolder("全部图片");
    }

    public void selectFolder(String folder) {
        mCurrentFolder = folder;
        // An unknown folder keeps the current list and skips notifyDataSetChanged, although
        // mCurrentFolder has already changed.
        List<Photo> photos = mFolderPhotos.get(folder);
        if (photos != null) {
            mPhotos.clear();
            mPhotos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(View.inflate(parent.getContext(), R.layout.adapter_photo_picker, null));
    }

    public void bindPhotoViewHolder(final PhotoViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.mImage.getLayoutParams();
        // Height is forced to the cell size, while the width comes from the layout.
        params.height = mItemSize.y;
        holder.mImage.setLayoutParams(params);

        String path = mPhotos.get(position).path;
        // The literal path "camera" marks the camera cell, which has no checkbox or mask and shows
        // a centered camera icon on a solid background color.
        if ("camera".equals(path)) {
            holder.mCheckBox.setVisibility(View.GONE);
            holder.mMask.setVisibility(View.GONE);
            // Clearing the tag makes any pending bitmap load for this recycled view ignore its
            // result.
            holder.mImage.setTag(null);
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.mImage.setImageResource(R.drawable.ic_photo_picker_camera);
            holder.mImage.setBackgroundColor(0xfffed700);
        } else {
            // This cast throws ClassCastException unless the adapter was built with a
            // PhotoPickerActivity context.
            PhotoPickerActivity activity = (PhotoPickerActivity) mContext;
            boolean selected = activity.getSelectedPaths().contains(path);

            holder.mCheckBox.setChecked(selected);
            // The checkbox and the mask appear only for photos in the activity's selected paths.
            holder.mCheckBox.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.mMask.setVisibility(selected ? View.VISIBLE : View.GONE);

            ViewGroup.LayoutParams params1 = holder.mMask.getLayoutParams();
            params1.height = mItemSize.y;
            holder.mMask.setLayoutParams(params1);

            // The tag guards against recycled views receiving a stale bitmap
            holder.mImage.setTag(path);
            mImageLoader.loadImage(path, mItemSize, R.drawable.ic_default, new BitmapCache.LoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, String path) {
                    if (holder.mImage != null) {
                        Object tag = holder.mImage.getTag();
                        // A holder that has since been rebound to another path, or to the camera
                        // cell, drops this result.
                        if (tag == null || !tag.equals(path)) {
                            return;
                        }
                        holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.mImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(int resId, String path) {
                    if (holder.mImage != null) {
                        Object tag = holder.mImage.getTag();
                        if (tag == null || !tag.equals(path)) {
                            return;
                        }
                        holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
                        // On failure, the fallback resource is shown centered instead of cropped.
                        holder.mImage.setImageResource(resId);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    public void clearCache() {
        if (mImageLoader != null) {
            mImageLoader.clearCache();
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private CheckBox mCheckBox;
        private View mMask;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            mMask = itemView.findViewById(R.id.mask);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PhotoPickerActivity activity = (PhotoPickerActivity) mContext;
                    // Once the activity allows no more selections, only taps that unselect a
                    // checked photo get through.
                    if (!mCheckBox.isChecked() && !activity.canSelectMore()) {
                        return;
                    }
                    // NO_POSITION means the holder has no current adapter position, so the tap is
                    // dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Photo photo = mPhotos.get(getAdapterPosition());
                    if (photo == null) {
                        return;
                    }
                    String path = photo.getPath();
                    // A tap on the camera cell opens the camera instead of toggling a selection.
                    if ("camera".equals(path)) {
                        ((PhotoPickerActivity) mContext).openCamera();
                        return;
                    }
                    PhotoSelection selection = new PhotoSelection();
                    selection.path = path;
                    selection.folderName = mCurrentFolder;
                    selection.position = getAdapterPosition();
                    selection.width = photo.width;
                    selection.height = photo.height;
                    // Unselecting sends no bitmap. Selecting sends the bitmap currently shown, and
                    // the tap is dropped if the image view has no drawable yet.
                    if (mCheckBox.isChecked()) {
                        selection.hasBitmap = false;
                    } else {
                        BitmapDrawable drawable = (BitmapDrawable) mImage.getDrawable();
                        if (drawable == null) {
                            return;
                        }
                        selection.hasBitmap = true;
                        selection.bitmap = drawable.getBitmap();
                    }
                    activity.toggleSelection(selection);
                    // Rebinding the cell redraws its checkbox and mask from the activity's updated
                    // selected paths.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Data handed to toggleSelection: the photo's path, folder, adapter position and size, plus
     * the shown bitmap when the photo is being selected.
     */
    public static class PhotoSelection {
        public String path;
        public String folderName;
        public int position;
        public int width;
        public int height;
        public boolean hasBitmap;
        public Bitmap bitmap;
    }
}
