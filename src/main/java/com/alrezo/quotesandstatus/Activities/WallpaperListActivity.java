/*
 * Builds the wallpaper list screen: it makes the status and navigation bars transparent, sets up
 * the toolbar, reads wallpaper entries from a bundled JSON resource into WallpaperItem objects,
 * and shows them in a RecyclerView through WallpapersAdapter. Taps go to a WallpaperClickListener
 * bound to this activity, and each item's lock flag depends on a check call made while parsing.
 */
package com.alrezo.quotesandstatus.Activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import listeners.BackClickListener;
import listeners.WallpaperClickListener;

import adapters.WallpapersAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;

import models.WallpaperItem;

/**
 * Activity which lists the wallpapers.
 */
public class WallpaperListActivity extends MainActivity {
    public static final int defaultViewType = 0;

    /**
     * This activity, used as context
     */
    public final WallpaperListActivity
            context = this;

    /**
     * Wallpaper Items
     */
    public ArrayList<WallpaperItem> wallpapers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        ImmersionBar inset = ImmersionBar.with(WallpaperListActivity.this);
        inset.transparentStatusBar();
        inset.transparentNavigationBar();
        inset.transparentBar();
        // fitsSystemWindows(true) pads the content so it is not drawn under the now transparent
        // bars.
        inset.fitsSystemWindows(true);
        inset.init();

        // Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();

        InputStream myInputStream;
        // Reads the whole walls_data resource in 1024-char chunks; read errors are only logged,
        // and the text read so far is parsed.
        myInputStream = context.getResources().openRawResource(R.raw.walls_data);
        char[] buffer = new char[1024];
        Writer writer = new StringWriter();
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(myInputStream, StandardCharsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                myInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //This responce will have Json Format String
        String responce = writer.toString();
        try {

            JSONObject myJson = new JSONObject(responce);
            // Entries keep their file order, unlike the quote lists, which are read backwards.
            JSONArray array = myJson.getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                WallpaperItem item = new WallpaperItem();
                JSONObject object = array.getJSONObject(i);

                // These values are discarded, but a missing key still throws JSONException, ending
                // the loop with only the items before it.
                object.getInt("id");
                item.filePath = object.getString("wallPath");
                object.getBoolean("isSelected");

                // When this call returns false the lock flag comes from the entry's isLocked;
                // otherwise every wallpaper is unlocked.
                if (!com.zipoapps.premiumhelper.d_2.b()) {
//if is Not Premium
                    item.locked = object.getBoolean("isLocked");
                } else {
//    if is Premium
                    item.locked = false;
                }

                wallpaperItems.add(item);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        wallpapers = wallpaperItems;
        WallpapersAdapter adapter = new WallpapersAdapter(wallpapers, new WallpaperClickListener(this));
        recyclerView.setAdapter(adapter);
        if (recyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        }

        // Plays the RecyclerView's layout animation on its next layout pass.
        recyclerView.scheduleLayoutAnimation();


    }
}
