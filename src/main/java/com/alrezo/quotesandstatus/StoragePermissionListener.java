/*
 * Reacts to the Dexter result for the camera and external storage write permissions that
 * requestCameraPermission asks for below Android 10. Only a full grant opens the image source
 * options, with a StoragePickerCallback built from this listener. A permanent denial of either
 * permission shows MainActivity's settings dialog on the requesting activity.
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

public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MainActivity mainActivity;
    public final Activity requestActivity;

    public StoragePermissionListener(MainActivity mainActivity, LoveRelationsActivity requestActivity) {
        this.mainActivity = mainActivity;
        this.requestActivity = requestActivity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            ImagePickerActivity.showImagePickerOptions(this.requestActivity, new StoragePickerCallback(this));
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            this.mainActivity.showSettingsDialog(this.requestActivity);
        }

    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request goes on without a rationale, so the system asks again at once.
        permissionToken.continuePermissionRequest();
    }
}
