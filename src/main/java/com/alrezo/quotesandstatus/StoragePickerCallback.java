package com.alrezo.quotesandstatus;

import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

/**
 * Same routing as CameraPickerCallback, but for the pre-Q path that also requested storage
 * permission.
 */
public final class StoragePickerCallback implements ImagePickerActivity.ImageSourceListener {
    public final StoragePermissionListener permissionListener;

    @Override
    public final void onCameraSelected() {
        StoragePermissionListener listener = this.permissionListener;
        listener.mainActivity.openCamera(listener.requestActivity);
    }

    @Override
    public final void onGallerySelected() {
        StoragePermissionListener listener = this.permissionListener;
        listener.mainActivity.openGallery(listener.requestActivity);
    }

    public StoragePickerCallback(StoragePermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
