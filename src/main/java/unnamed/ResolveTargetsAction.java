package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument action. Invoking it launches DeleteMediaCoroutine on the main dispatcher (the delete confirm of ChildrenSelectDialog) and
 * returns without waiting for it.
 */
public final class ResolveTargetsAction extends Lambda implements Function0 {
    public final List<String> $mediaToResolve;
    public final ChildrenSelectDialog $presenter;

    @Override
    public Object invoke() {

        new DeleteMediaCoroutine(this.$presenter, $mediaToResolve).launch();
        return Unit.INSTANCE;
    }

    public ResolveTargetsAction(final ChildrenSelectDialog $presenter, final List<String> $mediaToResolve) {
        super(0);
        this.$presenter = $presenter;
        this.$mediaToResolve = $mediaToResolve;
    }
}
