/*
 * Runnable that makes one of two deferred H1(false) calls on a MediaPreviewFragment2, picked by
 * the actionType given at construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledAction implements Runnable {
    public final int actionType;
    public final MediaPreviewFragment2 fragment;

    public ScheduledAction(MediaPreviewFragment2 mediaPreviewFragment2, int i) {
        this.actionType = i;
        this.fragment = mediaPreviewFragment2;
    }

    @Override
    public final void run() {
        // Type 0 calls H1(false) with no check. Every other value calls it only when Q() returns
        // true.
        switch (this.actionType) {
            case 0:
                MediaPreviewFragment2 mediaPreviewFragment2 = this.fragment;
                int i = MediaPreviewFragment2.START_INDEX;
                Intrinsics.checkNotNullParameter(mediaPreviewFragment2, "this$0");
                mediaPreviewFragment2.H1(false);
                return;
            default:
                MediaPreviewFragment2 targetFragment = this.fragment;
                Intrinsics.checkNotNullParameter(targetFragment, "this$0");
                if (targetFragment.Q()) {
                    try {
                        targetFragment.H1(false);
                        return;
                    } catch (Throwable th) {
                        // A throwable from H1 is sent as an ExceptionLogEvent and then rethrown,
                        // so the failure still reaches the thread running this Runnable.
                        new ExceptionLogEvent(th, null, 2, 0).send();
                        throw th;
                    }
                }
                return;
        }
    }
}
