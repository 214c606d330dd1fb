package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchTaskInvoker extends Lambda implements Function0 {
    
    public final UploadQueueViewHolder state;
    
    public LaunchTaskInvoker(UploadQueueViewHolder state) {
        super(0);
        this.state = state;
    }
    
    @Override
    public Object invoke() {
        // Starts LaunchTaskSuspendLambda on the holder's scope and returns without waiting for it.
        CoroutineKt.launchMain(state.coroutineScope, new LaunchTaskSuspendLambda(state, (kotlin.coroutines.Continuation) null));
        return Unit.INSTANCE;
    }
}
