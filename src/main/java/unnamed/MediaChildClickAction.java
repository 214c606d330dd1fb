/*
 * Handles a click by opening the fragment's description edit dialog for its current media and
 * child, on behalf of the stored user.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaChildClickAction extends Lambda implements Function1 {
   public final MediaInfoPreviewFragment fragment;
   public final User user;

   @Override
   public Object invoke(Object view) {
      Intrinsics.checkNotNullParameter((View)view, "it");
      MediaInfoPreviewFragment fragment = this.fragment;
      Media media = fragment.media;
      // Both media and currentChild must already be set on the fragment; a null one throws the
      // Kotlin uninitialized-property exception naming that field, so the throw null lines are
      // never reached.
      if (media != null) {
         Child currentChild = fragment.currentChild;
         if (currentChild != null) {
            MediaInfoPreviewFragment.showDescEditDialog(fragment, media, currentChild, this.user);
            return Unit.INSTANCE;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentChild");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("media");
         throw null;
      }
   }

   public MediaChildClickAction(MediaInfoPreviewFragment fragment, User user) {
      // The 1 is the function's arity, matching the single view argument.
      super(1);
      this.fragment = fragment;
      this.user = user;
   }
}
