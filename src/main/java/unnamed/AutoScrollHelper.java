/*
 * Scrolls a view on its own while a touch rests near its edges, turning the touch position into a
 * signed velocity per axis and feeding it through a time-based ramp. onTouch computes target
 * velocities on down and move and stores them in the shared ClampedScroller. It starts
 * ScrollRunnable when the helper is idle and scrolling is possible. Up and cancel call
 * stopScrolling, which begins a ramp-down. ScrollRunnable reposts itself on every animation frame
 * and scrolls by a delta derived from computeProgress and elapsed time. canScrollInDirection and
 * the runnable cast this to ListViewAutoScrollHelper, so any other subclass fails at that cast.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

public abstract class AutoScrollHelper implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * True while a scroll cycle runs; cleared by the runnable when scrolling ends, or by
     * stopScrolling if the runnable has not yet run.
     */
    public boolean active;
    public boolean enabled;
    public int delay;
    public final View view;
    /**
     * Set after the first start in a gesture, so a restart later in the same gesture skips the
     * delay; reset on ACTION_DOWN.
     */
    public boolean delayScheduled;
    public Runnable scrollRunnable;
    /**
     * Set on ACTION_DOWN and consumed by the runnable's first scroll step, so at most one cancel
     * event is sent per gesture.
     */
    public boolean sendCancelEvent;
    /**
     * Set when scrolling is requested; the runnable uses it to reset the scroller timing on its
     * first run, and stopScrolling uses it to stop at once before any timing exists.
     */
    public boolean justStarted;
    public final ClampedScroller scroller;
    public final Interpolator interpolator;
    /**
     * Every per-axis array below uses index 0 for horizontal and index 1 for vertical, matching
     * the direction argument of computeTargetVelocity.
     */
    public float[] edgeRatio;
    public float[] maxEdgeRatio;
    public float[] velocityScale;
    public float[] minVelocity;
    public float[] maxVelocity;
    public int edgeType;

    public AutoScrollHelper(View targetView) {
        this.scroller = new ClampedScroller();
        this.interpolator = new AccelerateInterpolator();
        this.edgeRatio = new float[]{0.0F, 0.0F};
        // 3.4028235E38F is Float.MAX_VALUE, so by default there is no cap.
        this.maxEdgeRatio = new float[]{3.4028235E38F, 3.4028235E38F};
        this.velocityScale = new float[]{0.0F, 0.0F};
        this.minVelocity = new float[]{0.0F, 0.0F};
        this.maxVelocity = new float[]{3.4028235E38F, 3.4028235E38F};
        this.view = targetView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Velocities are in pixels per millisecond. Example: density 2.0 gives (int)(3150 + 0.5) =
        // 3150, so the maximum is 3.15 px/ms. The minimum below is (int)(630 + 0.5) = 630, which
        // gives 0.63 px/ms.
        int velocityAbsolute = (int) (density * 1575.0F + 0.5F);
        this.maxVelocity[0] = velocityAbsolute / 1000.0F;
        this.maxVelocity[1] = velocityAbsolute / 1000.0F;
        velocityAbsolute = (int) (density * 315.0F + 0.5F);
        this.minVelocity[0] = velocityAbsolute / 1000.0F;
        this.minVelocity[1] = velocityAbsolute / 1000.0F;
        // With edge type 1, computeEdgeValue ramps the strength inside the edge zone, and a touch
        // outside the view counts as full strength only while already active.
        this.edgeType = 1;
        this.maxEdgeRatio[0] = 3.4028235E38F;
        this.maxEdgeRatio[1] = 3.4028235E38F;
        // The edge zone on each side is 20% of the touched view's size on that axis.
        this.edgeRatio[0] = 0.2F;
        this.edgeRatio[1] = 0.2F;
        // velocityScale times the target view's size gives the top speed before clamping; for
        // example, 0.001 × 1000 px = 1.0 px/ms.
        this.velocityScale[0] = 0.001F;
        this.velocityScale[1] = 0.001F;
        // The first start waits one tap timeout, so a plain tap near an edge does not scroll.
        this.delay = TAP_TIMEOUT;
        this.scroller.rampUpDuration = 500;
        this.scroller.maxDelay = 500;
    }

    /**
     * Returns a signed velocity for one axis. The leading-edge strength is subtracted from the
     * trailing-edge strength, so a positive result points toward the far end. Example: srcSize
     * 1000 gives a 200 px zone. At coordinate 950 the leading edge gives 0 and the trailing
     * distance 50 gives 1 - 50/200 = 0.75. The AccelerateInterpolator squares this to 0.5625,
     * which is multiplied by 0.001 × dstSize and clamped into the min/max range.
     */
    public final float computeTargetVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        float size = clamp(this.edgeRatio[direction] * srcSize, 0.0F, this.maxEdgeRatio[direction]);
        float edge = this.computeEdgeValue(coordinate, size);
        float distRemainToBottom = this.computeEdgeValue(srcSize - coordinate, size);
        float value = distRemainToBottom - edge;
        // The interpolator gets the magnitude and the sign is restored afterwards, so both
        // directions follow the same curve.
        if (value < 0.0F) {
            value = -this.interpolator.getInterpolation(-value);
            value = clamp(value, -1.0F, 1.0F);
        } else if (value > 0.0F) {
            value = this.interpolator.getInterpolation(value);
            value = clamp(value, -1.0F, 1.0F);
        } else {
            value = 0.0F;
        }

        // Any nonzero strength is raised to at least minVelocity, so a touch just inside the zone
        // still scrolls at a visible speed.
        if (value == 0.0F) {
            return 0.0F;
        } else {
            float s = this.velocityScale[direction];
            float minV = this.minVelocity[direction];
            float maxV = this.maxVelocity[direction];
            float target = s * dstSize;
            if (value > 0.0F) {
                return clamp(value * target, minV, maxV);
            } else {
                return -clamp(-value * target, minV, maxV);
            }
        }
    }

    /**
     * Returns the edge strength for a distance from one edge; a size of 0 returns 0 before any
     * division. For types 0 and 1, inside the zone the strength is 1 - coordinate/size, so 50 in a
     * 200 zone gives 0.75. For type 2 only positions beyond the edge count, growing past 1 as they
     * move further out: -100 with size 200 gives 0.5. Callers clamp the result after
     * interpolation.
     */
    public final float computeEdgeValue(float coordinate, float size) {
        if (size == 0.0F) {
            return 0.0F;
        } else {
            switch(this.edgeType) {
                case 0:
                case 1:
                    if (coordinate < size) {
                        if (coordinate >= 0.0F) {
                            return 1.0F - coordinate / size;
                        }

                        if (this.active && this.edgeType == 1) {
                            return 1.0F;
                        }
                    }
                    break;
                case 2:
                    if (coordinate < 0.0F) {
                        return coordinate / -size;
                    }
            }

            return 0.0F;
        }
    }

    /**
     * The high bound is checked first, so if the low bound exceeds the high bound, the high bound
     * wins.
     */
    public static float clamp(float value, float lowBound, float highBound) {
        if (value > highBound) {
            return highBound;
        } else {
            return value < lowBound ? lowBound : value;
        }
    }

    /**
     * If the runnable has not run yet, no timing exists and the helper just goes idle. Otherwise
     * the ramp-down length becomes the time scrolled so far, clamped to 0..maxDelay, so a short
     * scroll also stops quickly. fadeWeight captures the current progress so that computeProgress
     * continues from it.
     */
    public final void stopScrolling() {
        if (this.justStarted) {
            this.active = false;
        } else {
            ClampedScroller scroller = this.scroller;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int delay = (int)(currentTime - scroller.startTime);
            delay = delay > scroller.maxDelay ? scroller.maxDelay : (delay < 0 ? 0 : delay);
            scroller.elapsedDelay = delay;
            scroller.fadeWeight = scroller.computeProgress(currentTime);
            scroller.endTime = currentTime;
        }
    }

    /**
     * Only the vertical axis decides. The direction is targetY/|targetY|, and a zero target gives
     * NaN, which casts to 0, so the method returns false. Scrolling down is possible when items
     * exist past the last visible child or that child's bottom extends below the list. Scrolling
     * up is possible when the first visible position is above 0 or the first child's top is above
     * 0. An empty list returns false.
     */
    public boolean canScrollInDirection() {
        int yDir = (int)(this.scroller.targetY / Math.abs(this.scroller.targetY));
        int xDir = (int)(this.scroller.targetX / Math.abs(this.scroller.targetX));
        if (yDir != 0) {
            ListView lv = ((ListViewAutoScrollHelper) this).listView;
            int itemCount = lv.getCount();
            boolean canScroll;
            if (itemCount == 0) {
                canScroll = false;
            } else {
                int childCount = lv.getChildCount();
                int firstPosition = lv.getFirstVisiblePosition();
                if (yDir > 0) {
                    if (firstPosition + childCount < itemCount || lv.getChildAt(childCount - 1).getBottom() > lv.getHeight()) {
                        canScroll = true;
                        return canScroll;
                    }
                } else if (yDir < 0 && (firstPosition > 0 || lv.getChildAt(0).getTop() < 0)) {
                    canScroll = true;
                    return canScroll;
                }

                canScroll = false;
            }

            if (canScroll) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always returns false, so the touch is never consumed and the view still handles it. The
     * masked actions are 0 down, 2 move, 1 up and 3 cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            switch(event.getActionMasked()) {
                case 0:
                    // Down resets the per-gesture flags and then falls through into the move
                    // handling.
                    this.sendCancelEvent = true;
                    this.delayScheduled = false;
                case 2:
                    float vX = this.computeTargetVelocity(0, event.getX(), (float)v.getWidth(), (float)this.view.getWidth());
                    float vY = this.computeTargetVelocity(1, event.getY(), (float)v.getHeight(), (float)this.view.getHeight());
                    ClampedScroller scroller = this.scroller;
                    scroller.targetX = vX;
                    scroller.targetY = vY;
                    if (!this.active && this.canScrollInDirection()) {
                        if (this.scrollRunnable == null) {
                            this.scrollRunnable = new AutoScrollHelper.ScrollRunnable();
                        }

                        this.active = true;
                        this.justStarted = true;
                        // The first start in a gesture waits the delay through an animation post;
                        // a restart later in the same gesture runs the step immediately.
                        if (!this.delayScheduled && this.delay > 0) {
                            ViewCompatUtils.AnimationApi.postOnAnimationDelayed(this.view, this.scrollRunnable, this.delay);
                        } else {
                            this.scrollRunnable.run();
                        }

                        this.delayScheduled = true;
                    }

                    return false;
                case 1:
                // Up and cancel fall through to default after starting the ramp-down; every branch
                // returns false.
                case 3:
                    this.stopScrolling();
                default:
                    return false;
            }
        }
    }

    /**
     * Timing state for one ramp-up and ramp-down cycle. startTime Long.MIN_VALUE and endTime -1
     * mean not started and not stopping. lastUpdateTime 0 means the start reset never ran, which
     * the runnable checks.
     */
    public static class ClampedScroller {
        public long startTime = Long.MIN_VALUE;
        public long endTime = -1L;
        public long lastUpdateTime = 0L;
        public float fadeWeight;
        public int maxDelay;
        public int elapsedDelay;
        public int scrollX = 0;
        public int scrollY = 0;
        /**
         * The constructor sets rampUpDuration and maxDelay to 500 ms.
         */
        public int rampUpDuration;

        /**
         * Signed target velocities in px/ms, rewritten by onTouch on every down and move.
         */
        public float targetX;
        public float targetY;

        /**
         * Progress rises from 0 to 0.5 during the ramp-up, then runs from 1 - fadeWeight to 1
         * during the ramp-down. Example: 250 ms into a 500 ms ramp-up gives 0.5 × 0.5 = 0.25. With
         * fadeWeight 0.5 and elapsedDelay 500, 250 ms after the end gives 1 - 0.5 + 0.25 = 0.75.
         */
        public final float computeProgress(long currentTime) {
            if (currentTime < this.startTime) {
                return 0.0F;
            } else if (this.endTime >= 0L && currentTime >= this.endTime) {
                float rampDown = clamp((float)(currentTime - this.endTime) / (float)this.elapsedDelay, 0.0F, 1.0F);
                return 1.0F - this.fadeWeight + this.fadeWeight * rampDown;
            } else {
                float rampUp = clamp((float)(currentTime - this.startTime) / (float)this.rampUpDuration, 0.0F, 1.0F);
                return 0.5F * rampUp;
            }
        }
    }

    /**
     * Performs one animation-frame step of the scroll and reposts itself while scrolling
     * continues.
     */
    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            AutoScrollHelper helper = AutoScrollHelper.this;
            if (helper.active) {
                // The first run after a start restarts the ramp clock and clears the last scroll
                // amounts.
                if (helper.justStarted) {
                    AutoScrollHelper.this.justStarted = false;
                    ClampedScroller starting = AutoScrollHelper.this.scroller;
                    starting.startTime = AnimationUtils.currentAnimationTimeMillis();
                    starting.endTime = -1L;
                    starting.lastUpdateTime = starting.startTime;
                    starting.fadeWeight = 0.5F;
                    starting.scrollX = 0;
                    starting.scrollY = 0;
                }

                ClampedScroller scroller = AutoScrollHelper.this.scroller;
                // The cycle ends once the full ramp-down period after endTime has passed.
                if (scroller.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + (long)scroller.elapsedDelay) {
                    AutoScrollHelper.this.active = false;
                } else {
                    if (AutoScrollHelper.this.canScrollInDirection()) {
                        // The cancel event goes out only at the first real scroll step, so a touch
                        // that never scrolls keeps its normal press handling.
                        if (AutoScrollHelper.this.sendCancelEvent) {
                            AutoScrollHelper.this.sendCancelEvent = false;
                            // Cancel the touch sequence the target view is currently handling
                            long uptime = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL.
                            MotionEvent cancel = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
                            AutoScrollHelper.this.view.onTouchEvent(cancel);
                            cancel.recycle();
                        }

                        scroller = AutoScrollHelper.this.scroller;
                        // The justStarted branch sets lastUpdateTime, so a zero here means that
                        // reset was skipped.
                        if (scroller.lastUpdateTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.computeProgress(currentTime);
                            long elapsedSinceLastUpdate = currentTime - scroller.lastUpdateTime;
                            scroller.lastUpdateTime = currentTime;
                            // The speed factor 4v(1 - v) is 0 at progress 0 and 1 and peaks at 1
                            // when progress is 0.5. Example: progress 0.25 over 16 ms gives 16 ×
                            // 0.75 = 12, and targetY 0.5625 then gives scrollY (int)6.75 = 6.
                            float delta = (float)elapsedSinceLastUpdate * (value * 4.0F + -4.0F * value * value);
                            scroller.scrollX = (int)(scroller.targetX * delta);
                            scroller.scrollY = (int)(delta * scroller.targetY);
                            ((ListViewAutoScrollHelper) AutoScrollHelper.this).listView.scrollListBy(scroller.scrollY);
                            View v = AutoScrollHelper.this.view;
                            // Reposts for the next frame; the loop ends only through the branches
                            // that clear active.
                            ViewCompatUtils.AnimationApi.postOnAnimation(v, this);
                        }
                    } else {
                        AutoScrollHelper.this.active = false;
                    }
                }
            }
        }
    }
}
