/*
 * Prepares a splash screen when its animator starts. It first runs an optional callback, then
 * switches the window to a stable fullscreen layout with hidden bars. It then resets the splash
 * image to full scale and zero alpha, pivoted at a third of the screen's width and height. Cancel,
 * end and repeat only check that their argument is non-null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.netease.boo.util.view.SplashScreenView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SplashAnimatorListener2 implements Animator.AnimatorListener {
   public final Window window;
   public final SplashScreenView splashView;
   public final Function0 onStartCallback;
   /**
    * Flags from the creator, ORed with the fullscreen flags so they are kept when the visibility
    * is set.
    */
   public final int systemUiFlags;

   public SplashAnimatorListener2(Window window, SplashScreenView splashView, Function0 onStartCallback, int systemUiFlags) {
      this.window = window;
      this.splashView = splashView;
      this.onStartCallback = onStartCallback;
      this.systemUiFlags = systemUiFlags;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Intrinsics.checkNotNullParameter(animator, "animator");
      View decorView = this.window.getDecorView();
      Function0 callback = this.onStartCallback;
      if (callback != null) {
         // The callback runs before the visibility change and image reset, and is skipped when
         // null.
         callback.invoke();
      }

      // Stable fullscreen layout with hidden navigation and status bars
      decorView.setSystemUiVisibility(this.systemUiFlags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
      // The pivot sits at one third of the display width and height, e.g. 360 by 640 on a 1080 by
      // 1920 display, so scaling keeps that point fixed.
      this.splashView.binding.splashImage.setPivotX(this.splashView.getResources().getDisplayMetrics().widthPixels / 3.0F);
      this.splashView.binding.splashImage.setPivotY(this.splashView.getResources().getDisplayMetrics().heightPixels / 3.0F);
      this.splashView.binding.splashImage.setScaleX(1.0F);
      this.splashView.binding.splashImage.setScaleY(1.0F);
      // Unscaled but fully transparent, so the image is hidden when the animation begins.
      this.splashView.binding.splashImage.setAlpha(0.0F);
   }
}
