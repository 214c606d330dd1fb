/*
 * Feeds each frame of a ValueAnimator into the bottom sheet behavior's SheetShapeDrawable field h
 * as its interpolation, so the drawn sheet shape follows the animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final BottomSheetBehavior behavior;

  public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    BottomSheetBehavior bottomSheetBehavior = behavior;
    // The cast assumes a float animator; any other value type throws ClassCastException.
    float animatedValue = (float) valueAnimator.getAnimatedValue();
    SheetShapeDrawable shapeDrawable = bottomSheetBehavior.h;
    if (shapeDrawable != null) {
      shapeDrawable.setInterpolation(animatedValue);
    }
  }
}
