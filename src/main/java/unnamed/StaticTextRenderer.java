/*
 * Draws a text label on a Canvas in one of two ways: a prepared bitmap scaled into bounds, or
 * StaticLayouts drawn directly with a background and effects. The constructor reads two theme
 * attributes for line spacing and works out a density-scaled stroke width. Shadow radius and
 * offset reuse that width. draw only reads the bitmap, the layouts, the colours and the offsets;
 * they must be set before it is called. The effects path needs both textLayout and outlineLayout;
 * the bitmap path needs bitmap and bitmapBounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Objects;

public final class StaticTextRenderer {
    public Rect bitmapBounds;
    public int outlineColor;
    public float cornerRadius;
    public int effectType;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public int strokeColor;
    public final Paint backgroundPaint;
    public int backgroundColor;
    public Bitmap bitmap;
    public float paddingStart;
    public float paddingTop;
    public float paddingEnd;
    public int offsetX;
    public int offsetY;
    public int shadowColor;
    public final Paint bitmapPaint;
    public int textColor;
    public float letterSpacing;
    public float outlineWidth;
    public CharSequence text;
    public float textSize;
    public Layout.Alignment alignment;
    public int textGravity;
    public int textWidth;
    public int textHeight;
    public int maxWidth;
    public int maxHeight;
    public int backgroundPadding;

    public final TextPaint textPaint;

    public int maxLines;

    public StaticTextRenderer(Context context) {
        int[] iArr = {16843287, 16843288};
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr, 0, 0);
        // Index 0 of the attribute array is read as a pixel size (default 0), index 1 as a float
        // (default 1.0). The array is then recycled, as TypedArray requires.
        this.lineSpacingExtra = (float) obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.lineSpacingMultiplier = obtainStyledAttributes.getFloat(1, 1.0f);
        obtainStyledAttributes.recycle();
        // Two density-independent pixels, rounded to whole pixels: at 480 dpi, 2 × 480 / 160 gives
        // 6 px; at 240 dpi it gives 3 px.
        this.strokeWidth = (float) Math.round((2.0f * ((float) context.getResources().getDisplayMetrics().densityDpi)) / ((float) 160));
        this.shadowRadius = this.strokeWidth;
        this.shadowOffset = this.shadowRadius;
        // Anti-aliasing and subpixel positioning smooth the glyph edges.
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        // Bitmap filtering smooths the image when it is scaled into the bounds.
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean useAndroidEffect) {
        // On the bitmap path, requireNonNull throws if the bitmap or its bounds were never set.
        if (!useAndroidEffect) {
            Rect rect = this.bitmapBounds;
            Objects.requireNonNull(rect);
            Bitmap bitmap = this.bitmap;
            Objects.requireNonNull(bitmap);
            // A null source rect uses the whole bitmap, stretched to fill bitmapBounds.
            canvas.drawBitmap(bitmap, (Rect) null, rect, bitmapPaint);
            return;
        }

        StaticLayout textLayout = this.textLayout;
        StaticLayout outlineLayout = this.outlineLayout;
        // If either layout is missing, nothing is drawn at all, not even the background.
        if (textLayout != null && outlineLayout != null) {
            // Saving first lets restoreToCount undo the translation, so later drawing on this
            // canvas is not shifted.
            int count = canvas.save();
            canvas.translate((float) this.offsetX, (float) this.offsetY);
            // The background is skipped when fully transparent. It extends backgroundPadding
            // beyond the layout on the left and right only, and its height is the text layout's
            // height.
            if (Color.alpha(this.backgroundColor) > 0) {
                this.backgroundPaint.setColor(this.backgroundColor);
                canvas.drawRect(-this.backgroundPadding, 0.0F, (float) textLayout.getWidth() + this.backgroundPadding, (float) textLayout.getHeight(), this.backgroundPaint);
            }

            // Effect 1 draws the outline layout first, as a filled stroke in shadowColor with
            // round joins, so the main text lands on top of it.
            if (this.effectType == 1) {
                this.textPaint.setStrokeJoin(Paint.Join.ROUND);
                this.textPaint.setStrokeWidth(this.strokeWidth);
                this.textPaint.setColor(this.shadowColor);
                this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                outlineLayout.draw(canvas);
            } else if (this.effectType == 2) {
                // Effect 2 sets a shadow shifted right and down by shadowOffset; it takes effect
                // when the main text is drawn below.
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, this.shadowColor);
            } else if (this.effectType == 3 || this.effectType == 4) {
                boolean opaqueShadow = this.effectType == 3;
                int shadowColorLeftTop = opaqueShadow ? -1 : this.shadowColor;
                int shadowColorRightBottom = opaqueShadow ? this.shadowColor : -1;
                float shadowPxOffset = this.shadowRadius / 2.0F;
                this.textPaint.setColor(this.textColor);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setShadowLayer(this.shadowRadius, -shadowPxOffset, -shadowPxOffset, shadowColorLeftTop);
                outlineLayout.draw(canvas);
                this.textPaint.setShadowLayer(this.shadowRadius, shadowPxOffset, shadowPxOffset, shadowColorRightBottom);
            }

            // Any other effect value reaches this point with the paint unchanged and draws plain
            // filled text.
            this.textPaint.setColor(this.textColor);
            this.textPaint.setStyle(Paint.Style.FILL);
            textLayout.draw(canvas);
            // Clearing the shadow keeps it from carrying into the next draw with this shared
            // paint.
            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            canvas.restoreToCount(count);
        }
    }
}
