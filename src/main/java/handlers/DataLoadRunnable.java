/*
 * Runs off the main thread and streams each entry of the asset zip into a file under dataDir,
 * making folders as entries need them. Only after the whole archive is written does it post a
 * pack-list LoadTask to the handler, so the list reads complete files. An IOException logs and
 * returns without posting, so no load starts.
 */
package handlers;

import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.alrezo.quotesandstatus.Activities.StickersActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tasks.LoadTask;

/**
 * Unpacks the zipped sticker packs from assets into the data folder, then loads the pack list
 * again on the handler's thread.
 */
public class DataLoadRunnable implements Runnable {
    private final StickersActivity activity;
    private final AssetManager assetManager;
    private final String fileName;
    private final String dataDir;
    private final Handler handler;

    public DataLoadRunnable(StickersActivity activity, AssetManager assetManager, String fileName,
                            String dataDir, Handler handler) {
        this.activity = activity;
        this.assetManager = assetManager;
        this.fileName = fileName;
        this.dataDir = dataDir;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ZipInputStream zip = new ZipInputStream(assetManager.open(fileName));
            // One 8 KB buffer is reused for every entry; read returns -1 at the end of the current
            // entry, not of the whole archive.
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dataDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry may come before any directory entry for its folder, so the parent
                // folders are made here too.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int n;
                while ((n = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
            zip.close();
        } catch (IOException e) {
            Log.e("DataLoadRunnable", "Unpacking " + fileName + " failed", e);
            return;
        }
        handler.post(() -> {
            // The task is created and executed on the handler's thread, which AsyncTask needs to
            // be the main thread. Data type 1 makes LoadTask read each pack from
            // data/<identifier>.
            activity.loadTask = new LoadTask(activity, StickersActivity.PACK_LIST_MODE, 1, activity);
            activity.loadTask.execute();
        });
    }
}
