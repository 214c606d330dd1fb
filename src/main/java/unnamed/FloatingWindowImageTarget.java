package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow;

/**
 * When the image loads, it is shown in the fragment's floating-window view, the close button is
 * shown or hidden, and the window fades in.
 */
public final class FloatingWindowImageTarget extends SizedTarget {
   public final TimeFragment fragment;
   public final ActivityFloatingWindow window;

   public FloatingWindowImageTarget(TimeFragment fragment, ActivityFloatingWindow window) {
      this.fragment = fragment;
      this.window = window;
   }

   @Override
   public void onResourceReady(Object resource, ResultMatcher transition) {
      Intrinsics.checkParameterIsNotNull(resource, "resource");
      TimeFragmentBinding binding = this.fragment.viewBinding;
      // The fragment's viewBinding must be set before the load completes, or this throws.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
         throw null;
      }

      ((ImageView)binding.activityFloatingWindowImageView).setImageDrawable((Drawable)resource);
      // Comparing with true means a null clientCanClose hides the close button.
      if (Intrinsics.areEqual(this.window.clientCanClose, true)) {
         binding = this.fragment.viewBinding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
         }

         ImageView closeImageView = (ImageView)binding.activityFloatingWindowCloseImageView;
         Intrinsics.checkExpressionValueIsNotNull(closeImageView, "viewBinding.activityFloatingWindowCloseImageView");
         ViewExtensionsKt.fadeInWithDefaults(closeImageView, 0.0F, 1);
      } else {
         binding = this.fragment.viewBinding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
         }

         ImageView closeImageView = (ImageView)binding.activityFloatingWindowCloseImageView;
         Intrinsics.checkExpressionValueIsNotNull(closeImageView, "viewBinding.activityFloatingWindowCloseImageView");
         ViewExtensionsKt.setGone(closeImageView);
      }

      // The layout fades in last, after the image and the close button are already set.
      binding = this.fragment.viewBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
         throw null;
      }

      ConstraintLayout layout = (ConstraintLayout)binding.activityFloatingWindowLayout;
      Intrinsics.checkExpressionValueIsNotNull(layout, "viewBinding.activityFloatingWindowLayout");
      ViewExtensionsKt.fadeInWithDefaults(layout, 0.0F, 1);
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
   }
}
