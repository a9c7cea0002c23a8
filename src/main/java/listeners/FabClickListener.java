/*
 * Smoothly scrolls the activity's recycler view back to its first item and hides the scroll-to-top
 * button.
 */
package listeners;

import android.view.View;

import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;

/**
 * Scrolls the quotes back to the top.
 */
public final class FabClickListener implements View.OnClickListener {
    public final ViewItemsActivity activity;

    public FabClickListener(ViewItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.recyclerView.smoothScrollToPosition(0);
        activity.fabTop.hide();
    }
}
