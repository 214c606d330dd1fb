/*
 * Draws a count badge or a plain dot near the top centre of a text view, over its normal content.
 * showBadge and hideBadge only change state and invalidate. onDraw picks the shape: a pill with
 * the count for positive counts, a dot for zero, and nothing for negative counts. Compound
 * TransitionDrawables can also be run forward or backward by setting a signed duration. The paints
 * are lazy and are built on first use while drawing.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppUtils;
import unnamed.ErrorPaintProvider;
import unnamed.StrokePaintFactory;
import kotlin.Lazy;
import androidx.annotation.Keep;
import kotlin.LazyKt;

/**
 * TextView that can draw a badge.
 */
public final class BooTextView extends androidx.appcompat.widget.AppCompatTextView {

    public final float badgeRadius;
    public final float dotRadius;
    public final float badgeOffset;

    public final Rect textBounds;

    @ColorInt
    @Keep
    private int textColour;

    /**
     * Counts above this are shown as this number followed by a plus sign.
     */
    private final int MAX_BADGE_COUNT = 99;
    public int count;

    public boolean isBadgeVisible;

    @Keep
    private int compoundTransitionDrawableDuration;

    public BooTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        //noinspection ConstantConditions
        for (Drawable drawable : getCompoundDrawables()) {
            // Only compound drawables present at construction get cross-fade enabled here.
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                transitionDrawable.setCrossFadeEnabled(true);
            }
        }

        badgePaint = LazyKt.lazy(new ErrorPaintProvider(this));
        // The badge's count: white text, 11dp.
        textPaint = LazyKt.lazy(() -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(AppUtils.dpToPxRaw(getResources(), 11));
            return paint;
        });
        strokePaint = LazyKt.lazy(new StrokePaintFactory(this));

        // This radius also sets the pill's minimum width of 18 dp, so short counts draw as a
        // circle.
        badgeRadius = AppUtils.dpToPxRaw(getResources(), 9);

        dotRadius = AppUtils.dpToPxRaw(getResources(), 5);

        badgeOffset = AppUtils.dpToPxRaw(getResources(), 2f);

        textBounds = new Rect();
    }

    public final Lazy badgePaint;
    public final Lazy textPaint;
    public final Lazy strokePaint;

    private Paint getBadgePaint() {
        return (Paint) badgePaint.getValue();
    }

    private Paint getTextPaint() {
        return (Paint) textPaint.getValue();
    }

    private Paint getStrokePaint() {
        return (Paint) strokePaint.getValue();
    }

    public final void showBadge(int count) {
        this.count = count;
        isBadgeVisible = true;
        invalidate();
    }

    public final void hideBadge() {
        isBadgeVisible = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isBadgeVisible && canvas != null) {
            canvas.drawColor(0);
        }

        super.onDraw(canvas);

        if (isBadgeVisible && count > 0) {
            String text = (count > MAX_BADGE_COUNT) ? (MAX_BADGE_COUNT + "+") : String.valueOf(count);

            Paint.FontMetrics fontMetrics = getTextPaint().getFontMetrics();

            float textWidth = getTextPaint().measureText(text);

            getTextPaint().getTextBounds(text, 0, text.length(), textBounds);

            // Example at density 1 in a 100 px wide view: x1 = 50 + 2 + 2 = 54. A 6 px wide digit
            // gives x2 = 54 + 6 + 10 = 70, which is raised to 54 + 18 = 72, so one digit draws a
            // circle.
            float x1 = (getWidth() / 2f + badgeOffset) + 2;
            float y1 = getPaddingTop() - (badgeRadius / 3) + badgeOffset;

            float x2 = x1 + textWidth + AppUtils.dpToPxRaw(getResources(), 10);
            x2 = Math.max(x2, x1 + badgeRadius * 2);

            float y2 = y1 + badgeRadius * 2;

            float textX = (x1 + x2) / 2 - textWidth / 2;
            // Centres the font's full glyph height on the pill's middle, then moves up by the
            // bottom metric to get the baseline.
            float textY = (y1 + y2) / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

            // The fill is drawn first, then the stroke over its edge, then the text on top of
            // both.
            if (canvas != null) {
                canvas.drawRoundRect(x1, y1, x2, y2, badgeRadius, badgeRadius, getBadgePaint());
            }

            if (canvas != null) {
                canvas.drawRoundRect(x1, y1, x2, y2, badgeRadius, badgeRadius, getStrokePaint());
            }

            if (canvas != null) {
                canvas.drawText(text, textX, textY, getTextPaint());
            }

        } else if (isBadgeVisible && count == 0) {
            // The dot sits 6 px right of centre instead of 2, and uses the smaller 5 dp radius.
            float x1 = (getWidth() / 2f + badgeOffset) + 6;
            float y1 = getPaddingTop() - (dotRadius / 3) + badgeOffset;

            float x2 = x1 + dotRadius * 2;

            float y2 = y1 + dotRadius * 2;

            if (canvas != null) {
                canvas.drawRoundRect(x1, y1, x2, y2, dotRadius, dotRadius, getBadgePaint());
            }

            if (canvas != null) {
                canvas.drawRoundRect(x1, y1, x2, y2, dotRadius, dotRadius, getStrokePaint());
            }
        }
    }

    public final int getCompoundTransitionDrawableDuration() {
        return compoundTransitionDrawableDuration;
    }

    public final void setCompoundTransitionDrawableDuration(int value) {
        // Equal values return early, so setting the same duration again does not restart a
        // transition.
        if (value == this.compoundTransitionDrawableDuration) return;
        this.compoundTransitionDrawableDuration = value;

        for (Drawable drawable : getCompoundDrawables()) {
            TransitionDrawable transitionDrawable = null;
            if (drawable instanceof TransitionDrawable) {
                transitionDrawable = (TransitionDrawable) drawable;
            }

            if (transitionDrawable != null) {
                // The sign picks the direction. 300 runs forward over 300 ms. -300 jumps to the
                // end with startTransition(0) and then reverses over 300 ms. 0 resets the
                // drawable.
                if (value > 0) {
                    transitionDrawable.startTransition(value);
                } else if (value < 0) {
                    transitionDrawable.startTransition(0);
                    transitionDrawable.reverseTransition(-value);
                } else if (value == 0) {
                    transitionDrawable.resetTransition();
                }
            }
        }
    }

    public final int getTextColour() {
        // 0 counts as unset, so the colour is read from the default text colour on first use. A
        // stored colour of 0 is read again each time.
        if (textColour == 0) {
            textColour = getTextColors().getDefaultColor();
        }
        return textColour;
    }

    public final void setTextColour(int value) {
        setTextColor(value);
        textColour = value;
    }
}
