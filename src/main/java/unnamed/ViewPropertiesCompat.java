/*
 * A static facade that picks a ViewUtilsBase once at class load: ViewUtilsApi29 on API 29 and
 * later, ViewUtilsLegacy before that. TRANSLATION_ALPHA exposes that implementation's translation
 * alpha as an animatable Property. The helper methods forward straight to the chosen
 * implementation.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewPropertiesCompat {

    public static ViewUtilsBase impl;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsLegacy();
        }
    }

    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>
            (Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return getTranslationAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
           ViewPropertiesCompat.impl.setTranslationAlpha(view, alpha);
        }
    };

    static {
        new Property<View, Rect>
                (Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompatUtils.ClipBoundsApi.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompatUtils.ClipBoundsApi.setClipBounds(view, clipBounds);
            }
        };
    }

    public static float getTranslationAlpha(View view) {
        return impl.getTranslationAlpha(view);
    }

    /**
     * Forwards the four bounds unchanged, in left, top, right, bottom order.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right,
                                             int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
