/*
 * No-argument action that, on each call, creates a new ChildDeleteCoroutine for the held child,
 * hands it to launchMain together with the activity, and then returns Unit.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChildLaunchAction extends Lambda implements Function0 {
    public final ChildInfoActivity activity;
    public final Child child;

    public ChildLaunchAction(ChildInfoActivity childInfoActivity, Child child) {
        super(0);
        this.activity = childInfoActivity;
        this.child = child;
    }

    @Override
    public Object invoke() {
        ChildInfoActivity childInfoActivity = this.activity;
        CoroutineKt.launchMain(childInfoActivity, new ChildDeleteCoroutine(this.child, childInfoActivity));
        return Unit.INSTANCE;
    }
}
