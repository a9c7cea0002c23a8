/*
 * Builds a dialog whose items are the last path segments of the background paths, in list order,
 * so a tapped position indexes straight into imagePaths. On a pick, the activity's currentIndex is
 * set and Glide loads that background into the preview.
 */
package listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the backgrounds by name; the chosen one goes behind the quote.
 */
public final class ListClickListener implements View.OnClickListener {
    public final QodActivity activity;

    public ListClickListener(QodActivity activity) {
        this.activity = activity;
    }

    public static void chooseBackground(Activity activity, ArrayList<String> imagePaths, DialogInterface.OnClickListener onChosen) {
        String[] names = new String[imagePaths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = Uri.parse(imagePaths.get(i)).getLastPathSegment();
        }
        new AlertDialog.Builder(activity).setItems(names, onChosen).show();
    }

    @Override
    public final void onClick(View view) {
        chooseBackground(activity, activity.imagePaths, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Storing the index keeps the next button, the editor and the shown image on the
                // same background.
                activity.currentIndex = which;
                Glide.with(activity).load(activity.imagePaths.get(which)).into(activity.previewImage);
            }
        });
    }
}
