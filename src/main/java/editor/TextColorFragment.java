/*
 * Text colour tool: it inflates a colour list and a scroll button, loads the colours on a worker
 * thread through LoadColorsTask, and keeps them in colors when they arrive on the main thread. A
 * tapped colour becomes label's text colour.
 */
package editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextColorFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView colorList;
    public TextView label;
    public ArrayList colors;




    public TextColorFragment() {
        // Required empty public constructor
    }

    public TextColorFragment(int i) {}


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_text_color, container, false);

        // Without an activity no colour load starts and colorList stays unset.
        if ( getActivity() == null ) {
            return view ;
        }

        colorList = view.findViewById(R.id.rv_color_fragment);

        // The button is only handed on to LoadColorsTask; nothing else here wires it.
        FloatingActionButton scrollButton = view.findViewById(R.id.fab_scrollTop);


        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());


        // Shutting down right after execute still lets the one queued task run before the thread
        // ends.
        executor.execute(new LoadColorsTask(this, handler, scrollButton));
        executor.shutdown();




        return view;

    }

    @Override
    public RecyclerView onColorsLoaded(ArrayList colors) {
        // Stored before binding, so colors holds the same list the adapter gets.
        this.colors = colors;
        return showColors(colorList, colors);
    }

    @Override
    public void applyColor(int color) {
        label.setTextColor(color);
    }
}
