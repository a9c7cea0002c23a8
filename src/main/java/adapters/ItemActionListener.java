package adapters;

import android.app.Activity;

/**
 * The screen hosting quote rows: remembers the row asking for a background and opens the
 * permission request, the picker and the settings.
 */
public interface ItemActionListener {
    /**
     * Called with the row's index before the permission and picker flow starts, so the chosen
     * image can go back to that row.
     */
    void onPositionSelected(int position);

    void openCamera(Activity context);

    void openGallery(Activity context);

    void openAppSettings(Activity context);

    void requestCameraPermission(Activity context);

    void showSettingsDialog(Activity context);
}
