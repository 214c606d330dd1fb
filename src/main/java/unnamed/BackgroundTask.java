/*
 * A Runnable that picks one of two actions on a preview fragment by its mode. Mode 0 launches a
 * TimeMediaPreviewJob built around the fragment. Any other mode loads the image, but only when the
 * fragment's Q() returns true. A failure during that load is tracked as an exception event and
 * then rethrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
    public final int mode;
    public final MediaPreviewFragment fragment;
    public BackgroundTask(MediaPreviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                MediaPreviewFragment previewFragment = this.fragment;
                int flags = MediaPreviewFragment.initialFlags;
                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
                previewFragment.launch(new TimeMediaPreviewJob(previewFragment, null));
                return;
            }
            default: {
                MediaPreviewFragment previewFragment = this.fragment;
                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
                // When Q() returns false, the task ends without doing anything.
                if(previewFragment.Q()) {
                    try {
                        previewFragment.loadImage(false);
                    }
                    catch(Throwable e) {
                        // The event is tracked before rethrowing, so the caller still receives the
                        // original throwable unchanged.
                        new ExceptionLogEvent(e, null, 2, 0).track();
                        throw e;
                    }
                }
                return;
            }
        }
    }
}
