/*
 * Moves an AppBarLayout by hand from vertical drags and flings. f decides when to take over a
 * gesture: it records the down point and pointer, then sets isBeingDragged once the finger travels
 * more than the touch slop. s turns each further move into a new offset through consumeScroll, and
 * on release with nonzero velocity starts an OverScroller fling that run() advances. Both handlers
 * share the pointer id, last Y, drag flag and VelocityTracker, so state left by f carries into s.
 */
package com.netease.boo.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;
import androidx.core.math.MathUtils;

public final class TimeAppBarLayoutBehavior extends AppBarLayout.Behavior implements Runnable {

    /**
     * Obtained on a down event that passes the parent.p check and recycled on up or cancel in f
     * and on cancel in s. While it exists, each event is added to it for the fling velocity.
     */
    @Nullable
    public VelocityTracker velocityTracker = null;

    /**
     * Created on the first fling and reused after that; any new down event aborts the fling it is
     * running.
     */
    @Nullable
    public OverScroller flingScroller = null;

    /**
     * The parent and bar of the current fling are set just before the scroller is first created,
     * so run() finds them whenever flingScroller is non-null.
     */
    public CoordinatorLayout flingParent;
    public AppBarLayout flingAppBarLayout;

    /**
     * -1 marks that no pointer is tracked; findPointerIndex also returns -1 when an id is absent
     * from an event.
     */
    public final int invalidPointerId = -1;

    public int activePointerId = invalidPointerId;
    public int lastMotionY;
    public boolean isBeingDragged;
    /**
     * -1 means not read yet; whichever handler sees an event first fills it from
     * ViewConfiguration.
     */
    public int touchSlop = -1;

    public TimeAppBarLayoutBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean f(@NonNull CoordinatorLayout parent, @NonNull View view, @NonNull MotionEvent ev) {
        AppBarLayout appBarLayout = (AppBarLayout) view;

        if (touchSlop < 0) touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        // FIXME: Use the MotionEvent.getActionMasked() to restrict this method.
        int action = ev.getAction();

        /*
          Already dragging: intercept the move right away
         */
        if ((action == MotionEvent.ACTION_MOVE) && isBeingDragged) {
            // Once a drag has started, every further move is claimed without checking the slop
            // again.
            return true;
        }

        int y, x;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (flingScroller != null) flingScroller.abortAnimation();

                isBeingDragged = false;
                x = (int) ev.getX();
                y = (int) ev.getY();

                // When parent.p returns false for the down point, the event is left alone and no
                // tracker is started.
                if (!parent.p(appBarLayout, x, y))
                    return false;

                lastMotionY = y;

                activePointerId = ev.getPointerId(0);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == invalidPointerId) break;

                int activePointerIndex = ev.findPointerIndex(activePointerId);

                if (activePointerIndex == -1) break;

                y = (int) ev.getY(activePointerIndex);

                // Despite its name, this local is the distance from lastMotionY. For example, 200
                // and 188 give 12, which starts a drag when the scaled slop is 8.
                int touchSlop = Math.abs(lastMotionY - y);

                if (touchSlop > this.touchSlop) {
                    isBeingDragged = true;
                    lastMotionY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends tracking, so the next gesture has to begin with a new down
                // event.
                isBeingDragged = false;
                activePointerId = invalidPointerId;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = null;
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        // Unless a drag was already claimed above, the result comes from super.f after the shared
        // state is updated.
        return super.f(parent, appBarLayout, ev);

    }

    @Override
    public void run() {
        if (flingScroller == null) return;

        // Each step moves the bar to the scroller's current Y, clamped to the bar's range. It then
        // passes this Runnable to ViewCompat.d.m again, but only while computeScrollOffset still
        // returns true.
        if (flingScroller.computeScrollOffset()) {
            consumeScroll(flingParent, flingAppBarLayout,
                    flingScroller.getCurrY(), -flingAppBarLayout.getTotalScrollRange(), 0);
            ViewCompat.d.m(flingAppBarLayout, this);
        }
    }

    @Override
    public boolean s(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        AppBarLayout appBarLayout = (AppBarLayout) child;

        if (touchSlop < 0) touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        int deltaY, y, x;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // 手指重新放下时，终止动画
                if (flingScroller != null) flingScroller.abortAnimation();

                x = (int) ev.getX();
                y = (int) ev.getY();

                if (!parent.p(appBarLayout, x, y))
                    return false;

                lastMotionY = y;

                activePointerId = ev.getPointerId(0);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The pointer id may come from f's down handling, because the field is shared.
                int activePointerIndex = ev.findPointerIndex(activePointerId);

                if (activePointerIndex == -1) return false;

                y = (int) ev.getY(activePointerIndex);
                deltaY = lastMotionY - y;

                // When the slop is first crossed, it is subtracted so the bar does not jump.
                // Example: lastMotionY 100, y 85 and slop 8 give deltaY 15, which is reduced to 7.
                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }

                if (isBeingDragged) {
                    lastMotionY = y;

                    // deltaY is positive when the finger moves up, so the target is the value of
                    // t() lowered by that amount.
                    consumeScroll(parent, appBarLayout, t() - deltaY, -appBarLayout.getTotalScrollRange(), 0);
                }

                break;

            case MotionEvent.ACTION_UP:

                final VelocityTracker velocityTracker = this.velocityTracker;

                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);

                    // A 1000 ms unit gives pixels per second, the velocity passed to fling.
                    velocityTracker.computeCurrentVelocity(1000);

                    // 传递给动画的数据
                    final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);

                    // A zero velocity leaves the bar where the drag left it.
                    if (initialVelocity != 0) {
                        flingParent = parent;
                        flingAppBarLayout = appBarLayout;

                        if (flingScroller == null) {
                            flingScroller = new OverScroller(appBarLayout.getContext());
                        }
                        OverScroller scroller = flingScroller;
                        if (scroller == null) break;

                        // Only Y moves. It starts at t() and is bounded by the same range
                        // consumeScroll clamps to.
                        scroller.fling(0, t(), 0, initialVelocity, 0, 0, -appBarLayout.getTotalScrollRange(), 0);

                        if (scroller.computeScrollOffset()) {
                            ViewCompat.d.m(appBarLayout, this);
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the drag state and releases the tracker without starting a fling.
                isBeingDragged = false;
                activePointerId = invalidPointerId;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                }
                this.velocityTracker = null;
                break;

        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return true;
    }

    /**
     * Returns curOffset minus the clamped target, or 0 when nothing is written. Example: with a
     * range of -300 to 0, t() giving -100 and an offset of 50, the target clamps to 0 and the
     * result is -100. Nothing changes when minOffset is 0 or when t() lies outside the range.
     */
    public final int consumeScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout header,
                                   int offset,
                                   int minOffset,
                                   int maxOffset) {
        int curOffset = t();
        int consumed = 0;

        if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
            offset = MathUtils.clamp(offset, minOffset, maxOffset);
            if (curOffset != offset) {
                v(offset);
                E(coordinatorLayout, header, 0);
                consumed = curOffset - offset;
            }
        }

        return consumed;
    }
}
