package unnamed;

import kotlin.Unit;

/**
 * Shared footer retry action that starts loading more moments on the main dispatcher.
 */
public final class RetryLoadMoreAction extends LambdaBase<Unit> implements ResultSupplier<Unit> {
    public static final RetryLoadMoreAction INSTANCE = new RetryLoadMoreAction();

    @Override
    public Unit invoke() {
        MomentRepository momentRepository = MomentRepository.INSTANCE;
        MainScopeKt.launchMain(DispatcherProvider.INSTANCE, new LoadMoreMomentsCoroutine(null));
        return Unit.INSTANCE;
    }

    public RetryLoadMoreAction() {
        super(0);
    }
}
