/*
 * Reads the wallpaper's position from the tapped view's tag and opens the premium screen for a
 * locked item. Otherwise it decodes the asset file, passes the bitmap to WallpaperManager and
 * reports the outcome by toast.
 */
package listeners;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.alrezo.quotesandstatus.Activities.WallpaperListActivity;

import java.io.IOException;
import java.io.InputStream;

import models.WallpaperItem;
import utils.PremiumUtils;

/**
 * Sets the tapped wallpaper as the device wallpaper; a locked one opens the premium offer instead.
 */
public class WallpaperClickListener implements View.OnClickListener {
    private final WallpaperListActivity activity;

    public WallpaperClickListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer position, or the cast fails.
        WallpaperItem item = activity.wallpapers.get((int) view.getTag());
        if (item.locked) {
            PremiumUtils.showPremium(activity);
            return;
        }
        try {
            InputStream in = activity.getAssets().open(item.filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // setBitmap signals failure with an IOException, which lands in the same catch as a
            // missing asset.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            activity.showToast("Wallpaper set");
        } catch (IOException e) {
            activity.showToast("Wallpaper could not be set");
        }
    }
}
