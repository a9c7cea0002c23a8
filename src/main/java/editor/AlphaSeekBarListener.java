/*
 * Turns the alpha bar's progress into the opacity of the layers fragment's anchor view on each
 * change, so progress 50 of the bar's 0–100 range gives alpha 0.5; touch start and stop do
 * nothing.
 */
package editor;

import android.widget.SeekBar;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LayersBgFragment fragment;

    public AlphaSeekBarListener(LayersBgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float alpha = progress / 100f;
        fragment.anchorView.setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
