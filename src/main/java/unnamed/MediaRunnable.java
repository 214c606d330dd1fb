/*
 * Runnable that calls loadImage(false) on a MediaPreviewFragment4, with behaviour chosen by mode.
 * Mode 0 loads directly. Any other mode loads only while the fragment reports isActive, and it
 * sends any throwable from the load as an ExceptionLogEvent before rethrowing it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRunnable implements Runnable {

    public final int mode;
    public final MediaPreviewFragment4 target;

    public MediaRunnable(final MediaPreviewFragment4 target, final int mode)
    {
        super();

        this.mode = mode;
        this.target = target;
    }// MediaRunnable

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
            {
                MediaPreviewFragment4 aux = this.target;
                int state = MediaPreviewFragment4.STATE;
                Intrinsics.checkNotNullParameter(aux, "this$0");
                aux.loadImage(false);

                return;
            }
            default:
            {
                MediaPreviewFragment4 aux = this.target;
                Intrinsics.checkNotNullParameter(aux, "this$0");
                // For example, mode 1 with an inactive fragment returns without loading anything.
                if (aux.isActive())
                {
                    try
                    {
                        aux.loadImage(false);
                    }
                    catch (final Throwable t)
                    {
                        ExceptionLogEvent ex = new ExceptionLogEvent(t, null, 2, 0);
                        ex.send();

                        // Rethrowing after the event is sent lets the failure still reach whoever
                        // runs this Runnable.
                        throw t;
                    }
                }
                return;
            }
        }
    }// run
}
