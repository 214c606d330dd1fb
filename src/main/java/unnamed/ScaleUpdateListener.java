/*
 * Applies each animated value as both the X and Y scale of layout.c_3, so the view scales evenly.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  public final com.google.android.material.textfield.a layout;
  
  public ScaleUpdateListener(com.google.android.material.textfield.a layout)
  {
    this.layout = layout;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The animator must produce Float values; any other type makes this cast throw.
    float f= ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    layout.c_3.setScaleX(f);
    layout.c_3.setScaleY(f);
  }
}
