/*
 * Selection callback for the gradient list: it builds a CenterSmoothScroller for the chosen
 * position and starts it on the list's layout manager, so the chosen gradient slides to the list
 * centre.
 */
package editor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.OnItemSelectedListener;

public final class ScrollToPositionListener implements OnItemSelectedListener {
    public final LayersBgFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ScrollToPositionListener(LayersBgFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onItemSelected(int position) {
        CenterSmoothScroller smoothScroller = null;
        // LinearLayoutManager implements ScrollVectorProvider, so this check holds for the stored
        // manager; the context comes from gradientList, which must already be set.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            smoothScroller = new CenterSmoothScroller(
                    fragment,
                    fragment.gradientList.getContext(),
                    layoutManager
            );
        }
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }
}
