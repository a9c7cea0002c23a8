/*
 * Lets the user outline the preview text. A list of colours loaded off the main thread sets the
 * stroke colour, one seek bar sets the stroke width and another the text opacity, and a switch is
 * handed to StrokeSwitchListener. previewText is a public field read by the listeners and by
 * applyColor; applyColor also reads strokeSeekBar, so it relies on onCreateView having run.
 */
package editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.utils.MagicZTextView;
import listeners.StrokeSwitchListener;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextStrokeFragment extends BaseFragment

{
    public RecyclerView strokeList;
    public SeekBar strokeSeekBar, alphaSeekBar;
    /**
     * Current stroke colour, shared with StrokeWidthListener, which may replace it with the
     * preview's own colour.
     */
    public int strokeColor;
    public static final int DEFAULT = 0;
    public ArrayList items;
    public SwitchCompat fillSwitch;
    public MagicZTextView previewText;

    public TextStrokeFragment()
    {

    }

    public TextStrokeFragment(int ignored)
    {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_text_stroke, container, false);

        if (getActivity() != null) {
            strokeList = view.findViewById(R.id.rv_stroke_fragment);
            strokeSeekBar = view.findViewById(R.id.seekbar_stroke);
            alphaSeekBar = view.findViewById(R.id.seekbar_alpha);
            fillSwitch = view.findViewById(R.id.switch_fill_text);

            // The width runs from 0 to 16 and starts at 2. The listener is attached later, so this
            // starting value is not applied to the preview until the bar moves.
            strokeSeekBar.setMax(16);
            strokeSeekBar.setProgress(2);

            ExecutorService executor = Executors.newSingleThreadExecutor();

            Handler handler = new Handler(Looper.getMainLooper());

            executor.execute(new LoadColorsTask(this, handler, null));
            executor.shutdown();

            // accentColor comes from the base class, which holds pink_al there; it is the
            // starting stroke colour until the preview has its own.
            strokeColor = accentColor;

            // Starting at the maximum shows full opacity, and this too happens before the listener
            // is attached.
            alphaSeekBar.setProgress(alphaSeekBar.getMax());

            strokeSeekBar.setOnSeekBarChangeListener(new StrokeWidthListener(this));

            alphaSeekBar.setOnSeekBarChangeListener(new TextAlphaListener(this));

            fillSwitch.setOnCheckedChangeListener(new StrokeSwitchListener(this));
        }

        return view;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView onColorsLoaded(ArrayList colors) {
        items = colors;
        return showColors(strokeList, colors);
    }

    @Override
    public void applyColor(int color) {
        // Remembers the colour for later width changes, then reapplies it at the bar's current
        // width so the outline updates at once.
        strokeColor = color;
        previewText.setStroke(strokeSeekBar.getProgress(), color);
    }
}
