/*
 * Click handler for the upload preview. In landscape it marks the rotation as manual and requests
 * portrait; in any other orientation it behaves like the back button.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.upload.UploadPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationToggleClick extends Lambda<Unit> implements Function1<View, Unit> {

  public final UploadPreviewActivity activity;

  public OrientationToggleClick(UploadPreviewActivity uploadPreviewActivity) {
    super(1);
    this.activity = uploadPreviewActivity;
  }

  @Override
  public Unit invoke(View view) {
    UploadPreviewActivity uploadPreviewActivity = activity;
    Unit unit = Unit.INSTANCE;
    Intrinsics.checkNotNullParameter(view, "it");
    // In landscape, rotate back to portrait; otherwise leave the screen
    if (uploadPreviewActivity.getResources().getConfiguration().orientation == 2) {
      // The flag is set before portrait is requested, so it is already true when the rotation
      // follows.
      uploadPreviewActivity.getOrientationHelper().manualRotation = true;
      // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
      uploadPreviewActivity.setRequestedOrientation(1);
    } else {
      uploadPreviewActivity.onBackPressed();
    }
    Unit result = unit;
    return result;
  }
}
