/*
 * Singleton Kotlin zero-argument function, shared through INSTANCE, whose invoke builds Paint
 * objects and returns them typed as Object.
 */
package unnamed;

import android.graphics.Paint;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke returns a new anti-aliased Paint in STROKE style.
 */
public final class StrokePaintFactory2 extends Lambda implements Function0 {
    public static final StrokePaintFactory2 INSTANCE = new StrokePaintFactory2();

    @Override
    public Object invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public StrokePaintFactory2() {
        // Arity 0 passed to Lambda matches the Function0 interface.
        super(0);
    }
}
