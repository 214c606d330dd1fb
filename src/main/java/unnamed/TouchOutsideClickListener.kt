package unnamed

import android.view.View

/**
 * A tap on LoadingBottomSheetDialog's touch_outside area, above the sheet, cancels the dialog when
 * it is cancelable, showing, and set to cancel on an outside touch.
 */
class TouchOutsideClickListener(private val dialog: LoadingBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.cancelable && dialog.isShowing && dialog.canceledOnTouchOutside) {
            dialog.cancel()
        }
    }
}
