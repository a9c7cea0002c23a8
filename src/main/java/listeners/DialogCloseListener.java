/*
 * Dismisses the dialog given at construction, so each instance serves that one dialog.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was made for.
 */
public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
