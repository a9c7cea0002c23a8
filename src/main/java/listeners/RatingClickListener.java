package listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the premium helper's rate dialog over the given activity.
 */
public class RatingClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public RatingClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Needs the support fragment manager, which is why this takes an AppCompatActivity rather
        // than any Activity.
        com.zipoapps.premiumhelper.e_2.a_2.a().o.f(activity.getSupportFragmentManager(), -1, null, null);
    }
}
