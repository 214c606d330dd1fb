/*
 * Each time window insets are applied, pads the activity's top layout by the top system-window
 * inset so its content starts below that inset.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewInsetsListener2 implements View.OnApplyWindowInsetsListener {
   public final SearchResultMediaPreviewActivity activity;

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      SearchResultMediaPreviewActivity activity = this.activity;
      List<Media> mediaList = SearchResultMediaPreviewActivity.mediaList;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      FrameLayout topLayout = (FrameLayout)activity.findViewCached(ViewIds2.topLayout);
      // Left, right and bottom padding are reset to 0 here, and the insets are returned unchanged.
      topLayout.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
      return insets;
   }

   public PreviewInsetsListener2(SearchResultMediaPreviewActivity activity) {
      this.activity = activity;
   }
}
