/*
 * Turns a seek bar's progress into letter spacing for the format-text fragment's preview.
 */
package editor;

import android.widget.SeekBar;

import com.alrezo.quotesandstatus.utils.MagicZTextView;

public final class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener {
    public final FormatTextFragment fragment;

    public LetterSpacingListener(FormatTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MagicZTextView preview = fragment.preview;

        // Letter spacing is measured in ems, so progress 25 gives 0.5 em and the 0 to 100 range
        // gives 0 to 2.
        preview.setLetterSpacing((float) progress / 50);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
