/*
 * Turns a seek bar's progress into extra line spacing for the format-text fragment's preview,
 * keeping the multiplier that was fixed when the listener was made.
 */
package editor;

import android.widget.SeekBar;

import com.alrezo.quotesandstatus.utils.MagicZTextView;

public final class LineSpacingListener implements SeekBar.OnSeekBarChangeListener {
    public final FormatTextFragment fragment;
    public final float multiplier;

    public LineSpacingListener(FormatTextFragment fragment, float multiplier) {
        this.fragment = fragment;
        this.multiplier = multiplier;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MagicZTextView preview = fragment.preview;

        preview.setLineSpacing((float) progress, multiplier);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
