/*
 * A zero-argument function, used as a singleton, that asks MomentRepository to load more. Every
 * MomentAdapter footer uses it as its retry action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryLoadMoreAction extends Lambda<Unit> implements Function0<Unit> {
    public static final RetryLoadMoreAction INSTANCE = new RetryLoadMoreAction();

    @Override
    public Unit invoke() {
        MomentRepository.INSTANCE.loadMore();
        return Unit.INSTANCE;
    }

    public RetryLoadMoreAction() {
        super(0);
    }
}
