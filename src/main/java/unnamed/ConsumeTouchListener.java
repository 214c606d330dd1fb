/*
 * Touch listener that returns true for every event, so Android counts each touch as handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener
  implements View.OnTouchListener {
  /**
   * A shared instance, since the listener keeps no state.
   */
  public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

  public ConsumeTouchListener() {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    int LoadingBottomSheetDialog_LOADING_PROGRESSINITIAL_STATE = LoadingBottomSheetDialog.INITIAL_STATE;

    return true;
  }
}
