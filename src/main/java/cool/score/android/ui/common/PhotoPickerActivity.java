/*
 * Lets the user pick photos from the device's media store and hands their file paths back to the
 * caller. onCreate reads the limits and sets up a three-column grid. Once the read permission is
 * held or granted, loadPhotos queries the store on a worker thread and passes the folder map to
 * the adapter on the UI thread. The adapter calls back into toggleSelection, canSelectMore and
 * openCamera, and these share selectedPaths with the selectedCount/maxCount pair; the complete
 * button's label is refreshed after each change. returnSelection ends the screen with the paths,
 * as does a usable camera shot.
 */
package cool.score.android.ui.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Photo;
import cool.score.android.model.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Picks up to param_max_count photos from the device's media store, param_selected_count of them
 * already picked by the caller. Photos are shown by folder ("全部图片" = all, headed by a camera
 * tile). The picked paths go back in the result (request 1002 of Navigator.openPhotoPicker) as
 * the string list param_selected_paths; a photo taken with the camera is picked and returned at
 * once.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Key of the all-photos folder, and the title shown at start and after every load.
     */
    private static final String ALL_PHOTOS = "全部图片";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Photos the caller already holds; they count against maxCount but never appear in
     * selectedPaths.
     */
    private int selectedCount;
    private int maxCount;
    /**
     * Paths picked here in pick order, without duplicates, since toggleSelection removes a path it
     * already holds.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private PhotoPickerAdapter adapter;
    /**
     * The all-photos list (camera tile first) comes first, then each folder in the order its
     * newest photo was met.
     */
    private final Map<String, List<Photo>> folderPhotos = new LinkedHashMap<>();
    private TextView folderView;
    private TextView completeView;
    /**
     * The file a pending camera shot is written to; null when no shot is pending, and kept across
     * recreation through the saved state.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // The screen may be recreated while the camera runs; the path saved in onSaveInstanceState
        // lets onActivityResult still find the shot.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }

        selectedCount = getIntent().getIntExtra("param_selected_count", 0);
        // Defaults: nothing picked before, at most nine in all.
        maxCount = getIntent().getIntExtra("param_max_count", 9);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoPickerAdapter(this);
        recyclerView.setAdapter(adapter);

        folderView = (TextView) findViewById(R.id.title);
        folderView.setText(ALL_PHOTOS);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFolders(v);
            }
        });
        completeView = (TextView) findViewById(R.id.complete);
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                returnSelection();
            }
        });
        updateComplete();

        // Photos load here only if the read permission is already held; otherwise they load from
        // onRequestPermissionsResult.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    private static String readPermission() {
        // From API 33 image reads need READ_MEDIA_IMAGES instead of the storage read permission;
        // the name is given as a string literal.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // A refusal leaves the grid empty and shows a tip; the folder menu then stays shut
            // because folderPhotos is empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                ToastHelper.showToastRes(R.string.permission_tip);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clearCache();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Reads the media store off the main thread, newest first, and groups the photos by folder.
     */
    private void loadPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, List<Photo>> result = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The query may finish after the screen has started closing; its result is
                        // then dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // The map is replaced whole on the UI thread, the thread on which
                        // showFolders and countPhotos read it.
                        folderPhotos.clear();
                        folderPhotos.putAll(result);
                        adapter.setFolderPhotos(folderPhotos);
                        folderView.setText(ALL_PHOTOS);
                    }
                });
            }
        }).start();
    }

    private Map<String, List<Photo>> queryPhotos() {
        Map<String, List<Photo>> folders = new LinkedHashMap<>();
        List<Photo> all = new ArrayList<>();
        // A placeholder with the path "camera" heads the all-photos list so the grid's first tile
        // is the camera; it is in no other folder.
        Photo camera = new Photo();
        camera.path = "camera";
        all.add(camera);
        folders.put(ALL_PHOTOS, all);

        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
        Cursor cursor = null;
        try {
            // Newest first by DATE_ADDED; columns are read by their place in projection: 0 path, 1
            // folder, 2 width, 3 height.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no path, or whose file no longer exists, are skipped.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    Photo photo = new Photo();
                    photo.path = path;
                    photo.width = cursor.getInt(2);
                    photo.height = cursor.getInt(3);
                    all.add(photo);
                    String folder = cursor.getString(1);
                    // A photo without a folder name is only in the all-photos list.
                    if (!TextUtils.isEmpty(folder)) {
                        List<Photo> photos = folders.get(folder);
                        if (photos == null) {
                            photos = new ArrayList<>();
                            folders.put(folder, photos);
                        }
                        photos.add(photo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }

    private void showFolders(View anchor) {
        // Nothing to list before the photos have loaded.
        if (folderPhotos.isEmpty()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        final List<String> names = new ArrayList<>(folderPhotos.keySet());
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < names.size(); i++) {
            // The item id is the folder's index in names, which the click listener maps back to
            // the folder.
            menu.add(Menu.NONE, i, i, names.get(i) + " (" + countPhotos(names.get(i)) + ")");
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String folder = names.get(item.getItemId());
                adapter.selectFolder(folder);
                folderView.setText(folder);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The camera tile is not a photo, so it is not counted.
     */
    private int countPhotos(String folder) {
        int count = 0;
        List<Photo> photos = folderPhotos.get(folder);
        if (photos != null) {
            for (Photo photo : photos) {
                if (!"camera".equals(photo.path)) {
                    count++;
                }
            }
        }
        return count;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean canSelectMore() {
        // For example, with 2 picked by the caller, 3 here and a max of 9: 5 < 9, so more may be
        // picked; with 7 here the total is 9 and picking stops.
        return selectedCount + selectedPaths.size() < maxCount;
    }

    public void toggleSelection(PhotoPickerAdapter.PhotoSelection selection) {
        if (selection == null || TextUtils.isEmpty(selection.path)) {
            return;
        }
        // A picked path is unpicked; a new one is added only while room is left, and is ignored
        // without notice at the limit.
        if (selectedPaths.contains(selection.path)) {
            selectedPaths.remove(selection.path);
        } else if (canSelectMore()) {
            selectedPaths.add(selection.path);
        }
        updateComplete();
    }

    private void updateComplete() {
        // The count includes the caller's photos, e.g. 2 before and 3 here with a max of 9 shows
        // 5/9.
        completeView.setText(String.format(Locale.getDefault(), "完成(%d/%d)",
                selectedCount + selectedPaths.size(), maxCount));
    }

    /**
     * The shot goes to the app's pictures folder, handed to the camera through the app's file
     * provider.
     */
    public void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // With no folder to write to, the camera is not opened and no file is pending.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileProvider"; getUriForFile fails unless the
        // app declares a provider with that authority covering this folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no camera app to take the intent, the pending file is dropped.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            cameraFile = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A shot counts only if the camera returned OK and wrote a non-empty file; otherwise
            // any file left behind is deleted.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                String path = cameraFile.getAbsolutePath();
                // The scan adds the new shot to the media store, so later queries list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
                // The shot is added only while room is left, but the selection is returned either
                // way; at the limit the shot is saved yet not picked.
                if (!selectedPaths.contains(path) && canSelectMore()) {
                    selectedPaths.add(path);
                }
                returnSelection();
            } else if (cameraFile != null) {
                cameraFile.delete();
            }
            cameraFile = null;
        }
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra("param_selected_paths", new ArrayList<>(selectedPaths));
        // An empty selection comes back as RESULT_CANCELED, still carrying the empty list.
        setResult(selectedPaths.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
