/*
 * Shows two story lists on one screen: short stories with type 1 and long stories with type 2.
 * Each list comes from loadStories and gets its own RecyclerView, a StoriesAdapter given the same
 * type number, and a click callback for that kind of story.
 */
package com.alrezo.quotesandstatus.Activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import listeners.BackClickListener;

import adapters.StoriesAdapter;

import callbacks.ShortStoryClickCallback;
import callbacks.LongStoryClickCallback;

import models.StoryItem;

public class StoriesListActivity extends MainActivity{
    public final StoriesListActivity activity = this;
    public final StoriesListActivity context = this;
    public static final int DEFAULT_TYPE = 0;
    public ArrayList<StoryItem> shortStories;
    public ArrayList<StoryItem> longStories;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // The type number picks which stories load, and the same number goes to the matching
        // adapter below, so the list and adapter must use the same value.
        shortStories = loadStories(context, 1);
        longStories = loadStories(context, 2);

        RecyclerView rvLongStories = findViewById(R.id.rvLongStories);
        RecyclerView rvShortStories = findViewById(R.id.rvShortStories);
        // Each adapter gets its own callback class, so a tap in the short list and a tap in the
        // long list are handled separately.
        StoriesAdapter shortAdapter = new StoriesAdapter(shortStories, 1, new ShortStoryClickCallback(this));
        StoriesAdapter longAdapter = new StoriesAdapter(longStories, 2, new LongStoryClickCallback(this));
        rvLongStories.setAdapter(longAdapter);
        rvShortStories.setAdapter(shortAdapter);
    }
}
