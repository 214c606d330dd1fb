/*
 * Click handler that stops MV preview playback on MVPreviewActivity. It marks playback as off,
 * cancels the animator's coroutine job and notifies the animator's listener.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.mv.MVPreviewActivity;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StopMvPreviewAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final MVPreviewActivity activity;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public StopMvPreviewAction(MVPreviewActivity mVPreviewActivity) {
        super(1);
        this.activity = mVPreviewActivity;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Cleared first, so anything that checks playing already sees the stopped state when the
        // listener runs.
        this.activity.playing = false;
        TimeMediaAnimator timeMediaAnimator = this.activity.timeMediaAnimator;
        Job job = timeMediaAnimator.getJob();
        // The job and the listener may each be absent, and each step is skipped on its own when
        // its target is null.
        if (job != null) {
            job.cancel(null);
        }
        TimeMediaAnimator.Listener listener = timeMediaAnimator.getListener();
        if (listener != null) {
            listener.onStop();
        }
    }
}
