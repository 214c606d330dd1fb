/*
 * Watches touches on an anchor view and, once a drag leaves the view's bounds plus touch slop and
 * the subclass allows it, takes over the gesture: the view gets a synthetic cancel and later
 * events are forwarded to the popup's list view. Until then, a down posts a callback that stops
 * the parent from intercepting and a long-press callback, and an up, a cancel or an outside drag
 * removes both. The handled flag carries the current mode from one event to the next and is reset
 * when the view leaves its window.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Forwards touches on an anchor view to its popup once a long press or a drag out of the view starts.
 */
public abstract class PopupTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;

    public PopupTouchListener(View view) {
        this.view = view;

        view.setLongClickable(true);
        // Registering for attach-state changes lets detach reset the gesture state.
        view.addOnAttachStateChangeListener(this);

        final ViewConfiguration config = ViewConfiguration.get(view.getContext());
        touchSlop = config.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The long-press delay is the midpoint of the tap and system long-press timeouts; e.g. 100
        // ms and 400 ms give 250 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Pointer id taken from the down event, used to find the same finger during moves and passed
     * along when forwarding; detach sets it to -1.
     */
    public int activePointerId;
    public Runnable tapRunnable;
    public Runnable longPressRunnable;

    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;

    /**
     * Posted on down with the tap timeout, so a press held that long stops the view's ancestors
     * from intercepting the gesture.
     */
    public class ParentDisallowRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public abstract boolean canStartLongPress();

    /**
     * Runs after longPressTimeout; it clears pending callbacks, then, if the view is enabled, not
     * long-clickable and the subclass agrees, blocks parent interception, sends the view a
     * synthetic cancel to end its own handling, and sets handled so the next event is forwarded.
     */
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            cancelPendingCallbacks();
            final View view = PopupTouchListener.this.view;
            if (view.isEnabled() && !view.isLongClickable() && canStartLongPress()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);

                final long now = SystemClock.uptimeMillis();
                final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(e);
                e.recycle();

                handled = true;
            }
        }
    }

    /**
     * Null callbacks are skipped, so this may run before the first down has created them.
     */
    public final void cancelPendingCallbacks() {
        if (longPressRunnable != null) view.removeCallbacks(longPressRunnable);
        if (tapRunnable != null) view.removeCallbacks(tapRunnable);
    }

    /**
     * True while events go to the popup; onTouch sets it from its result and the long-press
     * callback sets it when it claims the gesture.
     */
    public boolean handled;

    public abstract TouchPopup getPopup();

    /**
     * Always returns true, so in onTouch !dismissPopup() is false and the result there rests on
     * the popup's answer alone.
     */
    public boolean dismissPopup() {
        final TouchPopup popup = getPopup();
        if (popup != null && popup.isShowing()) popup.dismiss();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // The return value also counts the previous mode, so the event that ends forwarding is
        // still reported as consumed.
        final boolean wasHandled = handled;
        boolean result = false;

        if (wasHandled) {
            // Forward the event to the popup's list in the list's own coordinates.
            boolean popupResult = false;
            final TouchPopup popup = getPopup();

            if (popup != null
                    && popup.isShowing()) {
                final PopupContentView contentView = (PopupContentView) popup.getListView();
                if (contentView != null
                        && contentView.isShown()) {

                    // The copy is moved into screen coordinates by adding the anchor's screen
                    // position, then into list coordinates by subtracting the list's; e.g. anchor
                    // at (100, 500), list at (80, 200) and touch (10, 20) give (30, 320).
                    MotionEvent viewEvent = MotionEvent.obtainNoHistory(e);
                    view.getLocationOnScreen(location);
                    viewEvent.offsetLocation(location[0], location[1]);
                    contentView.getLocationOnScreen(location);
                    viewEvent.offsetLocation(-location[0], -location[1]);

                    popupResult = contentView.forwardTouchEvent(viewEvent, activePointerId);

                    // The copy came from obtainNoHistory, so it is recycled here once forwarding
                    // is done.
                    viewEvent.recycle();

                    // An up or a cancel ends the forwarded gesture.
                    final int action = e.getActionMasked();
                    popupResult = popupResult && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
                }
            }

            // dismissPopup is only reached when forwarding failed or the gesture ended, and then
            // the popup is dismissed and result is false.
            result = popupResult || !this.dismissPopup();
        } else {
            boolean startedLongPress = false;

            if (view.isEnabled()) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Remembering the first pointer lets moves follow the same finger even if
                        // more pointers join.
                        activePointerId = e.getPointerId(0);

                        if (tapRunnable == null) {
                            tapRunnable = new ParentDisallowRunnable();
                        }
                        view.postDelayed(tapRunnable, tapTimeout);

                        if (longPressRunnable == null) {
                            longPressRunnable = new LongPressRunnable();
                        }
                        view.postDelayed(longPressRunnable, longPressTimeout);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        final int activeIndex = e.findPointerIndex(activePointerId);
                        if (activeIndex >= 0) {
                            final float x = e.getX(activeIndex);
                            final float y = e.getY(activeIndex);

                            // Inside means x in [-slop, width + slop) and y in [-slop, height +
                            // slop), in view-local coordinates; e.g. width 200 with slop 16 allows
                            // x from -16 up to but not including 216.
                            final boolean outside =
                                    !(x >= -touchSlop && y >= -touchSlop &&
                                            x < (view.getRight() - view.getLeft()) + touchSlop &&
                                            y < (view.getBottom() - view.getTop()) + touchSlop);

                            if (outside) {
                                // Deny all long presses in this gesture.
                                cancelPendingCallbacks();

                                // Don't let the parent intercept our events.
                                view.getParent().requestDisallowInterceptTouchEvent(true);

                                // startedLongPress is set by leaving the bounds here, not by time.
                                startedLongPress = true;
                            }
                        }
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL:
                        cancelPendingCallbacks();
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelPendingCallbacks();
                        break;
                }
            }

            // The takeover happens only when the subclass agrees; the synthetic cancel then ends
            // the view's own handling of this gesture.
            final boolean intercept = startedLongPress && canStartLongPress();
            if (intercept) {
                final long now = SystemClock.uptimeMillis();
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            result = intercept;
        }

        // Storing the result switches mode: once this returns true, the next event takes the
        // forwarding branch.
        handled = result;
        return result || wasHandled;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detach resets the mode and pointer, and only the tap callback is removed here.
        handled = false;
        activePointerId = -1;
        if (tapRunnable != null) {
            view.removeCallbacks(tapRunnable);
        }
    }

    /**
     * Reused buffer for getLocationOnScreen, so forwarding an event allocates no new array.
     */
    public final int[] location = new int[2];
}
