package unnamed;

import com.netease.boo.model.UploadMedia;
import com.netease.boo.repository.UploadRepository;

import java.util.List;

@c00(c = "com.netease.boo.repository.UploadRepository$publishBatchUpdateUploadState$2", f = "UploadRepository.kt", l = {}, m = "invokeSuspend")
public final class PublishBatchUploadStateCoroutine extends vq2 implements TwoArgFunction {
    public PublishBatchUploadStateCoroutine(List<UploadMedia> mediaList, UploadState uploadState, hv<? super PublishBatchUploadStateCoroutine> completion) {
        super(2, (hv) completion);
        // The list is held by reference, so the published event sees any later changes to it.
        this.mediaList = mediaList;
        this.uploadState = uploadState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown before any event is published.
        CoroutineUtilsKt.throwOnFailure(result);

        // Passes a supplier rather than a built event object.
        UploadRepository.uploadEvents.publish(BatchUpdateUploadStateEvent.class,
                () -> new BatchUpdateUploadStateEvent(mediaList, uploadState));

        return KotlinUnit.INSTANCE;
    }

    @Override
    public final hv<KotlinUnit> create(Object value, hv<?> completion) {
        // Each start gets a fresh instance with the same list and state.
        return (hv<KotlinUnit>) (hv) new PublishBatchUploadStateCoroutine(mediaList, uploadState, (hv) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((PublishBatchUploadStateCoroutine) create((dw) p1, (hv) p2)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    public final List<UploadMedia> mediaList;

    public final UploadState uploadState;
}
