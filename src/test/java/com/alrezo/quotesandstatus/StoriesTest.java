/*
 * Robolectric tests of the story and novel lists. Each test opens a list screen and taps the first
 * row. It checks that the tap started a ReadStoryActivity intent, then builds that reader from the
 * intent and compares its title and text. The premium flag in d_2 is static and shared, so the
 * novel test sets it only inside try and clears it in finally.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.NovelsActivity;
import com.alrezo.quotesandstatus.Activities.ReadStoryActivity;
import com.alrezo.quotesandstatus.Activities.StoriesListActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.truelove.romanticquotes.statusfree.R;
import com.zipoapps.premiumhelper.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /** Taps the first row of the list and returns the intent it started. */
    private static Intent tapFirst(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Runs pending main-thread work, such as the list's layout pass, so getChildAt(0) finds a
        // bound row instead of null.
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        // Takes the oldest started intent off the queue; if the tap started nothing, it is null
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadStoryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the reader with the intent and checks that it shows the title and the text. */
    private static void assertReads(Intent intent, String title, String text) {
        // setup() takes the reader through create, start and resume with this intent as its launch
        // intent, so its views are filled before they are read.
        ReadStoryActivity reader = Robolectric.buildActivity(ReadStoryActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) reader.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(text, ((TextView) reader.findViewById(R.id.tvStory)).getText().toString());
        assertEquals(title, ((CollapsingToolbarLayout) reader.findViewById(R.id.collapsingToolbar)).getTitle().toString());
    }

    @Test
    public void readsAShortAndALongStory() {
        StoriesListActivity stories = Robolectric.buildActivity(StoriesListActivity.class).setup().get();
        assertEquals(2, stories.shortStories.size());
        assertEquals(2, stories.longStories.size());

        Intent shortIntent = tapFirst(stories, R.id.rvShortStories);
        assertEquals("file:///android_asset/stories/short.png", shortIntent.getStringExtra("iconPath"));
        // The expected text comes from the activity's own list, so this checks that the story
        // passes through unchanged.
        assertReads(shortIntent, "The Umbrella", stories.shortStories.get(0).story);

        Intent longIntent = tapFirst(stories, R.id.rvLongStories);
        assertReads(longIntent, "The Long Road", stories.longStories.get(0).story);
    }

    @Test
    public void novelShowsItsFreePartUnlessPremium() {
        NovelsActivity novels = Robolectric.buildActivity(NovelsActivity.class).setup().get();
        assertEquals(2, novels.novels.size());
        // Without premium, the reader shows only this free part of the novel.
        assertReads(tapFirst(novels, R.id.recyclerView), "Summer Lights",
                "Chapter one: they met at the summer fair.");

        d_2.setPremium(true);
        try {
            assertEquals(novels.novels.get(0).story,
                    tapFirst(novels, R.id.recyclerView).getStringExtra("storyContext"));
        } finally {
            d_2.setPremium(false);
        }
    }
}
