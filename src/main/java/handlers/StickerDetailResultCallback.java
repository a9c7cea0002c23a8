package handlers;

import android.util.Log;

import tasks.LoadTask;

/**
 * Load listener of the sticker detail screen: its pack's stickers are bound by the task itself.
 */
public class StickerDetailResultCallback implements LoadTask.LoadListener {
    /**
     * Nothing to prepare before loading.
     */
    @Override
    public void onLoadStarted() {
    }

    /**
     * Called when reading fails or no sticker matched; it is only logged.
     */
    @Override
    public void onLoadFailed() {
        Log.e("StickerDetail", "The pack's stickers could not be read");
    }
}
