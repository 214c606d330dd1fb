/*
 * A no-argument Kotlin callback (Lambda of arity 0, implementing Function0) for the leave dialog's
 * confirm button; it holds the screen and the child it acts on.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Confirming the leave dialog takes the user out of the child's album (ChildInfoQuitCoroutine). */
public final class DisassociateConfirmListener extends Lambda implements Function0 {
    public final ChildInfoActivity activity;
    public final Child child;

    public DisassociateConfirmListener(ChildInfoActivity activity, Child child) {
        super(0);
        this.activity = activity;
        this.child = child;
    }

    @Override
    public Object invoke() {
        // launchMain is given the activity and a ChildInfoQuitCoroutine carrying the screen and
        // child, and invoke returns right after launching it.
        CoroutineKt.launchMain(activity, new ChildInfoQuitCoroutine(activity, child));
        return Unit.INSTANCE;
    }
}
