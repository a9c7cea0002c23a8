/*
 * Background layer tool with three controls: a gradient list of seventeen drawables after an empty
 * first entry, a colour list filled off the main thread, and an alpha bar. The gradient adapter
 * gets a ScrollToPositionListener that centres a selected item, applyColor paints anchorView's
 * background, and AlphaSeekBarListener sets anchorView's opacity from the bar.
 */
package editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import adapters.GradientLayersAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import models.GradientItem;

import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LayersBgFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView colorList, gradientList;
    public View anchorView;

    public RelativeLayout layoutContainer;


    public ArrayList layerItems;//gradient list

    public ArrayList gradientItems;

    /**
     * The no-argument constructor starts it at false; onCreateView sets it to true before the
     * gradient adapter receives it.
     */
    public Boolean loaded;




    public LayersBgFragment() {
        // Required public no-argument constructor
        loaded = Boolean.FALSE;
    }

    /**
     * Leaves loaded unset; onCreateView assigns it before the adapter reads it.
     */
    public LayersBgFragment(int i) {}


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_layers_bg, container, false);

        // Without an activity no list, bar or adapter is set up and no colour load starts.
        if ( getActivity() == null ) {
            return view ;
        }



        colorList = view.findViewById(R.id.rv_colors);
        gradientList = view.findViewById(R.id.rv_gradients);
        SeekBar seekBar = view.findViewById(R.id.seekbar_alpha);

        // Order sets positions: index 0 is the empty GradientItem, then gra1 to gra17 at positions
        // 1 to 17.
        ArrayList gradientItems = new ArrayList<>();

        GradientItem gdNone = new GradientItem();

        GradientItem gd1 = new GradientItem(R.drawable.gra1);
        GradientItem gd2 = new GradientItem (R.drawable.gra2);
        GradientItem gd3 = new GradientItem (R.drawable.gra3);
        GradientItem gd4 = new GradientItem (R.drawable.gra4);
        GradientItem gd5 = new GradientItem (R.drawable.gra5);
        GradientItem gd6= new GradientItem (R.drawable.gra6);
        GradientItem gd7 = new GradientItem (R.drawable.gra7);
        GradientItem gd8 = new GradientItem (R.drawable.gra8);
        GradientItem gd9 = new GradientItem (R.drawable.gra9);
        GradientItem gd10 = new GradientItem (R.drawable.gra10);
        GradientItem gd11 = new GradientItem (R.drawable.gra11);
        GradientItem gd12 = new GradientItem (R.drawable.gra12);
        GradientItem gd13 = new GradientItem (R.drawable.gra13);
        GradientItem gd14 = new GradientItem (R.drawable.gra14);
        GradientItem gd15 = new GradientItem (R.drawable.gra15);
        GradientItem gd16 = new GradientItem (R.drawable.gra16);
        GradientItem gd17 = new GradientItem (R.drawable.gra17);


        gradientItems.add(gdNone);
        gradientItems.add(gd1);
        gradientItems.add(gd2);
        gradientItems.add(gd3);
        gradientItems.add(gd4);
        gradientItems.add(gd5);
        gradientItems.add(gd6);
        gradientItems.add(gd7);
        gradientItems.add(gd8);
        gradientItems.add(gd9);
        gradientItems.add(gd10);
        gradientItems.add(gd11);
        gradientItems.add(gd12);
        gradientItems.add(gd13);
        gradientItems.add(gd14);
        gradientItems.add(gd15);
        gradientItems.add(gd16);
        gradientItems.add(gd17);


        layerItems = gradientItems;

        // Shutting down right after execute still lets the one queued LoadColorsTask finish, then
        // the thread ends; the main-looper handler carries the colours back to onColorsLoaded.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new LoadColorsTask(this, handler, null));
        executor.shutdown();

        // Set once the load is queued, not when it finishes, so the adapter is built with true
        // whether or not the colours have arrived.
        loaded=true;

        LinearLayoutManager layoutManager = new LinearLayoutManager (getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gradientList.setLayoutManager(layoutManager);

        GradientLayersAdapter adapter = new GradientLayersAdapter (
                getActivity(),
                layerItems,
                anchorView,
                layoutContainer,
                loaded,
                new ScrollToPositionListener(this, layoutManager));


        gradientList.setAdapter(adapter);



        // Full opacity at start; progress is set before the listener is attached, so this initial
        // value does not touch anchorView.
        seekBar.setMax(100);
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));


        return view;

    }

    @Override
    public RecyclerView onColorsLoaded(ArrayList colors) {
        // Binds the colours to the rv_colors list only; the gradient list is left as it is.
        return showColors(colorList, colors);
    }

    @Override
    public void applyColor(int color) {
        // Only the background changes; opacity from the alpha bar is a separate view property and
        // stays.
        anchorView.setBackgroundColor(color);
    }
}
