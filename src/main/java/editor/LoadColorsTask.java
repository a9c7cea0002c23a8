package editor;

import android.os.Handler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tasks.MainThreadTask;

/**
 * Loads the colours off the main thread, then posts the UI work back through the handler.
 */
public final class LoadColorsTask implements Runnable {
    public final TextColorFragment owner;
    public final Handler handler;
    public final FloatingActionButton scrollButton;

    public LoadColorsTask(TextColorFragment owner, Handler handler, FloatingActionButton scrollButton) {
        this.owner = owner;
        this.handler = handler;
        this.scrollButton = scrollButton;
    }

    @Override
    public void run() {
        // colors is written on the worker thread and read after the post, so any read must happen
        // in the posted task.
        owner.colors = owner.loadColors();
        handler.post(new MainThreadTask(1, owner, scrollButton));
    }
}
