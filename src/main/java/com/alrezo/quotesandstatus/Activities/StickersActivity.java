/*
 * Shows the list of sticker packs: onCreate starts a LoadTask in pack-list mode and registers this
 * activity as its listener. When loading fails, it deletes the data directory in the external
 * cache and extracts it again from the assets file named by DATA_KEY. The extraction runs as a
 * DataLoadRunnable on a single background thread, and a Handler on the main looper is passed so
 * the runnable can post back to the UI thread. onDestroy cancels the load task.
 */
package com.alrezo.quotesandstatus.Activities;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import handlers.DataLoadRunnable;
import listeners.BackClickListener;

import adapters.StickersAdapter;

import tasks.LoadTask;

public class StickersActivity extends MainActivity implements LoadTask.LoadListener {
    public final StickersActivity activity = this;
    public final StickersActivity context = this;
    public LoadTask loadTask;
    public RecyclerView recyclerView;
    public StickersAdapter adapter;
    /**
     * Mode value 0 passed to LoadTask for the pack list; the detail screen passes 1.
     */
    public static final int PACK_LIST_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // Initialize the AsyncTask
        loadTask = new LoadTask(activity, PACK_LIST_MODE, 1, this);
        loadTask.execute();

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
    }


    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed() {
        // Handle the failure, e.g., show an error message
        showToast("Failed to load stickers");

        // Same "<cache>/data" root the detail screen reads pack icons from.
        String dataDir = getExternalCacheDir() + "/data";
        File dataDirectory = new File(dataDir);

        String fileName = getString(R.string.DATA_KEY);
        if(dataDirectory.exists()){
            File directoryToDelete = new File(dataDir);
            // Extraction runs again only after a successful delete; if deletion fails, nothing is
            // reloaded.
            if (deleteRecursively(directoryToDelete)) {
                Log.e("LoadingAllData_3", "All Data Deleted");
                // Directory and its contents have been deleted successfully
                final AssetManager mgr = getAssets();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                final Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new DataLoadRunnable(this, mgr, fileName, dataDir, handler));
                // shutdown lets the queued runnable finish and then ends the thread, and it
                // accepts no further tasks.
                executor.shutdown();
            } else {
                Log.e("LoadingAllData_3", "Delete data failed");
                // Failed to delete the directory and its contents
            }
            Log.e("LoadingAllData_1", "Data already exits");
        }else{
            // With no data directory yet, assets are extracted directly without a delete step.
            final AssetManager mgr = getAssets();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            final Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new DataLoadRunnable(this, mgr, fileName, dataDir, handler));
            executor.shutdown();
            Log.d("LoadingAllData_2", "Loading all app's data");
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels with interruption so the task does not keep calling back into a destroyed
        // activity.
        if(loadTask!=null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
