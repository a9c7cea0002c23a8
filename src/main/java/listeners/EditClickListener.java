/*
 * Starts the quote editor with the extras "quote" and "imagePath". A click passes the current
 * quote and the background at currentIndex, and the static openEditor lets any activity open the
 * editor the same way.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.alrezo.quotesandstatus.Activities.QuoteEditorActivity;

/**
 * Opens the quote editor with the shown quote and background.
 */
public final class EditClickListener implements View.OnClickListener {
    public final QodActivity activity;

    public EditClickListener(QodActivity activity, int type) {
        this.activity = activity;
    }

    public static void openEditor(Activity activity, String quote, String imagePath) {
        activity.startActivity(new Intent(activity, QuoteEditorActivity.class)
                .putExtra("quote", quote)
                .putExtra("imagePath", imagePath));
    }

    @Override
    public final void onClick(View view) {
        // currentIndex must be a valid index into imagePaths, or get throws
        // IndexOutOfBoundsException.
        openEditor(activity, activity.currentQuote, activity.imagePaths.get(activity.currentIndex));
    }
}
