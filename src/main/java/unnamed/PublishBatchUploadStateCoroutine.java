/*
 * Coroutine body that publishes one batch upload-state event, carrying the given media list and
 * target state, on the upload repository's event channel. create builds a fresh instance holding
 * the same list and state and bound to a new continuation, and invoke runs it straight away; the
 * body never suspends and completes with Unit.
 */
package unnamed;

import com.netease.boo.model.UploadMedia;
import com.netease.boo.repository.UploadRepository;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository$publishBatchUpdateUploadState$2", f = "UploadRepository.kt", l = {}, m = "invokeSuspend")
public final class PublishBatchUploadStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public PublishBatchUploadStateCoroutine(List<UploadMedia> mediaList, UploadState uploadState, Continuation<? super PublishBatchUploadStateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.mediaList = mediaList;
        this.uploadState = uploadState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so nothing gets published.
        ResultKt.throwOnFailure(result);

        // The event is handed over as a lambda together with its class, so building it is left to
        // publish.
        UploadRepository.uploadEvents.publish(BatchUpdateUploadStateEvent.class,
                () -> new BatchUpdateUploadStateEvent(mediaList, uploadState));

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each instance create makes shares the same list and state references.
        return (Continuation<Unit>) (Continuation) new PublishBatchUploadStateCoroutine(mediaList, uploadState, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((PublishBatchUploadStateCoroutine) (Continuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final List<UploadMedia> mediaList;

    public final UploadState uploadState;
}
