/*
 * Touch listener that reacts only to finger-down events, and restarts the host's loading view
 * while loading is not done. A down within 500 ms of the last recorded down restarts it. Otherwise
 * the time is recorded, and a restart happens only when the last pointer's id is above zero. It
 * always returns false, so the touch still reaches the view's own handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.boo.util.view.LoadingView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingTouchListener implements View.OnTouchListener {

    public final LoadingHostFragment owner;

    /**
     * Time of the last down that was not a quick repeat; 0 until the first one.
     */
    public long lastTouchTime;

    public LoadingTouchListener(LoadingHostFragment owner) {
        this.owner = owner;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Action 0 is MotionEvent.ACTION_DOWN; moves and ups fall straight through.
        if(event.getActionMasked() == 0) {
            long uptime = SystemClock.elapsedRealtime();
            // Example: downs at 10000 and 10300 ms differ by 300, so the second one restarts
            // loading. lastTouchTime is not updated in this branch, so a third down at 10450 is
            // still measured from 10000.
            if(uptime - this.lastTouchTime < 500L) {
                LoadingHostFragment host = this.owner;
                if(!host.loadingDone) {
                    LoadingView loadingView = (LoadingView)host.findCachedViewById(ViewIds.loadingView);
                    if(loadingView != null) {
                        loadingView.restartLoading();
                    }
                }
            } else {
                this.lastTouchTime = uptime;
                int i = event.getPointerCount();
                if(i >= 1 && event.getPointerId(i - 1) > 0) {
                    LoadingHostFragment host = this.owner;
                    if(!host.loadingDone) {
                        LoadingView loadingView = (LoadingView)host.findCachedViewById(ViewIds.loadingView);
                        if(loadingView != null) {
                            loadingView.restartLoading();
                        }
                    }
                }
            }
        }
        return false;
    }

}
