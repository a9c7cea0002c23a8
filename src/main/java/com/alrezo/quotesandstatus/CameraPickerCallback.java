package com.alrezo.quotesandstatus;

import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;

/**
 * Routes the picker choice back to MainActivity using the activity that asked for permission.
 */
public final class CameraPickerCallback implements ImagePickerActivity.ImageSourceListener {
    public final CameraPermissionListener permissionListener;

    @Override
    public final void onCameraSelected() {
        CameraPermissionListener listener = this.permissionListener;
        listener.mainActivity.openCamera(listener.requestActivity);
    }

    @Override
    public final void onGallerySelected() {
        CameraPermissionListener listener = this.permissionListener;
        listener.mainActivity.openGallery(listener.requestActivity);
    }

    /**
     * The listener supplies both the MainActivity helper and the activity that receives picker
     * results.
     */
    public CameraPickerCallback(CameraPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
