package unnamed;

import com.netease.boo.network.response.VipTicketResp;

import java.util.Map;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class TicketBindingConfirmAction extends Lambda implements Function0 {
    public final String childId;
    public final UploadPrivilegesChecker binder;
    public final VipTicketResp ticket;
    public final Function0<Unit> onConfirmed;

    public TicketBindingConfirmAction(String childId, UploadPrivilegesChecker binder, VipTicketResp ticket, Function0<Unit> onConfirmed) {
        super(0);
        this.childId = childId;
        this.binder = binder;
        this.ticket = ticket;
        this.onConfirmed = onConfirmed;
    }

    @Override // unnamed.ResultSupplier
    public Object invoke() {
        // The analytics event is tracked before the bind task is launched, so it is recorded even
        // if binding later fails.
        Map params = MapsKt.mapOf(new Pair("child_id", this.childId), new Pair("type", "confirm"));
        AnalyticsBusHolder.AnalyticsBus.track(new AnalyticsEvent("upload_ticket_binding_dialog", "confirm", params));
        // The bind task runs asynchronously in the binder's scope and returns at once. onConfirmed
        // is passed to the task and is not called here.
        CoroutineLauncher.launch(this.binder.coroutineScope, new BindVipTicketTask(this.ticket, this.binder, this.onConfirmed, this.childId, null));
        return Unit.INSTANCE;
    }
}
