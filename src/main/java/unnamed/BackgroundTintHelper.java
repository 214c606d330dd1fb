/*
 * Keeps a view's background tint current from two sources and reapplies it after every change.
 * internalTint holds the list and mode set through setBackgroundTintList and
 * setBackgroundTintMode. backgroundTint holds a list looked up from the background resource id.
 * Every setter ends in applySupportBackgroundTint, which prefers the tint ViewCompat reports for
 * the view, then internalTint, then backgroundTint. loadFromAttributes seeds all of this from an
 * AttributeSet.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public class BackgroundTintHelper {
  public final View mView;
  public final ResourceManagerInternal drawableManager;

  public TintConfig internalTint;

  public TintConfig backgroundTint;

  /**
   * Scratch config reused by applySupportBackgroundTint so each call avoids an allocation; it is
   * fully reset before each use.
   */
  public TintConfig tmpInfo;
  /**
   * -1 means no background resource id is known; resetBackgroundState puts it back to -1.
   */
  public int backgroundResId = -1;

  public BackgroundTintHelper(View view) {
    mView = view;
    drawableManager = ResourceManagerInternal.a();
  }

  public void applySupportBackgroundTint() {
    final Drawable background = mView.getBackground();
    if (background != null) {
      // The view's own tint list and mode are only consulted while a resource-derived tint exists;
      // when backgroundTint is null, only internalTint can apply.
      if (backgroundTint != null) {
        if (tmpInfo == null) {
          tmpInfo = new TintConfig();
        }
        final TintConfig tintInfo = tmpInfo;
        // All four fields are cleared because tmpInfo still holds values from the previous call.
        tintInfo.tintList = null;
        tintInfo.hasTintMode = false;
        tintInfo.tintMode = null;
        tintInfo.hasTintList = false;

        WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewCompat.a_4;
        final ColorStateList tintList = ViewCompat.i.g(mView);
        if (tintList != null) {
          tintInfo.hasTintMode = true;
          tintInfo.tintList = tintList;
        }
        final PorterDuff.Mode mode = ViewCompat.i.h(mView);
        if (mode != null) {
          tintInfo.hasTintList = true;
          tintInfo.tintMode = mode;
        }

        // If ViewCompat supplies either a list or a mode, that result wins and this call applies
        // neither internalTint nor backgroundTint.
        if (tintInfo.hasTintMode || tintInfo.hasTintList) {
          ResourceManagerInternal.f(background, tintInfo, mView.getDrawableState());
          return;
        }
      }

      // internalTint takes priority over backgroundTint when both are set.
      if (internalTint != null) {
        ResourceManagerInternal.f(background, internalTint,
            mView.getDrawableState());
      } else if (backgroundTint != null) {
        ResourceManagerInternal.f(background, backgroundTint,
            mView.getDrawableState());
      }
    }
  }

  /**
   * Reports only what the two public setters stored, never the resource-derived tint; it is null
   * until one of them has run.
   */
  public ColorStateList getSupportBackgroundTintList() {
    return internalTint != null ? internalTint.tintList : null;
  }

  public PorterDuff.Mode getSupportBackgroundTintMode() {
    return internalTint != null ? internalTint.tintMode : null;
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    final Context context = mView.getContext();

    int[] styleable = StyleableIds.ViewBackgroundHelper;
    final AttributeArray values = AttributeArray.obtainWithStyle(context, attrs, styleable,
        defStyleAttr, 0);

    ViewCompat.n(mView, mView.getContext(), styleable, attrs, values.wrappedTypeArray, defStyleAttr, 0);
    try {
      if (values.hasValue(StyleableIds.ViewBackgroundHelper_android_background)) {
        // The id is kept so drawableManager.d can look up a tint list for it; a value that cannot
        // be read gives -1.
        backgroundResId = values.getResourceId(StyleableIds.ViewBackgroundHelper_android_background, -1);
        final ColorStateList tint = drawableManager.d(mView.getContext(),
            backgroundResId);
        // A null lookup leaves backgroundTint as it was.
        if (tint != null) {
          setInternalBackgroundTint(tint);
        }
      }

      if (values.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTint)) {
        // The tint list and mode from attributes go to ViewCompat.i instead of this helper's
        // fields.
        ViewCompat.i.q(mView, values.getColorStateList(StyleableIds.ViewBackgroundHelper_backgroundTint));
      }
      if (values.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTintMode)) {
        ViewCompat.i.r(mView, TintModes.parse(values.getInt(
             StyleableIds.ViewBackgroundHelper_backgroundTintMode, -1), null));
      }
    } finally {
      // Recycling in finally returns the typed array even if a read throws; values must not be
      // read after this.
      values.wrappedTypeArray.recycle();
    }
  }

  /**
   * Clearing the resource tint already reapplies, so the final call applies the tint a second
   * time.
   */
  public void resetBackgroundState() {
    backgroundResId = -1;
    setInternalBackgroundTint(null);
    applySupportBackgroundTint();
  }

  public void onSetBackgroundResource(int resId) {
    backgroundResId = resId;
    // A null drawableManager means no lookup is done, and the resource tint is cleared.
    setInternalBackgroundTint(drawableManager != null ? drawableManager.d(mView.getContext(), resId)
        : null);
    applySupportBackgroundTint();
  }

  /**
   * A null tint drops backgroundTint entirely, which also shuts off the ViewCompat branch in
   * applySupportBackgroundTint.
   */
  public void setInternalBackgroundTint(ColorStateList tint) {
    if (tint != null) {
      if (backgroundTint == null) {
        backgroundTint = new TintConfig();
      }
      backgroundTint.tintList = tint;
      backgroundTint.hasTintMode = true;
    } else {
      backgroundTint = null;
    }
    applySupportBackgroundTint();
  }

  /**
   * internalTint is created lazily, and the mode it already holds is kept, so the list and the
   * mode can be set independently.
   */
  public void setBackgroundTintList(ColorStateList tint) {
    if (internalTint == null) {
      internalTint = new TintConfig();
    }
    internalTint.tintList = tint;
    internalTint.hasTintMode = true;

    applySupportBackgroundTint();
  }

  /**
   * Any list already stored in internalTint is kept.
   */
  public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
    if (internalTint == null) {
      internalTint = new TintConfig();
    }
    internalTint.tintMode = tintMode;
    internalTint.hasTintList = true;

    applySupportBackgroundTint();
  }
}
