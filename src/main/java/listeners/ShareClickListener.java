/*
 * Draws the card with SaveClickListener.drawCard and writes it as a JPEG at quality 90 to
 * cache/share/quote.jpg. It then opens a share chooser with a content URI from the FileProvider
 * and grants receivers read access.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alrezo.quotesandstatus.Activities.QodActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares the quote card, drawn like a save, as an image through the FileProvider.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final QodActivity activity;
    public final View waterMark;
    public final View quote1;
    public final View quote2;
    public final View card;

    public ShareClickListener(QodActivity activity, View waterMark, View quote1, View quote2, View card) {
        this.activity = activity;
        this.waterMark = waterMark;
        this.quote1 = quote1;
        this.quote2 = quote2;
        this.card = card;
    }

    public static void shareImage(Activity activity, Bitmap bitmap) {
        File folder = new File(activity.getCacheDir(), "share");
        folder.mkdirs();
        // Every share uses the same file name, so each one overwrites the previous image.
        File file = new File(folder, "quote.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }
        // The authority is the package name plus ".provider1". It must match a provider declared
        // for this app whose paths cover the cache's share folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider1", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public final void onClick(View view) {
        shareImage(activity, SaveClickListener.drawCard(waterMark, quote1, quote2, card));
    }
}
