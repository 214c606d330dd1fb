package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Clears the comment count and posts the new badge total. The body has no suspension points, so it
 * finishes in a single call.
 */
@DebugMetadata(c = "com.netease.boo.repository.ActivityRepository$fetchActivityBanner$4", f = "ActivityRepository.kt", l = {}, m = "invokeSuspend")
public final class FetchActivityBannerCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public FetchActivityBannerCoroutine2(Continuation<? super FetchActivityBannerCoroutine2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineUtilsKt.throwOnFailure(object);
        // Zeroed before computing the total, so the posted count no longer includes comments.
        AppMsgNotificationRepository.commentCount = 0;
        AppMsgNotificationRepository.INSTANCE.postBadgeCount(AppMsgNotificationRepository.INSTANCE.totalBadgeCount());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchActivityBannerCoroutine2((Continuation) continuation);
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object1;
        Continuation continuation = (Continuation) object2;
        {
            // Each invoke builds a fresh instance and runs it straight away.
            return (new FetchActivityBannerCoroutine2(continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
