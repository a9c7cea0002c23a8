/*
 * Neon text tool acting on textView: a blur bar sets the glow radius through
 * ShadowSeekBarListener, and a colour list loaded off the main thread sets the glow colour in
 * applyColor. strokeColor links them: applyColor stores the tapped colour there, and the bar uses
 * it for each shadow and stroke it sets.
 */
package editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.utils.MagicZTextView;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class TextNeonFragment extends BaseFragment {

    public static final int DEFAULT_BLUR = 0;
    public RecyclerView colorList;
    public MagicZTextView textView;
    public int strokeColor;
    public ArrayList items;



    public TextNeonFragment() {
        // Required empty public constructor
    }

    public TextNeonFragment(int i) {}


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_text_neon, container, false);

        if ( getActivity() == null ) {
            return view ;
        }


        colorList = view.findViewById(R.id.rv_colors);
        SeekBar seekBar = view.findViewById(R.id.seekbar_blur);
        TextView value = view.findViewById(R.id.tv_value);

        // The bar is optional; without it no listener is attached and strokeColor stays 0 until a
        // colour is tapped.
        if (seekBar != null) {
            // Maximum 62; progress 2 is set before the listener is attached, so it changes neither
            // the text view nor the value label.
            seekBar.setMax(26*2+10);
            seekBar.setProgress(2);
            strokeColor = requireActivity().getResources().getColor(R.color.pink_al);
            seekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener(this, value));
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // No scroll button here; colours arrive later on the main thread in onColorsLoaded.
        executor.execute(new LoadColorsTask(this, handler, null));
        executor.shutdown();


        return view;
    }

    @Override
    public RecyclerView onColorsLoaded(ArrayList colors) {
        // Stored before binding, so items matches the adapter's list.
        items = colors;
        return showColors(colorList, colors);
    }

    /**
     * The tapped colour becomes the glow: shadow and thin stroke in that colour, keeping the
     * glow's size (the bar's starting 2 while there is none).
     */
    @Override
    public void applyColor(int color) {
        strokeColor = color;
        // Radius 0 becomes 2; radius 10 stays 10.
        textView.setShadowLayer(Math.max(textView.getShadowRadius(), 2), 0, 0, color);
        textView.setStroke(2, color);
    }
}
