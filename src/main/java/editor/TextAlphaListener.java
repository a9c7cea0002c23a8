/*
 * Sets the opacity of the text-stroke fragment's preview from a seek bar, and does nothing while
 * that preview is unset.
 */
package editor;

import android.view.View;
import android.widget.SeekBar;

public final class TextAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStrokeFragment fragment;

    public TextAlphaListener(TextStrokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so on a 0 to 100 bar a value of 40 gives alpha 0.4.
        float alpha = progress / 100f;
        View previewText = fragment.previewText;

        if (previewText != null) {
            previewText.setAlpha(alpha);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
