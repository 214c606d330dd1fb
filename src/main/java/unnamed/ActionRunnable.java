/*
 * Runs one of three deferred actions on a MediaInfoPreviewFragment, chosen by kind. Kind 1 fades
 * in the show-background view. Kind 0 hides the info content layout, syncs state to the activity
 * and reports the panel hidden. Kind 2 or any other value refreshes the info panel.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ActionRunnable implements Runnable {
  
  public final int kind;
  public final MediaInfoPreviewFragment owner;

  @Override
  public final void run() {
    int barID = ViewIds2.mediaInfoContentLayout;
    float transY = 0.0f;
    int defaultIndex;
    switch (kind) {
      case 1:
        MediaInfoPreviewFragment is = owner;
        defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
        // A null owner makes throw null raise a NullPointerException before any view is touched.
        if (is == null) {
          throw null;
        }
        View v2 = (View) is.getCachedView(ViewIds2.mediaInfoShowBackground);
        ViewExtensionsKt.fadeIn(v2, transY);
        break;
      case 0:
        is = owner;
        defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
        if (is == null) {
          throw null;
        }
        // Kind 0 does nothing once the fragment is no longer added, so a late run leaves its views
        // alone.
        if (owner.isAdded()) {
          FrameLayout l = (FrameLayout) is.getCachedView(barID);
          ViewExtensionsKt.setGone(l);
          is.syncStateToActivity();
          is.onInfoPanelHidden();
        }
        break;
      case 2:
        MediaInfoPreviewFragment r6 = owner;
        defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
        if (r6 == null) {
          throw null;
        }
        r6.refreshInfoPanel();
        break;
      default:
        is = owner;
        if (is == null) {
          throw null;
        }
        defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
        is.refreshInfoPanel();
    }
  }
  
  /**
   * Every branch stores the same fragment, so kind matters only in run.
   */
  public ActionRunnable(MediaInfoPreviewFragment obj, int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        owner = obj; 
        break;
      case 2:
        owner = obj;
        break;
      default:
        owner = obj;
        break;
      case 0:
        owner = obj;
        break;
    }
  }
}
