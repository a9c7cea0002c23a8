/*
 * Lists the files in an app folder under the public Pictures directory and shows them as saved
 * items, or shows an empty state when there are none. onCreate inflates the layout and finds the
 * delete bar views (layout, cancel and delete buttons, checkbox). onStart, which runs after
 * onCreate, rebuilds the list each time the screen becomes visible and hands those views to
 * SavedQuotesAdapter, so they must already be looked up. showEmptyState lets a caller switch to
 * the empty view using the views of a given activity.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.ArrayList;

import adapters.SavedQuotesAdapter;

import listeners.BackClickListener;

import models.SavedItem;

import utils.StringUtils;

public class SavedQuotes extends MainActivity{
    public ArrayList<SavedItem> items;
    public RecyclerView recyclerView;

    public TextView emptyText;

    /**
     * Passed as the left, right and bottom drawable ids: a resource id of 0 means no drawable, so
     * only the top drawable is set.
     */
    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void onStart() {
        super.onStart();

        recyclerView = findViewById(R.id.recycler_id_sq);
        emptyText = findViewById(R.id.empty_ty);
        // A fresh list on every onStart keeps items from piling up when the user returns to this
        // screen.
        items = new ArrayList<>();

        // Builds "<Pictures dir>/<folder_name>", the folder the listing reads from.
        String filepath1 = StringUtils.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(),
                "/", getResources().getString(R.string.folder_name));
        File[] fileList;
        File f = new File(filepath1);

        // A missing folder goes straight to the empty state and returns early, so no adapter is
        // set.
        if (f.exists()){
            fileList = f.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read; items
            // then stays empty and the empty branch below runs.
            if (fileList != null) {
                // Process the array of File objects
                Log.d("Files", "Size: " + fileList.length);
                items.clear();
                for (File file : fileList) {
                    Log.d("Files", "FileName:" + file.getName());
                    String filepath = filepath1 + "/" + file.getName();
                    Log.d("Files", "FilePath:=" + filepath);

                    // Only an entry named "uploads" is skipped, and subdirectories are not
                    // filtered, so a folder holding a.png, b.png and uploads yields two items.
                    if (!file.getName().equals("uploads")) {
                        SavedItem item = new SavedItem(0);
                        item.path = filepath;
                        // Every item starts unselected, so no entry is marked for deletion when
                        // the list opens.
                        item.selected = false;
                        items.add(item);
                    }
                }
            }
        } else {
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (emptyText != null) {
                emptyText.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_INDEX, R.drawable.empty_list_layer, DEFAULT_INDEX, DEFAULT_INDEX);
            }
            return;
        }
        // The same empty-state layout is used here as for a missing folder, now for a folder with
        // nothing listable.
        if(!items.isEmpty()) {
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter gets the delete bar views found in onCreate.
                SavedQuotesAdapter adapter = new SavedQuotesAdapter(this, items, deleteLayout, cancelButton, deleteButton, checkBox);
                recyclerView.setAdapter(adapter);
            }
        }else{
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if(emptyText != null) {
                emptyText.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_INDEX, R.drawable.empty_list_layer, DEFAULT_INDEX, DEFAULT_INDEX);
            }
        }
    }
    /**
     * Looks the views up in the passed activity and overwrites this instance's fields with them,
     * then applies the same empty-state look as onStart.
     */
    public final void showEmptyState(Activity activity) {
        recyclerView = activity.findViewById(R.id.recycler_id_sq);
        emptyText = activity.findViewById(R.id.empty_ty);

        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (emptyText != null) {
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_list_layer, 0, 0);
        }
    }

    public RelativeLayout deleteLayout;
    public Button cancelButton;
    public Button deleteButton;
    public CheckBox checkBox;
    /**
     * Finds the delete bar views that onStart later passes to the adapter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_quotes);
        deleteLayout = findViewById(R.id.layout_del_saved);
        cancelButton = findViewById(R.id.btn_cancel_saved);
        deleteButton = findViewById(R.id.btn_del_saved);
        checkBox = findViewById(R.id.checkbox_saved);

        Toolbar toolbar = findViewById(R.id.toolbar_sq);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }
}
