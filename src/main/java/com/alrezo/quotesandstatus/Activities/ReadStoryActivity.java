/*
 * Displays one story full screen. open packs a StoryItem's title and icon plus the given text into
 * intent extras. onCreate reads those three extras back, shows the title in both the heading and
 * the collapsing toolbar, sets the story text and loads the icon with Glide behind transparent
 * status and navigation bars.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import listeners.BackClickListener;

import models.StoryItem;

public class ReadStoryActivity extends MainActivity {
    public static final int DEFAULT_INDEX = 0;
    public TextView tvStory, tvTitle;
    public ImageView imageView;
    public String title, story, imagePath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set. A missing key yields null, which setText shows
        // as empty text.
        title = getIntent().getStringExtra("title");
        imagePath = getIntent().getStringExtra("iconPath");
        story = getIntent().getStringExtra("storyContext");

        // Set the content view
        setContentView(R.layout.activity_read_story);

        // The bar styling takes effect at init, after the content view exists.
        // fitsSystemWindows(false) lets the layout draw behind the transparent bars.
        ImmersionBar statusBarStyler = ImmersionBar.with(this);
        statusBarStyler.transparentStatusBar();
        statusBarStyler.transparentNavigationBar();
        statusBarStyler.transparentBar();
        statusBarStyler.fitsSystemWindows(false);
        statusBarStyler.init();


        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // Initialize views
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsingToolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvStory = findViewById(R.id.tvStory);
        imageView = findViewById(R.id.imageView);

        // Set the title and story text
        tvTitle.setText(title);
        tvStory.setText(story);

        collapsingToolbar.setTitle(title);

        // Load the image using Glide
        Glide.with(imageView)
                .asBitmap()
                .load(imagePath)
                .into(imageView);
    }

    /**
     * Opens the reader with the item's title and icon and the given text.
     */
    public static void open(Activity activity, StoryItem item, String text) {
        // These keys must match the ones onCreate reads: title, iconPath and storyContext.
        Intent intent = new Intent(activity, ReadStoryActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("iconPath", item.icon);
        intent.putExtra("storyContext", text);
        activity.startActivity(intent);
    }


}
