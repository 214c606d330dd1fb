/*
 * Records a close of the privilege dialog. It posts a close action tagged with the child's id to
 * the analytics bus, then tracks a separate close event.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivilegeCloseAction extends Lambda implements Function0 {
    public final Child child;

    @Override
    public Object invoke() {
        AnalyticsBusHolder.post(new VipEntranceAction("privilege_dialog", "close", this.child.getId()));
        new AnalyticsEvent2("close", 9).track();
        return Unit.INSTANCE;
    }

    public PrivilegeCloseAction(Child child) {
        super(0);
        this.child = child;
    }
}
