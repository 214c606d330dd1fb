/*
 * Click handler for the invite-tip view: when invoked with the clicked View it opens WebActivity
 * on the tip response's url, passing an empty string and null for the remaining arguments, and
 * returns Unit as a Kotlin lambda must.
 */
package unnamed;

import android.view.View;

import com.netease.boo.network.response.GetVipTicketTipResp;
import com.netease.boo.ui.InviteMemberActivity;
import com.netease.boo.ui.WebActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class InviteTipClickHandler extends Lambda implements Function1 {
    public final InviteMemberActivity activity;

    public final GetVipTicketTipResp resp;

    public InviteTipClickHandler(InviteMemberActivity inviteMemberActivity, GetVipTicketTipResp getVipTicketTipResp) {
        super(1);
        this.activity = inviteMemberActivity;
        this.resp = getVipTicketTipResp;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-View argument fails the cast with ClassCastException, and a null one fails the
        // check.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        WebActivity.Companion.start(this.activity, this.resp.url, "", null);
        return Unit.INSTANCE;
    }
}
