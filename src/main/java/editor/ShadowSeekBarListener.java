/*
 * Drives the neon glow of the fragment's text view from the blur bar: each change above 0 sets a
 * shadow of that radius and a 2-wide stroke in the stroke colour, then shows the progress as a
 * percentage in the optional value view.
 */
package editor;

import android.annotation.SuppressLint;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrezo.quotesandstatus.utils.MagicZTextView;

public final class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextNeonFragment fragment;
    public final TextView valueView;

    public ShadowSeekBarListener(TextNeonFragment fragment, TextView valueView) {
        this.fragment = fragment;
        this.valueView = valueView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        float shadowMax = 2;
        MagicZTextView textView = fragment.textView;
        // A non-null stroke colour on the view is copied into the fragment's strokeColor, so it
        // wins over the stored colour; shadowMax is only printed.
        if (textView.getStrokeColor() != null) {
            shadowMax = textView.getShadowRadius();
            fragment.strokeColor = textView.getStrokeColor();
        }

        System.out.println("rrrrrrrrrrrrrrrrrrrrrrds01-="+shadowMax+"="+fragment.strokeColor);

        // At progress 0 neither shadow nor stroke changes, so the earlier glow stays.
        if (progress > 0)
        {
            textView.setShadowLayer(progress,0,  0, fragment.strokeColor);
        }

        if (progress>0) {
            textView.setStroke(2, fragment.strokeColor);
        }

        // 2.5 per step, truncated: progress 2 shows "5 %", the bar's maximum 62 shows "155 %".
        float value = progress * 2.5f;
        if (valueView != null) {
            valueView.setText((int) value + " %" );
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
