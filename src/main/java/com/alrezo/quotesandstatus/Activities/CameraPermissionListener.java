/*
 * Handles the result of the camera-only permission request that QodActivity makes on Android 10
 * and later. When every requested permission is granted, it shows the image-source chooser and
 * passes the choice to owner.openCamera or owner.openGallery with the stored activity. When a
 * permission is permanently denied, it asks owner to show the settings dialog instead.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

import java.util.List;

public final class CameraPermissionListener implements MultiplePermissionsListener {
    public final QodActivity owner;
    public final Activity activity;

    public CameraPermissionListener(QodActivity owner, QodActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Resumes the request without showing any rationale UI, so the system prompt appears
        // again.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        boolean checked = multiplePermissionsReport.areAllPermissionsGranted();
        final Activity activity = this.activity;
        // A denial that is not permanent matches neither branch and does nothing, so the user has
        // to start the request again.
        if (checked) {
            ImagePickerActivity.showImagePickerOptions(activity, new ImagePickerActivity.ImageSourceListener() {
                @Override
                public final void onCameraSelected() {
                    CameraPermissionListener.this.owner.openCamera(activity);
                }

                @Override
                public final void onGallerySelected() {
                    CameraPermissionListener.this.owner.openGallery(activity);
                }
            });
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            owner.showSettingsDialog(activity);
        }
    }
}
