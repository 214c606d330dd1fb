/*
 * Logs the stages of a video fetch (initializing, start, bytes transferred and end) to the owning
 * fragment's log under the tag "Fetch video res". The progress count lives in a Ref.IntRef
 * supplied by the caller. The cap on progress lines is therefore shared with anything else holding
 * that reference, and it resets only if the caller resets the count.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FetchVideoTransferListener implements TransferListener {
    /**
     * This is shared with the creator, not owned, so its value at construction decides how many
     * progress lines remain.
     */
    public final Ref.IntRef counter;
    public final MediaPreviewFragment4 owner;

    public FetchVideoTransferListener(MediaPreviewFragment4 mediaPreviewFragment4, Ref.IntRef counter) {
        this.owner = mediaPreviewFragment4;
        this.counter = counter;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Every callback rejects a null dataSpec before logging; none of them read source or
        // isNetwork.
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.owner.log.debug("Fetch video res", "Initializing, info = " + dataSpec);
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        // Only the first 15 progress callbacks are logged.
        if (this.counter.element < 15) {
            this.owner.log.debug("Fetch video res", "BytesTransferred, info = " + dataSpec + ", bytes = " + bytesTransferred);
            // The counter only rises while below 15, so it stops at 15 and later progress
            // callbacks cost only the comparison.
            this.counter.element = this.counter.element + 1;
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.owner.log.debug("Fetch video res", "end, info = " + dataSpec);
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.owner.log.debug("Fetch video res", "Start, info = " + dataSpec);
    }
}
