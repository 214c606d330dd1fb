/*
 * Routes a permission request's outcome to the avatar selector screen. A grant makes it check
 * permissions and load. A plain denial and a list of denied permissions both lead to the same
 * denied display.
 */
package unnamed;

import com.netease.boo.ui.AvatarSelectorActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarPermissionCallback2 extends PermissionRequester.Callback {
   public final AvatarSelectorActivity activity;

   public AvatarPermissionCallback2(AvatarSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onGranted() {
      this.activity.checkPermissionsAndLoad();
   }

   @Override
   public void onDenied() {
      this.activity.showPermissionDenied();
   }

   @Override
   public void onDeniedPermissions(ArrayList<String> denied) {
      Intrinsics.checkNotNullParameter(denied, "denied");
      this.activity.showPermissionDenied();
   }
}
