/*
 * Reacts to the Dexter result for the camera permission that requestCameraPermission asks for on
 * Android 10 and later. A full grant opens the image source options with a CameraPickerCallback
 * built from this listener. A permanent denial shows MainActivity's settings dialog on the
 * requesting activity.
 */
package com.alrezo.quotesandstatus;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alrezo.quotesandstatus.Activities.LoveRelationsActivity;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

import java.util.List;

public final class CameraPermissionListener implements MultiplePermissionsListener {
    public final MainActivity mainActivity;
    public final Activity requestActivity;

    public CameraPermissionListener(MainActivity mainActivity, LoveRelationsActivity activity) {
        this.mainActivity = mainActivity;
        this.requestActivity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            ImagePickerActivity.showImagePickerOptions(this.requestActivity, new CameraPickerCallback(this));
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            this.mainActivity.showSettingsDialog(this.requestActivity);
        }

    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request goes on without a rationale, so the system prompt appears again at once.
        permissionToken.continuePermissionRequest();
    }
}
