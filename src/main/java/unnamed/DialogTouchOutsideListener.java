/*
 * Forwards touches on a dialog's window that land outside its content view to the Dialog, so the
 * dialog's outside-touch handling can react. Touches inside the content area are left to normal
 * view dispatch.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches that fall outside the dialog's content view to the {@link Dialog}.
 */
public class DialogTouchOutsideListener implements View.OnTouchListener {
	public final Dialog mDialog;
	/**
	 * Offset of the window content, added to the content view's own left and top to place its area
	 * in the touch event's coordinates.
	 */
	public final int mLeft, mTop;
	public final int mTouchSlop;

	public DialogTouchOutsideListener(Dialog dialog, Rect windowOffset) {
		mDialog = dialog;
		mLeft = windowOffset.left;
		mTop = windowOffset.top;
		// Window touch slop scaled for the screen density. It is used to push the synthetic event
		// past that margin.
		mTouchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Builds the content area in event coordinates. For example, an offset of (10, 20) with
		// the content at left 0 and width 300 gives an x range of 10 to 310.
		View contentView = view.findViewById(android.R.id.content);
		final int left = mLeft + contentView.getLeft();
		final int right = left + contentView.getWidth();
		final int top = mTop + contentView.getTop();
		final int bottom = top + contentView.getHeight();
		final RectF contentArea = new RectF(left, top, right, bottom);

		// A touch inside the content is not consumed, so it still reaches the dialog's views.
		if (contentArea.contains(motionEvent.getX(), motionEvent.getY())) {
			return false;
		}

		// Works on a copy so the original event is left unchanged. On API 28 and above the copy
		// keeps ACTION_OUTSIDE.
		MotionEvent newEvent = MotionEvent.obtain(motionEvent);
		newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			newEvent.setAction(MotionEvent.ACTION_DOWN);

			// Before API 28 the event is sent as a down event placed just outside the window.
			final int properlySize = -mTouchSlop - 1;
			// Places the event one pixel beyond the slop margin. For example, a slop of 16 gives
			// (-17, -17), which the dialog reads as outside its window.
			newEvent.setLocation(properlySize, properlySize);
		}

		// Reports a click on the view, then returns whatever the dialog's onTouchEvent returns as
		// the consumed flag.
		view.performClick();
		return mDialog.onTouchEvent(newEvent);
	}
}
