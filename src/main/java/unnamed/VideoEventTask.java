/*
 * Runnable that makes one of two calls on the e listener held in field b of an e.a object, passing
 * a count and a timestamp. The two constructors differ only in argument order, (int, long) or
 * (long, int). That order sets kind, and run uses kind to pick the call.
 */
package unnamed;

public final class VideoEventTask implements Runnable {
    public final int kind;
    public final com.google.android.exoplayer2.video.e.a videoListener;
    public final int count;
    public final long timestampUs;

    public VideoEventTask(com.google.android.exoplayer2.video.e.a dispatcher, int count, long timestampUs) {
        // Kind 1 comes from the (count, timestampUs) order and makes run call v.
        this.kind = 1;
        this.videoListener = dispatcher;
        this.count = count;
        this.timestampUs = timestampUs;
    }

    public VideoEventTask(com.google.android.exoplayer2.video.e.a dispatcher, long timestampUs, int count) {
        // Kind 0 comes from the (timestampUs, count) order and makes run call x.
        this.kind = 0;
        this.videoListener = dispatcher;
        this.timestampUs = timestampUs;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.google.android.exoplayer2.video.e.a dispatcher = this.videoListener;
                long timestampUs = this.timestampUs;
                int count = this.count;
                // The listener is read from the object when run executes, not when the task is
                // constructed.
                com.google.android.exoplayer2.video.e listener = dispatcher.b;
                int sdkInt = AudioUtil.SDK_INT;
                listener.x(timestampUs, count);
                return;
            }
            // Any kind other than 0 takes this branch.
            default: {
                com.google.android.exoplayer2.video.e.a dispatcher = this.videoListener;
                int count = this.count;
                long timestampUs = this.timestampUs;
                com.google.android.exoplayer2.video.e listener = dispatcher.b;
                int sdkInt = AudioUtil.SDK_INT;
                listener.v(count, timestampUs);
                return;
            }
        }
    }
}
