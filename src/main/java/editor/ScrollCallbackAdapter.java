/*
 * Starts a CenterSmoothScroller on the images fragment's list to reach a given position. Both
 * fields are held as Object and cast on each call, so passing anything other than an
 * ImagesFragment and a LinearLayoutManager fails with a ClassCastException when a scroll is
 * requested.
 */
package editor;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ScrollCallback;
import widgets.ScrollHelper;

public final class ScrollCallbackAdapter implements ScrollCallback, ScrollHelper.Callback {
    public final Object fragment;
    public final Object layoutManager;

    public ScrollCallbackAdapter(Object fragment, Object layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void scrollToPosition(int position) {
        ImagesFragment imagesFragment = (ImagesFragment) this.fragment;
        RecyclerView.LayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
        CenterSmoothScroller centerSmoothScroller;
        View recyclerView = imagesFragment.recyclerView;
        // A smooth scroller needs a layout manager that can report the scroll direction; without
        // one, nothing is scrolled.
        if (!(linearLayoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {

            centerSmoothScroller = null;
        } else {
            centerSmoothScroller = new CenterSmoothScroller(imagesFragment, recyclerView.getContext(), linearLayoutManager);
        }

        if (centerSmoothScroller != null) {
            centerSmoothScroller.a = position;
            linearLayoutManager.startSmoothScroll(centerSmoothScroller);
        }
    }
}
