/*
 * Applies a seek bar's progress as the stroke width of the text-stroke fragment's preview, keeping
 * the fragment's stroke colour in step with the preview's.
 */
package editor;

import android.widget.SeekBar;

import com.alrezo.quotesandstatus.utils.MagicZTextView;

public final class StrokeWidthListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStrokeFragment fragment;

    public StrokeWidthListener(TextStrokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MagicZTextView previewText = fragment.previewText;

        if (previewText != null) {
            // Prefers the colour already on the preview and copies it back to the fragment, so
            // width changes do not reset the colour. Until the preview has a colour of its own,
            // the fragment's colour is used.
            if (previewText.getStrokeColor() != null) {
                fragment.strokeColor = previewText.getStrokeColor();
            }

            previewText.setStroke(progress, fragment.strokeColor);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
