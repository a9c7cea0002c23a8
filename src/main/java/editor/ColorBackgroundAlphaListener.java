/*
 * Maps a 0 to 100 seek bar onto the opacity of the colour-background fragment's preview view.
 */
package editor;

import android.view.View;
import android.widget.SeekBar;

public final class ColorBackgroundAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorBackgroundFragment fragment;

    public ColorBackgroundAlphaListener(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View preview = fragment.preview;

        // Dividing by 100 turns progress into an alpha from 0.0 to 1.0, so 35 gives 0.35.
        preview.setAlpha(progress / 100f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
