/*
 * Glide target that shows a loaded floating-window image in the fragment. When the drawable
 * arrives, it goes into the image view. The close button is then faded in or removed, depending on
 * the window's clientCanClose value, and last of all the whole floating-window layout fades in.
 * The fragment's viewBinding is read again before each use, and a binding that was never set
 * throws instead of being skipped.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow;
import kotlin.jvm.internal.Intrinsics;

public final class FloatingWindowImageTarget extends CustomTarget<Drawable> {
   public final TimeFragment fragment;
   public final ActivityFloatingWindow window;

   public FloatingWindowImageTarget(TimeFragment fragment, ActivityFloatingWindow window) {
      this.fragment = fragment;
      this.window = window;
   }

   @Override
   public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      Intrinsics.checkParameterIsNotNull(resource, "resource");
      TimeFragmentBinding binding = this.fragment.viewBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
         throw null;
      }

      binding.activityFloatingWindowImageView.setImageDrawable(resource);
      // Comparing against true means that both false and null remove the close button; only an
      // explicit true shows it.
      if (Intrinsics.areEqual(this.window.clientCanClose, true)) {
         binding = this.fragment.viewBinding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
         }

         ImageView closeImageView = binding.activityFloatingWindowCloseImageView;
         Intrinsics.checkExpressionValueIsNotNull(closeImageView, "viewBinding.activityFloatingWindowCloseImageView");
         ViewExtensionsKt.fadeIn(closeImageView);
      } else {
         binding = this.fragment.viewBinding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
         }

         ImageView closeImageView = binding.activityFloatingWindowCloseImageView;
         Intrinsics.checkExpressionValueIsNotNull(closeImageView, "viewBinding.activityFloatingWindowCloseImageView");
         ViewExtensionsKt.setGone(closeImageView);
      }

      binding = this.fragment.viewBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
         throw null;
      }

      // The layout fades in last, after the image and the close button are already set, so it
      // appears already filled.
      ConstraintLayout layout = binding.activityFloatingWindowLayout;
      Intrinsics.checkExpressionValueIsNotNull(layout, "viewBinding.activityFloatingWindowLayout");
      ViewExtensionsKt.fadeIn(layout);
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
   }
}
