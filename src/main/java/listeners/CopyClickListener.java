/*
 * Copies the activity's current quote to the clipboard as a plain-text clip labelled "quote" and
 * confirms with a toast. copyText is static, so any activity can copy any text the same way.
 */
package listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alrezo.quotesandstatus.Activities.QodActivity;

/**
 * Puts the shown quote on the clipboard.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final QodActivity activity;

    public CopyClickListener(QodActivity activity) {
        this.activity = activity;
    }

    public static void copyText(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClick(View view) {
        copyText(activity, activity.currentQuote);
    }
}
