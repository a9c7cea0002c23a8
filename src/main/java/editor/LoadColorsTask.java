package editor;

import android.os.Handler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import tasks.MainThreadTask;

/**
 * Loads the colours off the main thread, then posts the UI work back through the handler. The one
 * colour loader of the editor fragments; scrollButton may be null.
 */
public final class LoadColorsTask implements Runnable {
    public final BaseFragment owner;
    public final Handler handler;
    public final FloatingActionButton scrollButton;

    public LoadColorsTask(BaseFragment owner, Handler handler, FloatingActionButton scrollButton) {
        this.owner = owner;
        this.handler = handler;
        this.scrollButton = scrollButton;
    }

    @Override
    public void run() {
        // colors is made on the worker thread and handed to the fragment only in the posted task.
        ArrayList colors = owner.loadColors();
        handler.post(new MainThreadTask(owner, colors, scrollButton));
    }
}
