/*
 * Tests the quote list, favourites and quote-of-the-day screens under Robolectric with native
 * graphics, so images are really drawn and their pixels can be read. Lists open through
 * ViewItemsActivity with either a catName extra for a category or a Liked extra for favourites.
 * Likes are stored in the "liked" shared preferences, and that stored state is what links a like
 * tap in one activity to the rows of another activity built later. Before each test,
 * FileProvider's static root cache is cleared so share URIs resolve against the current test's
 * data folder.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.alrezo.quotesandstatus.Activities.Dashboard;
import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.alrezo.quotesandstatus.Activities.SavedPreviewActivity;
import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;
import com.truelove.romanticquotes.statusfree.R;

import models.QuoteItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesTest {

    /**
     * FileProvider keeps its roots in a static map, which would still point at an earlier test's
     * data folder.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads a private static field by reflection, so if that field name is absent
        // getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds and resumes the list activity, then idles the main looper so posted loading has
     * finished before rows are read.
     */
    private static ViewItemsActivity open(Intent intent) {
        ViewItemsActivity activity = Robolectric.buildActivity(ViewItemsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewItemsActivity category(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return open(new Intent(context, ViewItemsActivity.class).putExtra("catName", name));
    }

    private static View row(ViewItemsActivity activity, int position) {
        // Fails early when the row at that position has not been bound.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.tv_row_vi)).getText().toString();
    }

    @Test
    public void categoryShowsEachQuoteOnceSaveOpensPreviewAndLikeAddsItToFavourites() {
        ViewItemsActivity activity = category("Love");
        assertEquals("Love", activity.titleView.getText().toString());
        assertEquals(3, activity.adapter.getItemCount());
        HashSet<String> shown = new HashSet<>();
        for (QuoteItem item : activity.adapter.items) {
            shown.add(item.text);
        }
        // Three items with three distinct texts show that no quote appears twice in the category.
        assertEquals(3, shown.size());
        assertTrue(shown.contains("Love is the small kindness you give every day."));
        // a row's Save writes its card to the gallery and opens the saved preview
        row(activity, 0).findViewById(R.id.btn2_save_row_vi).performClick();
        // Saving posts work, so the looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SavedPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String second = rowText(row(activity, 1));
        assertEquals(activity.adapter.items.get(1).text, second);

        // Liking row 1 and then tapping the favourites button yields an intent. A new activity
        // built from it must list only that quote, with the empty view hidden.
        row(activity, 1).findViewById(R.id.btn1_like_row_vi).performClick();
        activity.findViewById(R.id.favt_btn).performClick();
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        ViewItemsActivity liked = open(favourites);
        assertEquals(1, liked.adapter.getItemCount());
        assertEquals(second, rowText(row(liked, 0)));
        assertEquals(View.GONE, liked.emptyView.getVisibility());

        // Unliking in favourites removes that row; the other rows keep their ids.
        String first = activity.adapter.items.get(0).text;
        // Liking row 0 as well and rebuilding from the same favourites intent gives a fresh
        // activity that reads both stored likes.
        row(activity, 0).findViewById(R.id.btn1_like_row_vi).performClick();
        liked = open(favourites);
        assertEquals(2, liked.adapter.getItemCount());
        String unliked = rowText(row(liked, 0));
        row(liked, 0).findViewById(R.id.btn1_unlike_row_vi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, liked.adapter.getItemCount());
        // The order of favourites is not assumed: whichever text was unliked, the remaining row
        // must be the other one.
        assertEquals(unliked.equals(second) ? first : second, rowText(row(liked, 0)));
        // The unliked text must also be gone from the "like" set in preferences, so the removal
        // persists beyond the on-screen row.
        assertFalse(liked.getSharedPreferences("liked", Context.MODE_PRIVATE)
                .getStringSet("like", null).contains(unliked));
    }

    @Test
    public void emptyFavouritesShowEmptyState() {
        Context context = RuntimeEnvironment.getApplication();
        // The Liked extra selects favourites. With nothing liked in this test, the empty view
        // shows and the list is hidden.
        ViewItemsActivity activity = open(new Intent(context, ViewItemsActivity.class).putExtra("Liked", "Liked"));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void quoteOfTheDayStaysTheSameOnTheSameDay() {
        QodActivity first = Robolectric.buildActivity(QodActivity.class).setup().get();
        String quote = ((TextView) first.findViewById(R.id.tv_row_vi)).getText().toString();
        List<String> quotes = Arrays.asList(first.getResources().getStringArray(R.array.Motivational));
        // The shown quote must be found in the Motivational array and must not be its first entry.
        assertTrue(quotes.indexOf(quote) > 0);
        for (int i = 0; i < 3; i++) {
            // Three more activities built on the same day must all show the same text.
            QodActivity again = Robolectric.buildActivity(QodActivity.class).setup().get();
            assertEquals(quote, ((TextView) again.findViewById(R.id.tv_row_vi)).getText().toString());
        }
    }

    @Test
    public void quoteOfTheDaySaveCopyShareAndNextBackground() throws Exception {
        QodActivity activity = Robolectric.buildActivity(QodActivity.class).setup().get();
        String quote = activity.currentQuote;

        activity.findViewById(R.id.btn2_save_row_vi).performClick();
        // Save writes into the public Pictures folder under folder_name, which must then hold
        // exactly one non-empty file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.folder_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        activity.findViewById(R.id.btn3_copy_row_vi).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btn4_share_row_vi).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND. Its stream URI uses the authority of
        // the package name plus ".provider1", and the file it names is checked in the cache dir's
        // share folder by its last path segment.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider1", image.getAuthority());
        assertTrue(new File(activity.getCacheDir(), "share/" + image.getLastPathSegment()).length() > 0);

        activity.findViewById(R.id.btn5_next_row_vi).performClick();
        // The second bundled background, bg2.png, is a solid purple.
        int purple = Color.rgb(74, 20, 140);
        // The next background loads off the main thread. The loop polls up to 100 times at 50 ms
        // and reads pixel (0, 0) whenever the image view holds a BitmapDrawable, stopping once
        // that pixel matches.
        int shown = 0;
        for (int i = 0; i < 100 && shown != purple; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.previewImage.getDrawable() instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        assertEquals(purple, shown);
    }

    @Test
    public void backFromNotificationOpensDashboard() {
        Context context = RuntimeEnvironment.getApplication();
        // With isNoti set to true, pressing back must start the dashboard and finish this
        // activity.
        QodActivity activity = Robolectric.buildActivity(QodActivity.class,
                new Intent(context, QodActivity.class).putExtra("isNoti", true)).setup().get();
        activity.onBackPressed();
        assertEquals(Dashboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
