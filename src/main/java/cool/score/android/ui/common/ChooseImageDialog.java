/*
 * Each button works on the host activity rather than on the dialog, because the dialog is
 * dismissed right after the tap. The permission answer and the picked image therefore land on the
 * activity, which has to handle codes 101 and 102 and start the picker itself once the grant
 * arrives. Cancel only closes the dialog.
 */
package cool.score.android.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cool.score.android.R;
import cool.score.android.util.ImagePicker;

/**
 * Asks where a picture comes from: the camera or the gallery. The pick goes to the activity's
 * onActivityResult through ImagePicker. Without the permission it needs, the dialog asks for it
 * with request code 101 (camera) or 102 (gallery), and the activity picks once it is granted.
 */
public class ChooseImageDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded. The title feature has to be
        // requested before the dialog's content is set, which happens after onCreateView.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_choose_image, container, false);
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    if (isGranted(activity, Manifest.permission.CAMERA)) {
                        ImagePicker.openCamera(activity);
                    } else {
                        // The request is made for the activity, so its onRequestPermissionsResult
                        // receives code 101. A BaseActivity host turns that into
                        // onPermissionGranted or onPermissionDenied.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CAMERA}, 101);
                    }
                }
                // The dialog closes after a permission request too, so the system prompt shows
                // over the activity alone.
                dismiss();
            }
        });
        view.findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    if (isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ImagePicker.openGallery(activity);
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                    }
                }
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted, whether the permission was
     * refused or never asked for.
     */
    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
