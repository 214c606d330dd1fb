/*
 * On each frame, passes the interpolated time to SwipeRefreshLayout.setAnimationProgress and
 * leaves the Transformation untouched, so the layout makes its own visual change.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeProgressAnimation extends Animation
{
  public final SwipeRefreshLayout layout;
  
  public SwipeProgressAnimation(SwipeRefreshLayout paramSwipeRefreshLayout)
  {
    layout = paramSwipeRefreshLayout;
  }
  
  @Override
  public void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    layout.setAnimationProgress(paramFloat);
  }
}
