/*
 * Passes the user's pick from the image source options to MainActivity: camera calls openCamera
 * and gallery calls openGallery, both on the activity held by the CameraPermissionListener, so
 * either result returns to that activity with request code 100.
 */
package com.alrezo.quotesandstatus;

import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

public final class CameraPickerCallback implements ImagePickerActivity.ImageSourceListener {
    public final CameraPermissionListener permissionListener;

    @Override
    public final void onCameraSelected() {
        permissionListener.mainActivity.openCamera(permissionListener.requestActivity);
    }

    @Override
    public final void onGallerySelected() {
        permissionListener.mainActivity.openGallery(permissionListener.requestActivity);
    }

    public CameraPickerCallback(CameraPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
