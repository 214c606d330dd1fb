/*
 * Callback that records one analytics event, tagged with the child's id, each time the basic album
 * privilege dialog is closed, then returns Unit.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivilegeDialogCloseLogger extends Lambda<Unit> implements Function0<Unit> {
    public final Child child;

    public PrivilegeDialogCloseLogger(Child child) {
        super(0);
        this.child = child;
    }

    @Override // unnamed.ResultSupplier
    public Unit invoke() {
        AnalyticsBusHolder.AnalyticsBus.INSTANCE.track(new VipEntranceAction("album_privilege_dialog_basic", "close", this.child.getId()));
        return Unit.INSTANCE;
    }
}
