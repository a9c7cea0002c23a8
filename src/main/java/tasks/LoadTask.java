/*
 * Runs as an AsyncTask: onPreExecute tells the listener the load has started. doInBackground
 * parses the contents JSON, building either each pack with a formatted total size (mode 0) or the
 * sticker paths of the matching pack (mode 1). onPostExecute puts the result in a StickersAdapter
 * on the recycler view, or reports failure. Mode 0 needs a StickersActivity and mode 1 a
 * StickerDetailActivity.
 */
package tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.StickerDetailActivity;
import com.alrezo.quotesandstatus.Activities.StickersActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import adapters.StickersAdapter;
import data.StickerContentProvider;

/**
 * Reads the sticker packs from <external cache>/data and binds them: mode 0 lists the packs in a
 * StickersActivity, mode 1 lists the stickers of the pack a StickerDetailActivity shows.
 */
public class LoadTask extends AsyncTask<Void, Void, ArrayList> {

    public interface LoadListener {
        void onLoadStarted();

        void onLoadFailed();
    }

    private final Activity activity;
    private final int mode;
    private final int dataType;
    private final LoadListener listener;

    public LoadTask(Activity activity, int mode, int dataType, LoadListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.dataType = dataType;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList items = new ArrayList();
        try {
            File dataDir = new File(activity.getExternalCacheDir(), "data");
            JSONArray packs = StickerContentProvider.readContents(dataDir).getJSONArray("sticker_packs");
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                String identifier = pack.getString("identifier");
                // Type 2 keeps the files directly in data, other types in data/<identifier>.
                File packDir = dataType == 2 ? dataDir : new File(dataDir, identifier);
                JSONArray stickers = pack.getJSONArray("stickers");
                if (mode == 0) {
                    // The size is the tray image plus every sticker file. File.length returns 0
                    // for a missing file, so a missing file adds nothing instead of failing.
                    long size = new File(packDir, pack.getString("tray_image_file")).length();
                    for (int j = 0; j < stickers.length(); j++) {
                        size += new File(packDir, stickers.getJSONObject(j).getString("image_file")).length();
                    }
                    // For example, a 20 000-byte tray and three 30 000-byte stickers give 110 000
                    // bytes, shown in the device's short size format.
                    pack.put("size", Formatter.formatShortFileSize(activity, size));
                    items.add(pack);
                } else if (identifier.equals(((StickerDetailActivity) activity).identifier)) {
                    for (int j = 0; j < stickers.length(); j++) {
                        items.add(new File(packDir, stickers.getJSONObject(j).getString("image_file")).getPath());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LoadTask", "Sticker data could not be read", e);
            // Any parse or file error returns null, which onPostExecute treats the same as an
            // empty list.
            return null;
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        // Finding no pack, or a matched pack with no stickers, also counts as failure.
        if (items == null || items.isEmpty()) {
            listener.onLoadFailed();
            return;
        }
        StickersAdapter adapter = new StickersAdapter(activity, items, dataType);
        // Mode 0 keeps the adapter on the list activity. Mode 1 instead appends the paths to the
        // detail activity's items.
        if (mode == 0) {
            ((StickersActivity) activity).adapter = adapter;
        } else {
            ((StickerDetailActivity) activity).items.addAll(items);
        }
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
