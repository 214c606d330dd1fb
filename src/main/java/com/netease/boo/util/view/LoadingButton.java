/*
 * A button that, once started, spins two opposing white arcs over its centre and takes no clicks
 * until reset. startSpinner$default starts an endless one-second animator running from 0 to 360
 * degrees, whose updates store the angle and redraw. onDraw rotates the canvas by that angle and
 * draws the arcs while the animator runs.
 */
package com.netease.boo.util.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import unnamed.LoadingButtonAnimatorListener;

/**
 * 转圈加载按钮
 */
public final class LoadingButton extends androidx.appcompat.widget.AppCompatButton {

    public final ValueAnimator spinnerAnimator;
    /**
     * Delay in ms used when the caller leaves out startDelay.
     */
    public final long defaultStartDelay = 600;
    public float arcRadius;
    public float rotationAngle;
    public CharSequence originalText = "";

    public final Paint arcPaint;
    public final float arcOffset = 40f;
    public final float arcSweep = 100f;

    public final void reset() {
        spinnerAnimator.cancel();
        setText(originalText);
        setClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is stopped when the view leaves the window.
        spinnerAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after the button's own content, so only the arcs rotate; arcRadius stays 0 until
        // onMeasure.
        if (spinnerAnimator.isRunning() && arcRadius > 0) {
            if (canvas != null) {
                canvas.rotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
            }

            // The arcs fit a square of side arcRadius centred in the button.
            float left = (getWidth() - arcRadius) / 2f;
            float top = (getHeight() - arcRadius) / 2f;
            float right = left + arcRadius;
            float bottom = top + arcRadius;
            if (canvas != null) {
                // One arc spans -40 to -140 degrees and the other 40 to 140, leaving gaps around 0
                // and 180.
                canvas.drawArc(left, top, right, bottom, -arcOffset, -arcSweep, false, arcPaint);
            }
            if (canvas != null) {
                canvas.drawArc(left, top, right, bottom, arcOffset, arcSweep, false, arcPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A 300x90 button gives arcRadius 30 and a stroke of 6.
        arcRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 3f;
        arcPaint.setStrokeWidth(arcRadius / 5f);
    }

    public static void startSpinner$default(LoadingButton loadingButton, long startDelay, int mask) {
        // Bit 1 of mask marks startDelay as omitted, so the 600 ms default replaces it.
        if ((mask & 1) != 0) {
            startDelay = loadingButton.defaultStartDelay;
        }
        // Calls made while already started change nothing, neither the delay nor the animation.
        if (!loadingButton.spinnerAnimator.isStarted()) {
            loadingButton.spinnerAnimator.setStartDelay(startDelay);
            loadingButton.spinnerAnimator.start();
            loadingButton.setClickable(false);
        }
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Paint p = new Paint();
        p.setFlags(p.getFlags() | Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(0xffffffff);
        p.setStrokeCap(Paint.Cap.ROUND);
        arcPaint = p;

        originalText = "";

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new LoadingButtonAnimatorListener(this));
        // AnimatorUpdateHandler's LoadingButton case: each frame turns the arcs and redraws.
        animator.addUpdateListener(a -> {
            rotationAngle = (Float) a.getAnimatedValue();
            invalidate();
        });
        spinnerAnimator = animator;
    }
}
