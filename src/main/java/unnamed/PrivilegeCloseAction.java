package unnamed;

import com.netease.boo.model.Child;
import kotlin.Unit;

/**
 * Closing the privilege dialog logs a VIP entrance close for this child and tracks the event.
 */
public final class PrivilegeCloseAction extends Lambda implements ResultSupplier {
    public final Child child;

    @Override
    public Object invoke() {
        ActionLogger.INSTANCE.log(new VipEntranceAction("privilege_dialog", "close", this.child.id));
        new AnalyticsEvent2("close", 9).track();
        return Unit.INSTANCE;
    }

    public PrivilegeCloseAction(Child child) {
        super(0);
        this.child = child;
    }
}
