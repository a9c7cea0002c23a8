package listeners;

import android.view.View;

import com.alrezo.quotesandstatus.Activities.QodActivity;

/**
 * Loads an own background: asks for the camera permission, then offers the picker.
 */
public final class LoadClickListener implements View.OnClickListener {
    public final QodActivity activity;

    /**
     * type is not used.
     */
    public LoadClickListener(QodActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The picker is reached only through the permission step.
        activity.requestCameraPermission(activity);
    }
}
