/*
 * Builds a list of novels from a bundled raw JSON resource and shows it in a RecyclerView. The
 * resource is read fully into a string, then each array entry becomes a StoryItem, and the list
 * goes to StoriesAdapter with a NovelClickListener bound to this activity.
 */
package com.alrezo.quotesandstatus.Activities;

import android.content.Context;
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

import listeners.NovelClickListener;

import adapters.StoriesAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.StoryItem;

public class NovelsActivity extends MainActivity {
    public ArrayList<StoryItem> novels;
    public static final int ZERO = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novels);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Context mContext = getApplicationContext();
        // novels
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.novels);
        ArrayList<StoryItem> storiesList = new ArrayList<>();
        Writer writer = new StringWriter();
        // The text is copied in chunks of up to 1024 characters. read returns the number of
        // characters it filled, or -1 at the end of the stream.
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, ZERO, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                // Closing in finally releases the raw resource even when reading fails part way,
                // in which case the JSON parse below receives only the text read so far.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String jsonString = writer.toString();
        // Parse the JSON array of novels
        try {
            // Items are added one at a time, so a JSONException keeps any novels parsed before it.
            // An empty string fails here and leaves the list empty.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = ZERO; i < jsonArray.length(); i++) {
                StoryItem novel = new StoryItem();
                JSONObject json_data = jsonArray.getJSONObject(i);
                // These values are read but not kept. Each get call still throws JSONException if
                // its key is missing or has the wrong type, so every entry must carry all of these
                // keys or parsing stops at that entry.
                json_data.getInt("id");
                novel.title = json_data.getString("title");
                novel.heading = json_data.getString("heading");
                // The author comes from the key "arthur", exactly as spelled.
                novel.author = json_data.getString("arthur");
                novel.intro = json_data.getString("freeStory");
                novel.story = json_data.getString("story");
                json_data.getString("moral");
                novel.icon = json_data.getString("icon");
                json_data.getString("cover");
                json_data.getInt("type");
                json_data.getBoolean("isLocked");
                json_data.getBoolean("isSelected");
                storiesList.add(novel);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        this.novels = storiesList;
        // The adapter receives the list stored in novels, the value 2 as given, and a click
        // listener built with this activity.
        RecyclerView.Adapter adapter = new StoriesAdapter(this.novels,2, new NovelClickListener(this));
        recyclerView.setAdapter(adapter);
    }
}
