/*
 * Measures text width with a TextPaint and caches the result until a font or appearance change
 * marks it dirty. applyTextAppearance puts the font on the paint, starts an async font load and
 * notifies a weakly held StateCallback. fontCallback marks the cache dirty when a font arrives
 * late or fails to load, and notifies the same callback. While the cache is clean, measureText
 * returns the cached width whatever text it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class TextMeasurer {

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);

    public final FontRequestCallback fontCallback = new FontRequestCallback() {
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // Only an asynchronous arrival invalidates the cache and notifies; a synchronously
            // resolved font changes nothing here.
            if (!fontResolvedSynchronously) {
                TextMeasurer.this.dirty = true;
                TextMeasurer.StateCallback callback = (TextMeasurer.StateCallback) TextMeasurer.this.callbackRef.get();
                if (callback != null) {
                    callback.onFontChanged();
                }
            }
        }

        // A failure also invalidates the cache, so the next measurement uses whatever font the
        // paint then holds.
        public void onFontRequestFailed(int reason) {
            TextMeasurer.this.dirty = true;
            TextMeasurer.StateCallback callback = (TextMeasurer.StateCallback) TextMeasurer.this.callbackRef.get();
            if (callback != null) {
                callback.onFontChanged();
            }
        }
    };

    public TextStyle textAppearance;

    public float textWidth;

    public boolean dirty = true;

    /**
     * Held weakly so the measurer does not keep its owner alive; each get() result is checked for
     * null before use.
     */
    public WeakReference<StateCallback> callbackRef = new WeakReference((Object) null);

    public TextMeasurer(StateCallback callback) {
        this.callbackRef = new WeakReference(callback);
    }

    public float measureText(String text) {
        if (!this.dirty) {
            return this.textWidth;
        } else {
            // Null text measures as 0, and that 0 is cached too, clearing dirty.
            float f = text == null ? 0.0F : this.paint.measureText((CharSequence) text, 0, text.length());
            this.textWidth = f;
            this.dirty = false;
            return f;
        }
    }

    public void applyTextAppearance(TextStyle textAppearance, Context context) {
        // Compares by identity, so passing the same object again does nothing even if its contents
        // have changed.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                TextPaint measurePaint = this.paint;
                FontRequestCallback measureCallback = this.fontCallback;
                textAppearance.prepareFont();
                textAppearance.applyFont(measurePaint, textAppearance.font);
                textAppearance.loadFontAsync(context, new MeasureFontCallback(textAppearance, measurePaint, measureCallback));
                StateCallback callback = (StateCallback) this.callbackRef.get();
                if (callback != null) {
                    // Loads the callback's current state array into the paint before
                    // applyDrawState works on that paint.
                    this.paint.drawableState = callback.getState();
                }

                textAppearance.applyDrawState(context, this.paint, this.fontCallback);
                this.dirty = true;
            }

            // Also runs when the new appearance is null, so the callback hears of every change of
            // appearance, although the paint then keeps its previous settings.
            StateCallback callback = (StateCallback) this.callbackRef.get();
            if (callback != null) {
                callback.onFontChanged();
                callback.onStateChange(callback.getState());
            }

        }
    }

    /**
     * Implemented by the owner of the measurer: it supplies the drawable state and is told when
     * the font or the state changes.
     */
    public interface StateCallback {
        int[] getState();

        boolean onStateChange(int[] ints);

        void onFontChanged();
    }
}
