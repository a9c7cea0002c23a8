/*
 * Starts ViewItemsActivity from any activity passed in, with a string extra whose key and value
 * are both "Liked".
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;

/**
 * Opens the favourite quotes.
 */
public final class LikedClickListener implements View.OnClickListener {
    public final Activity activity;

    public LikedClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ViewItemsActivity.class).putExtra("Liked", "Liked"));
    }
}
