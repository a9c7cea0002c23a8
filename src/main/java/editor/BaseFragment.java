/*
 * Shared base for the editor's tool fragments: it builds the colour list from a resource array,
 * binds it to a RecyclerView through a colour adapter, and measures how far a child sits from the
 * list's centre so a smooth scroller can centre it. Subclasses start LoadColorsTask to load
 * colours off the main thread, receive them in onColorsLoaded and act on taps in applyColor; the
 * defaults here bind nothing and ignore taps.
 */
package editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import adapters.ColorListAdapter;
import models.ColorItem;

import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

    public static final int DEFAULT_OFFSET = 0;

    public int accentColor;


    /**
     * Reads the all_colors array in order, one ColorItem per entry; entry 0 is replaced with
     * transparent whatever the array holds, and an empty array gives an empty list.
     */
    public ArrayList loadColors() {
        int[] colors = getResources().getIntArray(R.array.all_colors);
        ArrayList items = new ArrayList<>();
        for (int i=0; i < colors.length; i++) {
            int color = colors[i];
            ColorItem item = new ColorItem(0);
            item.color = color;
            if (i == 0) {
                item.color = android.graphics.Color.TRANSPARENT;
            }
            items.add(item);
        }
        return items;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Read before any view exists; requireActivity throws if the fragment is not attached.
         accentColor = requireActivity().getResources().getColor (R.color.pink_al);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent, container, false);

    }

    /**
     * When both axes scroll, the vertical result replaces the horizontal one; a layout manager
     * that scrolls neither way gives 0.
     */
    protected int computeOffset(RecyclerView.LayoutManager layoutManager, View centerView) {
        int[] offsets = new int[4];
        if (layoutManager.canScrollHorizontally()) {
            offsets[1] = computeCenterOffset(layoutManager, centerView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            offsets[1] = computeCenterOffset(layoutManager, centerView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return offsets[1];
    }

    // Distance between the child's center and the center of the layout's visible area
    public static int computeCenterOffset(RecyclerView.LayoutManager layoutManager, View centerView, OrientationHelper helper) {
        int childStart = helper.getDecoratedStart(centerView);
        int childCenter = childStart + helper.getDecoratedMeasurement(centerView) / 2;

        int containerCenter;
        // With clipToPadding the centre lies inside the padding: padding start 20 and total space
        // 600 give 320, so a child starting at 100 and 200 wide (centre 200) is -120 away, before
        // the centre. Without it, half the layout manager's width is used.
        if (layoutManager.getClipToPadding()) {
            int containerStart = helper.getLayoutManager().getPaddingStart();
            containerCenter = containerStart + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getLayoutManager().getWidth() / 2;
        }

        return childCenter - containerCenter;
    }

    /**
     * Called on the main thread with the loaded colours; a fragment with a colour list binds them
     * there through showColors and returns that list.
     */
    public RecyclerView onColorsLoaded(ArrayList colors) {
        return null;
    }

    public RecyclerView showColors(RecyclerView list, ArrayList colors) {
        list.setAdapter(new ColorListAdapter(colors, this));
        return list;
    }

    /**
     * A colour tapped in this fragment's list; each tool applies it to its own target.
     */
    public void applyColor(int color) {
    }
}
