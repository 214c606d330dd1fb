/*
 * Shared ViewOutlineProvider instances for view shadows. elevationOutline copies the background
 * drawable's outline, or uses the view bounds when there is no background, and then sets alpha to
 * 0.8 on API 28 and above or 0.5 below. rectOutline always uses the full view bounds with the
 * lighter alpha from applyAlpha. The clip and round providers are built lazily by factory lambdas
 * on first getValue.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OutlineProviders {
    public static final OutlineProviders INSTANCE = new OutlineProviders();
    /**
     * The first getValue runs ClipOutlineFactory, which yields an OvalOutlineProvider.
     */
    public static final Lazy clipFactory = LazyKt.lazy(ClipOutlineFactory.INSTANCE);
    public static final ViewOutlineProvider elevationOutline;
    public static final ViewOutlineProvider rectOutline;
    public static final Lazy roundProvider;

    static {
        // Created but not retained.
        new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                Drawable background = view.getBackground();
                if (background != null) {
                    background.getOutline(outline);
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    // This zero alpha is replaced right after by applyAlpha, so the no-background
                    // case still casts a light shadow.
                    outline.setAlpha(0.0f);
                }
                OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
            }
        };
        elevationOutline = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                Drawable background = view.getBackground();
                if (background != null) {
                    background.getOutline(outline);
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    outline.setAlpha(0.0f);
                }
                OutlineProviders outlineProviders = OutlineProviders.INSTANCE;
                // Overrides whatever alpha the background gave, or the zero set above: 0.8 on API
                // 28 and above, otherwise 0.5.
                outline.setAlpha(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0.8f : 0.5f);
            }
        };
        rectOutline = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
            }
        };
        // Created but not retained.
        new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                // Outline inset by padding. Example: width 100 with left and right padding 10
                // gives a rectangle from x 10 to x 90.
                outline.setRect(view.getPaddingLeft(), view.getPaddingTop(), view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
                OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
            }
        };
        roundProvider = LazyKt.lazy(RoundOutlineFactory.INSTANCE);
    }

    // Shadow alpha is stronger on API 28 and above.
    public static final Outline applyAlpha(OutlineProviders outlineProviders, Outline outline) {
        // Sets 0.3 on API 28 and above and 0.2 below, and returns the same outline so calls can
        // chain.
        outline.setAlpha(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0.3f : 0.2f);
        return outline;
    }

    public final ViewOutlineProvider getRoundOutline() {
        // Returns the lazily built roundProvider.
        return (ViewOutlineProvider) roundProvider.getValue();
    }
}
