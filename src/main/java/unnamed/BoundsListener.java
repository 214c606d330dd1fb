/*
 * Receives a view together with the four edge coordinates from a layout change.
 */
package unnamed;

import android.view.View;

public interface BoundsListener {
  void onLayoutChanged(View view, int left, int top, int right, int bottom);
}
