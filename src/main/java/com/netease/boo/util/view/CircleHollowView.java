/*
 * Covers the view with a translucent fill and cuts a transparent circle out of its centre,
 * outlined by a ring. The constructor reads the fill colour, ring colour and ring width from
 * styled attributes. Each onDraw recomputes the hole radius from the canvas size and paints fill,
 * hole and ring in one offscreen layer.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.PaintFactory;
import unnamed.StrokePaintFactory2;
import com.netease.qin.R;

/**
 * 居中挖空圆View
 */
public final class CircleHollowView extends View {

    public final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public final Lazy hollowPaint = LazyKt.lazy(PaintFactory.INSTANCE);
    public final Lazy strokePaint = LazyKt.lazy(StrokePaintFactory2.INSTANCE);
    public final int hollowColor;
    /**
     * Last radius computed by onDraw; zero until the first draw.
     */
    public float hollowRadius;

    public CircleHollowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleHollowView, 0, 0);
        try {
            hollowColor = attributes.getColor(0, 0x33000000);
            int backgroundColor = attributes.getColor(1, 0xFFFFFF);
            float strokeWidth = attributes.getDimension(2, 2);
            getStrokePaint().setColor(backgroundColor);
            getStrokePaint().setStrokeWidth(strokeWidth);
        } finally {
            attributes.recycle();
        }
    }

    private Paint getHollowPaint() {
        return (Paint) hollowPaint.getValue();
    }

    private Paint getStrokePaint() {
        return (Paint) strokePaint.getValue();
    }

    public final float getHollowRadius() {
        return hollowRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            // The offscreen layer keeps CLEAR to this view's own pixels, so the hole shows what
            // lies beneath the view instead of erasing the window.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);

            canvas.drawColor(hollowColor);

            // Half the shorter side, so the hole touches two edges: a 200x300 canvas gives radius
            // 100.
            hollowRadius = (canvas.getHeight() > canvas.getWidth() ? canvas.getWidth() : canvas.getHeight()) / 2f;

            getHollowPaint().setXfermode(clearXfermode);
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, hollowRadius, getHollowPaint());
            // Reset so the shared hollow paint does not keep clearing on later uses.
            getHollowPaint().setXfermode(null);

            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, hollowRadius, getStrokePaint());

            canvas.restoreToCount(saveCount);
        }
    }
}
