/*
 * In the fragment branch, n1 is the new scrollY. A threshold is derived from the content layout's
 * top margin minus the fragment's longer side scaled by val. The branch then snaps, shows or hides
 * the info panel. Each panel change is recorded as a panelState string and pushed with
 * syncStateToActivity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.boo.ui.adapter.preview.PreviewScrollView;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Ref;

/**
 * Kinds 0 to 3 record into a Ref.BooleanRef whether the view is scrolled to the top. Any
 * other kind, including the 4 set by the fragment constructor, drives the fragment's info panel.
 */
public final class ScrollChangeHandler
    implements View.OnScrollChangeListener {
  
  public final int kind;
  public final Object target;
  
  @Override
  public final void onScrollChange(View view, int n, int n1, int n2, int n3) {
    float val = 0.32999998F;
    int val2 = 50;
    boolean atTop = true;
    switch (kind) {
      default:
        MediaInfoPreviewFragment frag = (MediaInfoPreviewFragment) target;
        int defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
        int val3 = ViewIds2.mediaInfoContentLayout;
        if (frag == null)
          throw null;
        FrameLayout fragLay = (FrameLayout) frag.getCachedView(val3);
        ViewGroup.LayoutParams layParams = fragLay.getLayoutParams();
        ViewGroup.MarginLayoutParams margParams = null;
        if (layParams instanceof ViewGroup.MarginLayoutParams)
          margParams = (ViewGroup.MarginLayoutParams) layParams;
        // Without margin parameters, the top margin counts as 0.
        if (margParams == null) 
          n3 = 0;
        else
          n3 = margParams.topMargin;
        // Example: top margin 900 and longer side 1000 give a threshold of about 900 - 330 = 570.
        float threshold = (float)n3 - frag.getLongerSide() * val;
        // While the fragment animates, scroll events change nothing.
        if (!frag.shouldAnimate) {
          if (n1 >= val2) {
            // While pulling, a scrollY still short of the threshold is smoothly scrolled to the
            // threshold, and both flags are cleared.
            if (frag.isPulling && n1 < threshold) {
              PreviewScrollView pvs = (PreviewScrollView)frag.getCachedView(ViewIds2.previewScrollView);
              pvs.smoothScrollTo(0, (int)threshold);
              frag.isScrolling = false;
              frag.isPulling = false;
              break;
            } else if (frag.isScrolling && n1 <= threshold) {
              if (frag.panelPullTriggered) {
                frag.hideInfoPanel();
                frag.animatePanelScrollTo(0.0F);
                frag.panelState = "state_hide_info_panel";
              } else {
                frag.showInfoPanel();
                frag.animatePanelScrollTo(threshold);
                frag.panelState = "state_show_info_panel";
              }
              frag.syncStateToActivity();
              frag.isScrolling = false;
              break;
            } else if (Objects.equals(frag.panelState, "state_hide_info_panel") || 
                Objects.equals(frag.panelState, "state_normal")) {
              frag.showInfoPanel();
              frag.panelState = "state_show_info_panel";
              frag.syncStateToActivity();
              break;
            } else
              break;
          } else if (Objects.equals(frag.panelState, "state_show_info_panel")) {
            frag.hideInfoPanel();
            frag.panelState = "state_hide_info_panel";
            frag.syncStateToActivity();
          }
          break;
        }
        break;
      case 0:
        Ref.BooleanRef ScrollVal = (Ref.BooleanRef) target;
        List<?> pendingChildren = MediaBatchCopyDialog.pendingChildren;
        n3 = 0;
        // element becomes true exactly when scrollY is 0.
        ScrollVal.element = n1 != n3 ? false : atTop;
        break;
      case 1:
        ScrollVal = (Ref.BooleanRef) target;
        int flag = ChildrenCopyDialog.DEFAULT_FLAG2;
        n3 = 0;
        ScrollVal.element = n1 != n3 ? false : atTop;
        break;
      case 3:
        ScrollVal = (Ref.BooleanRef) target;
        flag = MediaPrivacyEditorDialog.DEFAULT_FLAG;
        n3 = 0;
        ScrollVal.element = n1 != n3 ? false : atTop;
        break;
      case 2:
        ScrollVal = (Ref.BooleanRef) target;
        flag = PrivacyEditorDialog.DEFAULT_STYLE_INDEX;
        n3 = 0;
        ScrollVal.element = n1 != n3 ? false : atTop;
    }
  }
  
  /**
   * Any kind other than 0 to 3 sends onScrollChange to the fragment branch, whose cast needs a
   * MediaInfoPreviewFragment target.
   */
  public ScrollChangeHandler(Ref.BooleanRef target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public ScrollChangeHandler(MediaInfoPreviewFragment target) {
    this.kind = 4;
    this.target = target;
  }
}
