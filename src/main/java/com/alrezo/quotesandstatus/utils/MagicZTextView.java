package com.alrezo.quotesandstatus.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can draw an outline of its text in a stroke colour under the normal fill.
 */
public class MagicZTextView extends AppCompatTextView {

    /**
     * Kept as an Integer so that null means no stroke.
     */
    public Integer strokeColor;
    public float strokeWidth;
    public boolean frozen;

    public MagicZTextView(Context context) {
        super(context);
    }

    public MagicZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    /**
     * Null until a stroke has been set.
     */
    public Integer getStrokeColor() {
        return strokeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the fill over it, so only the stroke's outer part shows.
        // With no colour or zero width, plain text is drawn.
        if (strokeColor != null && strokeWidth > 0) {
            // The outline pass swaps the text colour; frozen keeps those swaps from asking for
            // another draw.
            frozen = true;
            // The fill colours are saved here and restored after the outline pass.
            ColorStateList fill = getTextColors();
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // The style goes back to FILL before the normal draw below.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
            frozen = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
