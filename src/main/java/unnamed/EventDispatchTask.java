/*
 * Carries a video event dispatcher, the output and a render time, so the first-rendered-frame
 * callback can be posted as a Runnable and delivered later to the dispatcher's listener on
 * whichever thread runs it.
 */
package unnamed;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class EventDispatchTask implements Runnable {
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final Object output;

    public final long renderTimeMs;

    public EventDispatchTask(VideoRendererEventListener.EventDispatcher eventDispatcher, Object obj, long j) {
        this.dispatcher = eventDispatcher;
        this.output = obj;
        this.renderTimeMs = j;
    }

    @Override
    public final void run() {
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        Object obj = this.output;
        long j = this.renderTimeMs;
        VideoRendererEventListener listener = eventDispatcher.listener;
        int i = AudioUtil.SDK_INT;
        listener.onRenderedFirstFrame(obj, j);
    }
}
