/*
 * Holds the paints and colors for drawing a shadow in one base color at three alpha levels.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public class ShadowPainter {

    public static final int[] shadowColors = new int[]{0, 0, 0};
    public static final float[] shadowPositions = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] endColors = new int[4];
    public static final float[] endPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

    public int startColor;
    public int midColor;
    public int endColor;

    public final Paint cornerPaint;

    public final Paint edgePaint;

    public final Paint backPaint;

    public ShadowPainter() {
        // -16777216 is 0xFF000000, opaque black; this call must come before edgePaint reads
        // startColor.
        setShadowColor(-16777216);
        // Flag 4 is Paint.DITHER_FLAG.
        cornerPaint = new Paint(4);
        cornerPaint.setStyle(Paint.Style.FILL);
        edgePaint = new Paint();
        edgePaint.setColor(this.startColor);
        // The Paint copy constructor gives backPaint the fill style and flags of cornerPaint.
        backPaint = new Paint(cornerPaint);
    }

    public void setShadowColor(int color) {
        this.startColor = ColorHelper.withAlpha(color, 68);
        this.midColor = ColorHelper.withAlpha(color, 20);
        this.endColor = ColorHelper.withAlpha(color, 0);
    }

    public final Path path = new Path();
}
