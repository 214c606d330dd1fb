/*
 * Starts and cancels a group of per-view animations as one, applying a shared duration,
 * interpolator and listener to each before starting it. listenerAdapter collapses the
 * per-animation callbacks into a single start call and a single end call for the whole group.
 * running blocks a second start until every animation has ended or cancel is called.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ViewAnimatorSet {

    public final ArrayList<ac3> animators = new ArrayList<>();
    //动画时长，小于 0 时不设置
    public long duration = -1;
    //插值器
    public Interpolator interpolator;

    //动画开始，结束监听器
    public cc3 listener;

    //正在执行动画
    public boolean running;

    public final dc3 listenerAdapter = new dc3() {
        //开始回调（最开始一个动画回调），会回调多次，做限制
        public boolean started = false;
        //已结束的动画数
        public int endCount = 0;

        @Override
        public void b(View view) {
            endCount++;
            // Only the last end counts: with 3 animators, listener.b runs on the third call, and
            // the counters then reset for the next run.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.b(null);
                }

                endCount = 0;
                started = false;
                running = false;
            }
        }

        @Override
        public void c(View view) {
            if (started) {
                return;
            }

            started = true;
            if (listener != null) {
                listener.c(null);
            }
        }
    };

    /**
     * Calling cancel when nothing is running does nothing.
     */
    public void cancel() {
        if (!running) {
            return;
        }

        for (ac3 wrapper : animators) {
            wrapper.b();
        }

        running = false;
    }

    public void start() {
        if (running) {
            return;
        }

        for (ac3 wrapper : animators) {
            if (duration >= 0) {
                wrapper.c(duration);
            }
            if (interpolator != null) {
                // A view that is no longer available, so wrapper.a gives null, is skipped.
                View view = wrapper.a.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The adapter is attached only when a listener is set; without one, running stays true
            // after the animations end, until cancel is called.
            if (listener != null) {
                wrapper.d(listenerAdapter);
            }

            View view = wrapper.a.get();
            if (view != null) {
                view.animate().start();
            }
        }

        // Set after every view has been started, so a second start is ignored until the end count
        // is reached or cancel runs.
        running = true;
    }
}
