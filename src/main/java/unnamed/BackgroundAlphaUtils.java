/*
 * Sets the alpha, 0 to 255, of a FrameLayout's background drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * FrameLayout 背景透明度设置方法。
 */
public final class BackgroundAlphaUtils {
    public static void setBackgroundAlpha(FrameLayout frame, int alpha) {
        Drawable background = frame.getBackground();
        // mutate() keeps the alpha change off other views that share the same drawable state; the
        // frame must have a background, since getBackground() returns null otherwise.
        background.mutate().setAlpha(alpha);
    }
}
