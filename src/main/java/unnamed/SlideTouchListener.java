/*
 * Turns vertical drags on a view into slide callbacks on the host, passing all other gestures to
 * the view itself. Every piece of gesture state lives in Kotlin Ref boxes supplied by the creator,
 * so it lasts across onTouch calls and can be seen outside this listener. A down event resets the
 * state. Moves lock a direction once vertical travel passes 50 px and then report deltas, and the
 * up event reports the outcome against a 200 px threshold before clearing the locks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Ref;
import android.content.res.Configuration;

public final class SlideTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last down event, used as the origin for dx, dy and the
     * up-event distance.
     */
    public final Ref.FloatRef lastDownX;
    public final Ref.FloatRef lastDownY;
    /**
     * At most one of the two direction locks is set at a time; each is set by a move event and
     * cleared on the up event or by slideLocked.
     */
    public final Ref.BooleanRef lockDownSlide;
    public final Ref.BooleanRef lockUpSlide;
    public final TouchInteractionHolder host;
    public final View interactiveView;
    /**
     * Moves are only interpreted as slides while this is true; it is cleared when a second finger
     * shows up without a lock and is set again on the up event.
     */
    public final Ref.BooleanRef lockSingleFinger;
    public final Ref.FloatRef lastMoveX;
    public final Ref.FloatRef lastMoveY;
    public final Ref.FloatRef startMoveX;
    public final Ref.FloatRef startMoveY;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Ref.FloatRef lastDownX = this.lastDownX;
        Ref.FloatRef lastDownY = this.lastDownY;
        Ref.BooleanRef lockDownSlide = this.lockDownSlide;
        Ref.BooleanRef lockUpSlide = this.lockUpSlide;
        TouchInteractionHolder host = this.host;
        View view = interactiveView;
        Ref.BooleanRef lockSingleFinger = this.lockSingleFinger;
        Ref.FloatRef lastMoveX = this.lastMoveX;
        Ref.FloatRef lastMoveY = this.lastMoveY;
        Ref.FloatRef startMoveX = this.startMoveX;
        Ref.FloatRef startMoveY = this.startMoveY;
        // dx and dy are measured from the down point before any update, so on the down event
        // itself they are stale and go unused.
        int pointerCount = event.getPointerCount();
        float dx = event.getRawX() - lastDownX.element;
        float dy = event.getRawY() - lastDownY.element;
        boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lockDownSlide.element = false;
            lockUpSlide.element = false;
            host.multiTouch = false;
            lastDownX.element = event.getRawX();
            lastDownY.element = event.getRawY();
            // Stops the parent from intercepting the moves that follow. The view also gets the
            // down event so its own gestures can start, and returning true keeps later events
            // coming here.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            view.onTouchEvent(event);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once a secondary pointer has lifted, every further move is swallowed until the next
            // down event clears multiTouch.
            if (host.multiTouch) {
                return true;
            }
            // In landscape no slide is tracked; the parent may intercept again and the view
            // handles the move.
            if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return view.onTouchEvent(event);
            }
            // Entered with several pointers, or after single-finger mode was turned off. An active
            // lock is ended with code 180 and zero deltas, and that end call repeats on each such
            // move.
            if (pointerCount != 1 || !lockSingleFinger.element) {
                if (lockDownSlide.element) {
                    TouchInteractionHolder.TouchCallback callback = host.callback;
                    if (callback != null) {
                        callback.onDownSlide(0.0f, 0.0f, 0.0f, 180);
                    }
                    return true;
                }
                if (lockUpSlide.element) {
                    TouchInteractionHolder.TouchCallback callback2 = host.callback;
                    if (callback2 != null) {
                        callback2.onUpSlide(0.0f, 0.0f, 0.0f, 180);
                    }
                    return true;
                }
                if (!lockDownSlide.element && !lockUpSlide.element) {
                    // Clearing this sends the rest of the gesture to the view even after it drops
                    // back to one finger.
                    lockSingleFinger.element = false;
                    return view.onTouchEvent(event);
                }
                return false;
            }
            // While the host has slides locked, locks are dropped and moves go to the view.
            if (host.slideLocked) {
                lockDownSlide.element = false;
                lockUpSlide.element = false;
                return view.onTouchEvent(event);
            }
            // Starts a downward slide once the finger is more than 50 px below the down point.
            // Example: down at y 300 and a move to y 360 gives dy 60, so code 177 is sent and the
            // start and last points are set to this position.
            if (!lockDownSlide.element && !lockUpSlide.element && event.getRawY() - lastDownY.element > 0.0f && Math.abs(dy) > 50.0f) {
                TouchInteractionHolder.TouchCallback callback3 = host.callback;
                if (callback3 != null) {
                    callback3.onDownSlide(0.0f, 0.0f, 0.0f, 177);
                }
                lockDownSlide.element = true;
                lastMoveX.element = event.getRawX();
                lastMoveY.element = event.getRawY();
                startMoveX.element = event.getRawX();
                startMoveY.element = event.getRawY();
            }
            // The mirror case for upward travel. It cannot fire on the same event as the downward
            // case, because that one has just set lockDownSlide.
            if (!lockUpSlide.element && !lockDownSlide.element && event.getRawY() - lastDownY.element < 0.0f && Math.abs(dy) > 50.0f) {
                lockUpSlide.element = true;
                TouchInteractionHolder.TouchCallback callback4 = host.callback;
                if (callback4 != null) {
                    callback4.onUpSlide(0.0f, 0.0f, 0.0f, 177);
                }
                lastMoveX.element = event.getRawX();
                lastMoveY.element = event.getRawY();
                startMoveX.element = event.getRawX();
                startMoveY.element = event.getRawY();
            }
            // More than 30 px of horizontal travel before any vertical lock hands the gesture back
            // to the parent and the view.
            if (!lockDownSlide.element && !lockUpSlide.element && Math.abs(dx) > 30.0f) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return view.onTouchEvent(event);
            }
            // Reports the x and y change since the previous move and the total y since the slide
            // began, with code 178; on the move that set the lock these values are 0.
            if (lockDownSlide.element) {
                TouchInteractionHolder.TouchCallback callback5 = host.callback;
                if (callback5 != null) {
                    callback5.onDownSlide(event.getRawX() - lastMoveX.element, event.getRawY() - lastMoveY.element, event.getRawY() - startMoveY.element, 178);
                }
            }
            if (lockUpSlide.element) {
                TouchInteractionHolder.TouchCallback callback6 = host.callback;
                if (callback6 != null) {
                    callback6.onUpSlide(event.getRawX() - lastMoveX.element, event.getRawY() - lastMoveY.element, event.getRawY() - startMoveY.element, 178);
                }
            }
            lastMoveX.element = event.getRawX();
            lastMoveY.element = event.getRawY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releases the parent, then decides by the distance from the down point. Example: a
            // downward slide from y 300 to 550 gives 250, which is at least 200, so code 180 is
            // sent; ending at 420 gives 120, so code 179 is sent.
            view.getParent().requestDisallowInterceptTouchEvent(false);
            if (lockDownSlide.element && Math.abs(dy) >= 200.0f) {
                TouchInteractionHolder.TouchCallback callback7 = host.callback;
                if (callback7 != null) {
                    callback7.onDownSlide(0.0f, 0.0f, 0.0f, 180);
                }
                handled = true;
            } else if (lockUpSlide.element && Math.abs(dy) >= 200.0f) {
                TouchInteractionHolder.TouchCallback callback8 = host.callback;
                if (callback8 != null) {
                    callback8.onUpSlide(0.0f, 0.0f, 0.0f, 180);
                }
                handled = true;
            } else if (lockDownSlide.element && Math.abs(dy) < 200.0f) {
                TouchInteractionHolder.TouchCallback callback9 = host.callback;
                if (callback9 != null) {
                    callback9.onDownSlide(0.0f, 0.0f, 0.0f, 179);
                }
                handled = true;
            } else if (lockUpSlide.element && Math.abs(dy) < 200.0f) {
                TouchInteractionHolder.TouchCallback callback10 = host.callback;
                if (callback10 != null) {
                    callback10.onUpSlide(0.0f, 0.0f, 0.0f, 179);
                }
                handled = true;
            } else {
                handled = view.onTouchEvent(event);
            }
            // Resets the state so the next gesture starts unlocked, in single-finger mode.
            lockUpSlide.element = false;
            lockDownSlide.element = false;
            lockSingleFinger.element = true;
            return handled;
        } else {
            // ORing with 65280 sets bits 8 to 15, where MotionEvent packs the pointer index, so
            // this one comparison matches the action whichever pointer caused it.
            if ((event.getAction() | 65280) == 65286) {
                host.multiTouch = true;
                return true;
            }
            // Any other action goes to the view unchanged.
            return view.onTouchEvent(event);
        }
    }

    /**
     * Stores the shared boxes as given, so changes made here are visible to every holder of the
     * same Ref objects.
     */
    public SlideTouchListener(Ref.FloatRef lastDownX, Ref.FloatRef lastDownY, Ref.BooleanRef lockDownSlide, Ref.BooleanRef lockUpSlide, TouchInteractionHolder host, View interactiveView, Ref.BooleanRef lockSingleFinger, Ref.FloatRef lastMoveX, Ref.FloatRef lastMoveY, Ref.FloatRef startMoveX, Ref.FloatRef startMoveY) {
        this.lastDownX = lastDownX;
        this.lastDownY = lastDownY;
        this.lockDownSlide = lockDownSlide;
        this.lockUpSlide = lockUpSlide;
        this.host = host;
        this.interactiveView = interactiveView;
        this.lockSingleFinger = lockSingleFinger;
        this.lastMoveX = lastMoveX;
        this.lastMoveY = lastMoveY;
        this.startMoveX = startMoveX;
        this.startMoveY = startMoveY;
    }
}
