/*
 * Coroutine body that publishes a ChildSelectedEvent on UploadRepository.uploadEvents, passing a
 * NewUploadsEventFactory so the event is built from the captured paths and media. It has no
 * suspension point, so it finishes within its first invokeSuspend call.
 */
package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.repository.UploadRepository;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository$publishNewUploadsEvent$2", f = "UploadRepository.kt", l = {}, m = "invokeSuspend")
public final class PublishNewUploadsEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<String> $paths;
    public final List<Media> $mediaList;

    public PublishNewUploadsEventCoroutine(List<String> list, List<Media> list2, Continuation<? super PublishNewUploadsEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$paths = list;
        this.$mediaList = list2;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // invoke ignores the scope argument, builds a fresh copy bound to the given continuation
        // and runs it at once, while create only builds the copy.
        return new PublishNewUploadsEventCoroutine(this.$paths, this.$mediaList, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishNewUploadsEventCoroutine(this.$paths, this.$mediaList, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed previous result is rethrown here, before anything is published.
        ResultChecks.throwOnFailure(obj);
        UploadRepository.uploadEvents.publish(ChildSelectedEvent.class, new NewUploadsEventFactory(this.$paths, this.$mediaList));
        return Unit.INSTANCE;
    }
}
