/*
 * Zero-argument callback that cancels the upload queue item held by its view holder, via
 * UploadQueueCoroutineKt.cancelQueueItem, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchTaskInvoker extends Lambda<Unit> implements Function0<Unit> {
    
    /**
     * The holder is captured at construction, so cancelling acts on whatever item it holds when
     * invoked.
     */
    public final UploadQueueAdapter.UploadQueueViewHolder state;
    
    public LaunchTaskInvoker(UploadQueueAdapter.UploadQueueViewHolder state) {
        super(0);
        this.state = state;
    }
    
    @Override
    public Unit invoke() {
        UploadQueueCoroutineKt.cancelQueueItem(state);
        return Unit.INSTANCE;
    }
}
