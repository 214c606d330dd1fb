package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A zero-argument action. Invoking it launches DeleteMediaCoroutine on the main dispatcher and
 * returns without waiting for it.
 */
public final class ResolveTargetsAction extends Lambda implements Function0 {
    public final List<String> $mediaToResolve;
    public final ChildrenSelectDialog $presenter;

    @Override
    public Object invoke() {

        CoroutineKt.launchMain(DispatcherProvider.INSTANCE, new DeleteMediaCoroutine( this.$presenter, $mediaToResolve, null));
        return Unit.INSTANCE;
    }

    public ResolveTargetsAction(final ChildrenSelectDialog $presenter, final List<String> $mediaToResolve) {
        super(0);
        this.$presenter = $presenter;
        this.$mediaToResolve = $mediaToResolve;
    }
}
