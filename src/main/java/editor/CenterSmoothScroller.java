/*
 * Smooth scroller that ends with the target item centred in the list instead of at an edge: once
 * the target is laid out it asks the fragment for the centre offset and scrolls exactly that
 * distance with deceleration.
 */
package editor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterSmoothScroller extends LinearSmoothScroller {
    public final BaseFragment fragment;
    public final RecyclerView.LayoutManager layoutManager;

    public CenterSmoothScroller(BaseFragment fragment, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int offset = fragment.computeOffset(layoutManager, targetView);
        // Dividing by 0.3356 stretches the time so the scroll decelerates.
        int time = (int) Math.ceil(calculateTimeForDeceleration(Math.abs(offset)) / 0.3356);
        // An offset of 0 gives time 0, so an already centred target is not moved; the same offset
        // goes to both axes and only an axis the layout manager can scroll moves.
        if (time > 0) {
            action.update(offset, offset, time, mDecelerateInterpolator);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 1 at 320 dpi, 0.5 at 640 dpi.
        return 320f / displayMetrics.densityDpi;
    }
}
