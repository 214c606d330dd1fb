/*
 * An ImageSpan that draws its drawable centred on the text's vertical middle instead of resting it
 * on the baseline. Only draw is changed; the span's measured size still comes from ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import kotlin.jvm.internal.Intrinsics;

public final class CenteredImageSpan
extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    // Draws the drawable vertically centred on the text line.
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable drawable = this.getDrawable();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int fontTop = top;
        // The line top minus fm.top is the baseline, the ascent/descent midpoint is the text
        // centre, and subtracting half the drawable height lines up the two centres. For example,
        // top 0, fm.top -30, ascent -28, descent 8 and bounds bottom 20 give -10 + 30 - 10 = 10,
        // so the drawable spans 10 to 30 around the centre at 20.
        float transY = ((fontMetrics.descent + fontMetrics.ascent) / 2.0f + ((float)fontTop - fontMetrics.top) - (float)(drawable.getBounds().bottom / 2));
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
