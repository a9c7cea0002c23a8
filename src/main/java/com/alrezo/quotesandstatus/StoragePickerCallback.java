/*
 * Routes the image source choice made after the camera and storage grant to MainActivity, calling
 * openCamera or openGallery on the activity held by its StoragePermissionListener. Either launch
 * returns its result there with request code 100.
 */
package com.alrezo.quotesandstatus;

import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

public final class StoragePickerCallback implements ImagePickerActivity.ImageSourceListener {
    public final StoragePermissionListener permissionListener;

    @Override
    public final void onCameraSelected() {
        permissionListener.mainActivity.openCamera(permissionListener.requestActivity);
    }

    @Override
    public final void onGallerySelected() {
        permissionListener.mainActivity.openGallery(permissionListener.requestActivity);
    }

    public StoragePickerCallback(StoragePermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
