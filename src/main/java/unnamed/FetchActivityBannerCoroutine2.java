package unnamed;

/**
 * Clears the comment count and posts the new badge total. The body has no suspension points, so it
 * finishes in a single call.
 */
@KotlinDebugMetadata(c = "com.netease.boo.repository.ActivityRepository$fetchActivityBanner$4", f = "ActivityRepository.kt", l = {}, m = "invokeSuspend")
public final class FetchActivityBannerCoroutine2 extends KotlinSuspendLambda implements TwoArgFunction {

    public FetchActivityBannerCoroutine2(KotlinContinuation<? super FetchActivityBannerCoroutine2> continuation) {
        super(2, (KotlinContinuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineUtilsKt.throwOnFailure(object);
        // Zeroed before computing the total, so the posted count no longer includes comments.
        AppMsgNotificationRepository.commentCount = 0;
        AppMsgNotificationRepository.instance.postBadgeCount(AppMsgNotificationRepository.instance.totalBadgeCount());
        return KotlinUnit.INSTANCE;
    }

    @Override
    public final KotlinContinuation<KotlinUnit> create(Object object, KotlinContinuation<?> continuation) {
        return (KotlinContinuation<KotlinUnit>) (KotlinContinuation) new FetchActivityBannerCoroutine2((KotlinContinuation) continuation);
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        CoroutineScopeRef coroutineScope = (CoroutineScopeRef) object1;
        KotlinContinuation continuation = (KotlinContinuation) object2;
        {
            // Each invoke builds a fresh instance and runs it straight away.
            return (new FetchActivityBannerCoroutine2((KotlinContinuation) continuation)).invokeSuspend(KotlinUnit.INSTANCE);
        }
    }
}
