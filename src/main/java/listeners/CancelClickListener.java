package listeners;

import android.content.DialogInterface;

/**
 * "Cancel" button of the permission dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel rather than dismiss, so a cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
