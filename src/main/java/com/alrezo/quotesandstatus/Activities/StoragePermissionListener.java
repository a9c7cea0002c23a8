/*
 * Handles the result of the camera plus write-storage request that QodActivity makes below Android
 * 10, following the same flow as the camera-only listener. When all permissions are granted, it
 * opens the image-source chooser, and the choice calls owner.openCamera or owner.openGallery on
 * the stored activity. A permanent denial shows the owner's settings dialog instead.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

import java.util.List;

public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final QodActivity owner;
    public final Activity activity;

    public StoragePermissionListener(QodActivity owner, QodActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Resumes the request with no rationale UI, so the system prompt is shown again.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Both permissions must be granted. If only one is granted and neither is permanently
        // denied, nothing happens.
        boolean checked = multiplePermissionsReport.areAllPermissionsGranted();
        final Activity activity = this.activity;
        if (checked) {
            ImagePickerActivity.showImagePickerOptions(activity, new ImagePickerActivity.ImageSourceListener() {
                @Override
                public final void onCameraSelected() {
                    StoragePermissionListener.this.owner.openCamera(activity);
                }

                @Override
                public final void onGallerySelected() {
                    StoragePermissionListener.this.owner.openGallery(activity);
                }
            });
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            owner.showSettingsDialog(activity);
        }
    }
}
