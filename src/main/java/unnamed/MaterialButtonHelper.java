/*
 * Holds a MaterialButton's style values and pushes shape and stroke changes into the layers of its
 * background LayerDrawable. Layer 0 is read as an InsetDrawable wrapping a LayerDrawable whose
 * index 1 is the background shape and index 0 the ripple shape. An inset layer sits at index 2
 * when there are more than two layers, otherwise at index 1. Every getter returns null when
 * layerDrawable is null or too short, and the update methods skip any part that is missing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonHelper {

    public final MaterialButton button;

    public ShapeAppearance shapeAppearance;

    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int cornerRadius;
    public int strokeWidth;

    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    /**
     * The getters below guard against this being null or having too few layers.
     */
    public LayerDrawable layerDrawable;
    public Drawable backgroundDrawable;
    public PorterDuff.Mode tintMode;

    public boolean useSurfaceColorFill = false;
    public boolean hasOuterRing = false;
    public boolean toggleable;
    public boolean isToggled = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearance shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Example: 3 or more layers give index 2, 2 layers give index 1, and 0 or 1 layers give null.
     */
    public ShapeableLayer getInsetLayer() {
        return layerDrawable != null && layerDrawable.getNumberOfLayers() > 1
                ? layerDrawable.getNumberOfLayers() > 2
                ? (ShapeableLayer) layerDrawable.getDrawable(2)
                : (ShapeableLayer) layerDrawable.getDrawable(1)
                : null;
    }

    public ShapedDrawable getBackgroundShape() {
        return getMaterialShape(false);
    }

    /**
     * The casts throw ClassCastException if layer 0 or its inner layers hold other drawable types.
     */
    public final ShapedDrawable getMaterialShape(boolean getRippleShape) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable)
                    layerDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(!getRippleShape ? 1 : 0);
        }
        return null;
    }

    public final ShapedDrawable getRippleShape() {
        return getMaterialShape(true);
    }

    public void updateShapeAppearance(ShapeAppearance shapeAppearance) {
        // The field is stored first, so it is current even when no drawables exist yet.
        this.shapeAppearance = shapeAppearance;
        // Set shapeAppearance if using the backgroundDrawable.
        if (getBackgroundShape() != null) {
            ShapedDrawable backgroundDrawable =
                    getBackgroundShape();
            backgroundDrawable.drawableState.shapeAppearance = shapeAppearance;
            backgroundDrawable.invalidateSelf();
        }
        // Set shapeAppearance if using the rippleDrawable.
        if (getRippleShape() != null) {
            ShapedDrawable rippleDrawable = getRippleShape();
            rippleDrawable.drawableState.shapeAppearance = shapeAppearance;
            rippleDrawable.invalidateSelf();
        }
        // Set shapeAppearance if using the insetLayer.
        if (getInsetLayer() != null) {
            getInsetLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * The ripple stroke changes only when a background shape also exists. It uses the theme's
     * surface color when useSurfaceColorFill is set, otherwise transparent.
     */
    public final void updateStroke() {
        ShapedDrawable materialDrawable = getBackgroundShape();
        ShapedDrawable rippleDrawable = getRippleShape();

        if (materialDrawable != null) {
            materialDrawable.setStroke(strokeWidth, strokeColor);

            if (rippleDrawable != null) {
                rippleDrawable.setStrokeWithColor(
                        strokeWidth,
                        useSurfaceColorFill
                                ? AppUtils.getStyleAttr(button, ResAttrs.colorSurface)
                                : Color.TRANSPARENT);
            }
        }
    }

}
