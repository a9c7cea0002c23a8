package listeners;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.CompoundButton;

import editor.TextStrokeFragment;

/**
 * Fill switch of the stroke tool: off hides the text's fill so only the outline shows, on brings
 * the fill colour back.
 */
public final class StrokeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TextStrokeFragment fragment;
    /**
     * Holds the fill colours while the switch is off.
     */
    public ColorStateList fillColors;

    public StrokeSwitchListener(TextStrokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (fillColors != null) {
                fragment.previewText.setTextColor(fillColors);
            }
        } else {
            // The colours are saved before being cleared so that switching on restores them. If
            // the switch is turned on before it was ever off, this is still null and the colour is
            // left unchanged.
            fillColors = fragment.previewText.getTextColors();
            fragment.previewText.setTextColor(Color.TRANSPARENT);
        }
    }
}
