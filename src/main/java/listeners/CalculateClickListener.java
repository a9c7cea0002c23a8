package listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrezo.quotesandstatus.Activities.LoveMatchActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.Locale;

/**
 * Computes the match of the two entered names: a percentage from 0 to 100 that depends only on
 * the names (case and outer spaces ignored), so the same names always give the same result.
 */
public final class CalculateClickListener implements View.OnClickListener {
    public final LoveMatchActivity activity;

    public CalculateClickListener(LoveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String nameOne = activity.nameOneInput.getText().toString().trim().toLowerCase(Locale.ROOT);
        String nameTwo = activity.nameTwoInput.getText().toString().trim().toLowerCase(Locale.ROOT);
        // A name that is empty after trimming stops here with a hint, and the previous result
        // stays shown.
        if (nameOne.isEmpty() || nameTwo.isEmpty()) {
            Toast.makeText(activity, R.string.love_match_enter_names, Toast.LENGTH_SHORT).show();
            return;
        }
        // floorMod keeps the value in 0..100 even for a negative hash. The "+" keeps "ab"+"c"
        // apart from "a"+"bc". Swapping the two names can change the score.
        activity.score = Math.floorMod((nameOne + "+" + nameTwo).hashCode(), 101);
        activity.percentage = activity.score + "%";
        TextView tvResult = activity.findViewById(R.id.tvResult);
        tvResult.setText(activity.percentage);
    }
}
