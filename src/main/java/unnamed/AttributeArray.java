/*
 * Wraps a TypedArray of styled attributes read from a Context and reads its values by attribute
 * index. Most getters pass straight through to the TypedArray. Color state lists, drawables and
 * fonts are first resolved from the attribute's resource id through resource loaders, and some of
 * them fall back to the TypedArray's own lookup. An instance is built by obtain or obtainWithStyle
 * and then queried with the getters, and it keeps the Context and TypedArray for its whole
 * lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A type safe array.
 * 处理了资源文件加载的逻辑
 *
 * @see TypedArray
 */
public class AttributeArray {

    public final Context context;

    public final TypedArray typedArray;

    /**
     * Scratch TypedValue handed to the font loader. getFont creates it on its first lookup, and
     * later lookups through the same instance reuse it.
     */
    public TypedValue tempValue;

    public AttributeArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Reads the attributes listed in styleableId from attributeSet against the context's theme,
     * with no default style attribute or style resource.
     */
    public static AttributeArray obtain(Context context, AttributeSet attributeSet, int[] styleableId) {
        return new AttributeArray(context, context.obtainStyledAttributes(attributeSet, styleableId));
    }

    /**
     * Same as obtain, but defStyleAttr and defStyleRes can supply values that the AttributeSet
     * leaves unset.
     */
    public static AttributeArray obtainWithStyle(Context context, AttributeSet attributeSet, int[] styleableId, int defStyleAttr, int defStyleRes) {
        return new AttributeArray(context, context.obtainStyledAttributes(attributeSet, styleableId, defStyleAttr, defStyleRes));
    }

    /**
     * @see TypedArray#getBoolean(int, boolean)
     */
    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    /**
     * @see TypedArray#getColor(int, int)
     */
    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    /**
     * @see TypedArray#getColorStateList(int)
     */
    public ColorStateList getColorStateList(int index) {
        // A resource id of 0 means the attribute is an inline value rather than a reference, so
        // the loader is skipped. A null result from the loader also falls through to the
        // TypedArray's own color state list.
        if (typedArray.hasValue(index)) {
            final int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                final ColorStateList value = DrawableResourceLoader.getColorStateList(context, resId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * @see TypedArray#getDimension(int, float)
     */
    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    /**
     * @see TypedArray#getDimensionPixelOffset(int, int)
     */
    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    /**
     * @see TypedArray#getDimensionPixelSize(int, int)
     */
    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    /**
     * @see TypedArray#getDrawable(int)
     */
    public Drawable getDrawable(int index) {
        // Unlike getColorStateList, a referenced drawable is resolved only through the loader, and
        // its result is returned as is, even when null, with no fallback.
        if (typedArray.hasValue(index)) {
            final int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return DrawableResourceLoader.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * @see TypedArray#getDrawable(int)
     */
    public Drawable getCachedDrawable(int index) {
        // Resolves the reference through the shared DrawableManager while holding that manager's
        // lock, so concurrent callers take turns on its resource manager. Absent or inline values
        // return null here, whereas getDrawable falls back to the TypedArray.
        if (typedArray.hasValue(index)) {
            final int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                final DrawableManager manager = DrawableManager.get();
                final Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.getDrawable(context, resId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * @see TypedArray#getFont(int)
     */
    public Typeface getFont(int index, int style, ProgressCallback.FontCallback fontCallback) {
        // An id of 0 means the attribute is absent or is not a reference, and the method returns
        // null. A restricted context also returns null without loading anything.
        final int resId = typedArray.getResourceId(index, 0);
        if (resId != 0) {
            if (tempValue == null) {
                tempValue = new TypedValue();
            }
            final ThreadLocal<TypedValue> valueCache = ProgressCallback.TYPED_VALUE_CACHE;
            return !context.isRestricted()
                    ? ProgressCallback.loadFont(context, resId, tempValue, style, fontCallback, null, true, false)
                    : null;
        }
        return null;
    }

    /**
     * @see TypedArray#getInt(int, int)
     */
    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    /**
     * @see TypedArray#getLayoutDimension(int, int)
     */
    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    /**
     * @see TypedArray#getResourceId(int, int)
     */
    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    /**
     * @see TypedArray#getString(int)
     */
    public String getString(int index) {
        return typedArray.getString(index);
    }

    /**
     * @see TypedArray#getText(int)
     */
    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    /**
     * @see TypedArray#hasValue(int)
     */
    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

}
