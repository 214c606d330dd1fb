/*
 * A SeekBar that hands extra drawing work to a helper. The helper reads the view's attributes at
 * construction and keeps its drawable in step with the bar's drawable state. Its drawTickMarks
 * runs after the bar has drawn itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TintedSeekBar
extends SeekBar {
    public final SeekBarTintHelper tintHelper;

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper seekBarTintHelper = this.tintHelper;
        Drawable drawable = seekBarTintHelper.tintDrawable;
        // The bar is only invalidated when the helper's drawable is stateful and setState reports
        // that its look changed, which avoids needless redraws.
        if (drawable != null && drawable.isStateful() && drawable.setState(seekBarTintHelper.seekBar.getDrawableState())) {
            seekBarTintHelper.seekBar.invalidateDrawable(drawable);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.tintHelper.tintDrawable;
        // The helper's drawable skips any state-change animation, just like the bar's own
        // drawables.
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, ThemeAttrIds.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, this.getContext());
        // The helper is created before applyAttributes is called on it, and both steps happen
        // after the theme check.
        this.tintHelper = new SeekBarTintHelper(this);
        this.tintHelper.applyAttributes(attributeSet, ThemeAttrIds.seekBarStyle);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Calling drawTickMarks after super.onDraw puts its output on top of everything the bar
        // has already drawn.
        this.tintHelper.drawTickMarks(canvas);
    }
}
