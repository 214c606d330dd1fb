package unnamed;

/**
 * Shared footer retry action that starts loading more moments on the main dispatcher.
 */
public final class RetryLoadMoreAction extends LambdaBase implements ResultSupplier<KotlinUnit> {
    public static final RetryLoadMoreAction INSTANCE = new RetryLoadMoreAction();

    @Override
    public KotlinUnit invoke() {
        MomentRepository momentRepository = MomentRepository.INSTANCE;
        MainScopeKt.launchMain(DispatcherProvider.INSTANCE, new LoadMoreMomentsCoroutine(null));
        return KotlinUnit.INSTANCE;
    }

    public RetryLoadMoreAction() {
        super(0);
    }
}
