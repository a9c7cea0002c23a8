package tasks;

import android.widget.Toast;

/**
 * Posted after a toast is shown to cut it short.
 */
public final class ToastHider implements Runnable {
    public final Toast toast;
    public final int type;

    public ToastHider(Toast toast, int type) {
        this.toast = toast;
        this.type = type;
    }

    @Override
    public final void run() {
        // Hides the toast if it is showing, or stops it from ever appearing.
        toast.cancel();
    }
}
