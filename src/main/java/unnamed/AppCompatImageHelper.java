/*
 * Applies XML and runtime image settings to a wrapped ImageView: a compat source drawable, a tint
 * list and a tint mode. loadFromAttributes reads the styled attributes, while setImageResource,
 * setImageTintList and setImageTintMode change state later and each ends by calling
 * applyImageTint. The tint settings live in a lazily created TintConfig shared by those setters,
 * and each drawable they pass through is handed to DrawableFixes.fixDrawable before use.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageHelper {
    public TintConfig tintInfo;
    public final ImageView view;

    public AppCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet set, int defStyleAttr) {
        Context context = view.getContext();
        int[] imageArray = StyleableIds.AppCompatImageView;
        AttributeArray a = AttributeArray.obtainWithStyle(context, set, imageArray, defStyleAttr, 0);
        ViewAttributes.saveAttributeData(view, view.getContext(), imageArray, set, a.typedArray, defStyleAttr, 0);
        // The TypedArray is recycled in the finally block, so it is released even when loading a
        // drawable or reading a tint throws.
        try {
            Drawable drawable = view.getDrawable();
            // srcCompat is consulted only when the view has no drawable yet, so a drawable already
            // set wins; -1 is the sentinel for an absent attribute.
            if (drawable == null) {
                int srcRid = a.getResourceId(StyleableIds.AppCompatImageView_srcCompat, -1);
                if (srcRid != -1) {
                    drawable = DrawableResourceLoader.loadDrawable(view.getContext(), srcRid);
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            // Tint list and mode are applied only when present in the attributes, and they go to
            // the ImageView's own setters, not to this helper's tintInfo.
            int tintId = StyleableIds.AppCompatImageView_tint;
            if (a.hasValue(tintId)) {
                ColorStateList tintList = a.getColorStateList(tintId);
                view.setImageTintList(tintList);
            }
            int tintModeId = StyleableIds.AppCompatImageView_tintMode;
            if (a.hasValue(tintModeId)) {
                int tintMode = a.getInt(tintModeId, -1);
                PorterDuff.Mode mode = DrawableFixes.parseTintMode(tintMode, null);
                view.setImageTintMode(mode);
            }
        } finally {
            a.typedArray.recycle();
        }
    }

    public int resourceLevel = 0;

    public void setImageResource(int resId) {
        // A resId of 0 clears the image; any other id is loaded, fixed if non-null, and set even
        // when loading returned null.
        if (resId != 0) {
            Drawable drawable = DrawableResourceLoader.loadDrawable(view.getContext(), resId);
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            view.setImageDrawable(drawable);
        } else {
            view.setImageDrawable(null);
        }
        applyImageTint();
    }

    public void setImageTintList(ColorStateList tintList) {
        // TintConfig is created on first use; the has flag records that a value was set
        // explicitly, so even a null list counts as set.
        if (tintInfo == null) {
            tintInfo = new TintConfig();
        }
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;
        applyImageTint();
    }

    public void setImageTintMode(PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new TintConfig();
        }
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        applyImageTint();
    }

    public void applyImageTint() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        // Tinting is skipped until both a drawable and a tint configuration exist; the view's
        // current drawable state is passed along with them.
        if (drawable != null && tintInfo != null) {
            DrawableTinter.tintDrawable(drawable, tintInfo, view.getDrawableState());
        }
    }
}
