package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import editor.BaseFragment;

/**
 * The main-thread half of the colour load: binds the loaded colours to the fragment's list, and
 * makes the scroll button (if any) bring the list back to its first colour.
 */
public final class MainThreadTask implements Runnable, View.OnClickListener {
    public final BaseFragment owner;
    public final ArrayList colors;
    public final FloatingActionButton scrollButton;
    public RecyclerView list;

    public MainThreadTask(BaseFragment owner, ArrayList colors, FloatingActionButton scrollButton) {
        this.owner = owner;
        this.colors = colors;
        this.scrollButton = scrollButton;
    }

    /**
     * Touches views, so it must run on the main thread. The bound list is kept for the scroll
     * click.
     */
    @Override
    public void run() {
        list = owner.onColorsLoaded(colors);
        // Without a button, only the binding happens.
        if (scrollButton != null) {
            scrollButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // list is already set here, because the click listener is attached only after run stores
        // it.
        list.smoothScrollToPosition(0);
    }
}
