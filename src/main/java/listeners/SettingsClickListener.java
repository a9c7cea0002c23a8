package listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.alrezo.quotesandstatus.MainActivity;

/**
 * "GOTO SETTINGS" button of the permission dialog: closes it and opens the app's settings page.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity owner;
    public final Activity activity;

    public SettingsClickListener(MainActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it is not still showing when the user returns from
        // settings.
        dialog.cancel();
        owner.openAppSettings(activity);
    }
}
