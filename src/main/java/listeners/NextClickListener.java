package listeners;

import android.view.View;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.bumptech.glide.Glide;

/**
 * Shows the next background of the list behind the quote, going round at the end.
 */
public final class NextClickListener implements View.OnClickListener {
    public final QodActivity activity;

    /**
     * type is not used.
     */
    public NextClickListener(QodActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Wraps after the last path: with 5 paths, index 4 becomes 0. An empty list makes % throw
        // an ArithmeticException.
        activity.currentIndex = (activity.currentIndex + 1) % activity.imagePaths.size();
        Glide.with(activity).load(activity.imagePaths.get(activity.currentIndex)).into(activity.previewImage);
    }
}
