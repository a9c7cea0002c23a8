/*
 * Draws a heart outline whose inside is filled up to a level set by progress and max.
 * onSizeChanged rebuilds the heart path from two cubic curves for the new size. onDraw builds a
 * wave path at the fill level, clips it to the heart and strokes the outline on top. startWave
 * moves phase from 0 to 2π every 1.5 s, which shifts the wave sideways each frame, and
 * onDetachedFromWindow stops it.
 */
package com.alrezo.quotesandstatus.CustomViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A heart filled from the bottom to progress / max, the top of the fill drawn as a moving wave.
 */
public class HeartWaveView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final Path wave = new Path();
    private int max = 100;
    private int progress;
    private float phase;
    private ValueAnimator animator;

    public HeartWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#E91E63"));
        outlinePaint.setColor(Color.parseColor("#C2185B"));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Starts moving the wave; it keeps moving until the view leaves the window. */
    public void startWave() {
        if (animator != null) return;
        // One full sine period, so starting again from 0 continues the wave without a jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
        animator = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        heart.reset();
        // Both curves start and end at the notch (centre, 30% down) and meet at the tip (centre,
        // bottom); control points outside the view make the lobes bulge.
        heart.moveTo(w / 2f, h * 0.3f);
        heart.cubicTo(w * 0.15f, -h * 0.05f, -w * 0.25f, h * 0.45f, w / 2f, h);
        heart.cubicTo(w * 1.25f, h * 0.45f, w * 0.85f, -h * 0.05f, w / 2f, h * 0.3f);
        heart.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Fill level in pixels from the top: progress 25 of 100 on a 400 px view gives 400 - 100 =
        // 300; a ratio above 1 is capped at full, and a max of 0 or less shows empty.
        float level = h - h * Math.min(1f, max > 0 ? (float) progress / max : 0f);
        // The wave swings 3% of the view height to either side of the level.
        float amplitude = h * 0.03f;
        wave.reset();
        wave.moveTo(0, h);
        // Samples every 4 px, with one sine period across the width; the path then closes along
        // the bottom so the area under the wave is filled.
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.save();
        // Clipping between save and restore limits only the fill to the heart; the outline is
        // drawn after restore and is not clipped.
        canvas.clipPath(heart);
        canvas.drawPath(wave, fillPaint);
        canvas.restore();
        canvas.drawPath(heart, outlinePaint);
    }
}
