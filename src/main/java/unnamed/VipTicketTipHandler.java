/*
 * Callback for a VIP ticket tip response in InviteMemberActivity. It acts only when the response,
 * its url and its content are all present and the content is not blank. In that case it puts the
 * content into the tip text view, sets an InviteTipClickHandler as the tip layout's click action
 * and fades the layout in. Otherwise the views are left untouched.
 */
package unnamed;

import com.netease.qin.R;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.boo.network.response.GetVipTicketTipResp;
import com.netease.boo.ui.InviteMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class VipTicketTipHandler extends Lambda implements Function1 {
    public final InviteMemberActivity activity;

    public VipTicketTipHandler(InviteMemberActivity inviteMemberActivity) {
        super(1);
        this.activity = inviteMemberActivity;
    }

    @Override
    public Object invoke(Object obj) {
        GetVipTicketTipResp getVipTicketTipResp = (GetVipTicketTipResp) obj;
        // A null response short-circuits to null here, so it falls through to returning Unit.
        if ((getVipTicketTipResp == null ? null : getVipTicketTipResp.url) != null) {
            String content = getVipTicketTipResp.content;
            // Content made only of whitespace also skips the tip.
            if (!(content == null || StringsKt.isBlank(content))) {
                ((TextView) this.activity.findCachedView(R.id.activityTipTextView)).setText(getVipTicketTipResp.content);
                LinearLayout linearLayout = (LinearLayout) this.activity.findCachedView(R.id.activityTipLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "activityTipLayout");
                ViewExtensionsKt.setClickAction(linearLayout, false, new InviteTipClickHandler(this.activity, getVipTicketTipResp));
                // The layout is looked up again through the activity's cached-view lookup before
                // fading in.
                LinearLayout linearLayout2 = (LinearLayout) this.activity.findCachedView(R.id.activityTipLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "activityTipLayout");
                ViewExtensionsKt.fadeIn(linearLayout2);
            }
        }
        return Unit.INSTANCE;
    }
}
