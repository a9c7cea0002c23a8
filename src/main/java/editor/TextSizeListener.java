/*
 * Sets the size of the format-text fragment's preview, in pixels, from a seek bar.
 */
package editor;

import android.util.TypedValue;
import android.widget.SeekBar;

import com.alrezo.quotesandstatus.utils.MagicZTextView;

public final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final FormatTextFragment fragment;

    public TextSizeListener(FormatTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MagicZTextView preview = fragment.preview;

        // Dragging to 8 or below leaves the last applied size in place. Pixel units match
        // getTextSize, which set the bar's range and starting point.
        if (progress > 8) {
            preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
