/*
 * Runs when a ticket binding is confirmed. It first posts a PrivilegeDialogEvent carrying
 * "confirm", 10 and the child id to the analytics bus. It then launches a coroutine in the
 * binder's scope that runs BindVipTicketLambda with the ticket, binder, completion callback and
 * child id.
 */
package unnamed;

import com.netease.boo.network.response.VipTicketResp;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TicketBindingConfirmAction extends Lambda implements Function0 {
    public final String childId;
    public final UploadPrivilegesChecker binder;
    public final VipTicketResp ticket;
    public final Function0<Unit> onConfirmed;

    public TicketBindingConfirmAction(String childId, UploadPrivilegesChecker binder, VipTicketResp ticket, Function0<Unit> onConfirmed) {
        // Arity 0 matches the no-argument Function0 this class implements.
        super(0);
        this.childId = childId;
        this.binder = binder;
        this.ticket = ticket;
        this.onConfirmed = onConfirmed;
    }

    @Override // unnamed.ResultSupplier
    public Object invoke() {
        // Posted before the launch, so the event goes out whether or not the binding later
        // succeeds.
        AnalyticsBusHolder.post(new PrivilegeDialogEvent("confirm", 10, this.childId));
        // launch does not block, so invoke returns before binding finishes. onConfirmed is handed
        // to the lambda rather than called here, and the job lives as long as the binder's scope.
        BuildersKt.launch(this.binder.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new BindVipTicketLambda(this.ticket, this.binder, this.onConfirmed, this.childId).run(continuation));
        return Unit.INSTANCE;
    }
}
