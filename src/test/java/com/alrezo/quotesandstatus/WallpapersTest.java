/*
 * Robolectric test of the wallpaper list. A locked row shows its lock and opens the premium offer
 * without setting anything, while an unlocked row sets the wallpaper and shows a toast. The
 * recording shadow replaces WallpaperManager.setBitmap, so a set wallpaper shows up as a non-null
 * static bitmap.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.WallpaperListActivity;
import com.truelove.romanticquotes.statusfree.R;
import com.zipoapps.premiumhelper.ui.premium.PremiumOfferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpapersTest.RecordingWallpaperManager.class)
public class WallpapersTest {

    /** Robolectric's own WallpaperManager shadow can't load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static Bitmap bitmap;

        /**
         * Replaces the framework method and keeps the bitmap; it answers 1 because the real method
         * returns zero on failure.
         */
        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }
    }

    private static View row(WallpaperListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out the list at 1080 by 4000 pixels binds the rows read here; a
        // position that is not laid out gives a null holder, and the next call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void unlockedWallpaperIsSetAndLockedOneOffersPremium() {
        WallpaperListActivity activity = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
        assertEquals(4, activity.wallpapers.size());

        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.iv_lock).getVisibility());

        row(activity, 2).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumOfferActivity.class.getName(), offer.getComponent().getClassName());
        // Still null, because the locked tap set no wallpaper.
        assertNull(RecordingWallpaperManager.bitmap);

        row(activity, 0).performClick();
        assertNotNull(RecordingWallpaperManager.bitmap);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // The offer intent was already taken off the queue, so null means the unlocked tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
