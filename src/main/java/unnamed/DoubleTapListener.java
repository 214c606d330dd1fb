/*
 * Touch listener for a media preview that restarts the loading animation when the image has not
 * loaded yet. Only a finger-down event (masked action 0) is examined. A second down within 500 ms
 * of the recorded tap restarts loading. A down whose last pointer has an id above 0 does the same.
 * The listener always returns false, so it never consumes the event and other handlers still
 * receive it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.boo.util.view.LoadingView;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleTapListener implements View.OnTouchListener {
    public long lastTapTime;
    public final MediaPreviewFragment3 fragment;

    public DoubleTapListener(MediaPreviewFragment3 mediaPreviewFragment3) {
        this.fragment = mediaPreviewFragment3;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (motionEvent.getActionMasked() == 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // lastTapTime is not updated in this branch, so the window is measured from the first
            // tap of a burst. Downs at 1000, 1300 and 1600 ms: 1300 falls within it and restarts;
            // 1600 is 600 ms after 1000, so it becomes the new recorded tap.
            if (elapsedRealtime - this.lastTapTime < ((long) 500)) {
                if (!this.fragment.imageLoaded) {
                    LoadingView loadingView = (LoadingView) this.fragment.getCachedView(ViewIds.loadingView);
                    if (loadingView != null) {
                        loadingView.restartLoading();
                    }
                }
            } else {
                this.lastTapTime = elapsedRealtime;
                int pointerCount = motionEvent.getPointerCount();
                // A last pointer id above 0 means another finger is already down, so a
                // multi-finger touch also restarts loading.
                if (pointerCount >= 1 && motionEvent.getPointerId(pointerCount - 1) > 0) {
                    if (!this.fragment.imageLoaded) {
                        LoadingView loadingView2 = (LoadingView) this.fragment.getCachedView(ViewIds.loadingView);
                        if (loadingView2 != null) {
                            loadingView2.restartLoading();
                        }
                    }
                }
            }
        }
        return false;
    }
}
