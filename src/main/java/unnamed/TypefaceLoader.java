/*
 * Delivers a loaded font, or a fallback on failure, to a target obtained through its callback. A
 * newer delivery cancels the target's current loader, so a late result from a cancelled loader is
 * ignored.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoader extends TypefaceCallback {
    public final Typeface fallbackTypeface;
    /**
     * Set by a later loader for the same target; once true, results are dropped.
     */
    public boolean cancelled;
    public final Callback typefaceCallback;

    public TypefaceLoader(Callback callback, Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.typefaceCallback = callback;
    }

    @Override
    public void onFontRequestFailed(int reason) {
        applyTypeface(fallbackTypeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasSynthesized) {
        applyTypeface(typeface);
    }

    public final void applyTypeface(Typeface newFontTypeface) {
        if (!cancelled) {
            // The callback must be a TypefaceTargetHolder, or this cast fails.
            TypefaceTarget target = ((TypefaceTargetHolder) this.typefaceCallback).target;
            TypefaceLoader previousTypefaceLoader = target.loader;
            if (previousTypefaceLoader != null) {
                previousTypefaceLoader.cancelled = true;
            }
            boolean changed;
            // Compares instances, so the target is refreshed only for a different Typeface object.
            if (target.typeface != newFontTypeface) {
                target.typeface = newFontTypeface;
                changed = true;
            } else {
                changed = false;
            }
            if (changed) {
                target.updateTypeface();
            }
        }
    }

    public interface Callback {}
}
