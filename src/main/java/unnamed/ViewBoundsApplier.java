/*
 * Sets a view's four bounds in one call through View.setLeftTopRightBottom; after the first
 * NoSuchMethodError a static flag stops every later attempt.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsApplier extends ViewBoundsApplierBase {
   public static boolean leftTopRightSupported = true;

   @Override
   @SuppressLint({"NewApi"})
   public void apply(View view, int left, int top, int right, int bottom) {
      if(leftTopRightSupported) {
         try {
            view.setLeftTopRightBottom(left, top, right, bottom);
         } catch (NoSuchMethodError e) {
            // On that failure this method leaves the view's bounds unchanged.
            leftTopRightSupported = false;
         }
      }

   }
}
