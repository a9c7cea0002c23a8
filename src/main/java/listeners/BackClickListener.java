package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar back/navigation button of every screen: behaves as the system back key, so each
 * activity's own onBackPressed decides where back leads.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Routing through onBackPressed keeps whatever back handling each activity overrides.
        activity.onBackPressed();
    }
}
