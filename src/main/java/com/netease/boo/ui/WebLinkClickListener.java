/*
 * A one-argument click callback for ChildInfoActivity. It opens WebActivity at the URL of the
 * captured VIP ticket tip, passing an empty string and null as the remaining arguments.
 */
package com.netease.boo.ui;

import android.view.View;

import com.netease.boo.network.response.GetVipTicketTipResp;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebLinkClickListener extends Lambda implements Function1 {

    public final ChildInfoActivity childInfoActivity;
    public final GetVipTicketTipResp vipTicketTip;

    @Override
    public Object invoke(Object view) {
        // The clicked view is only cast and checked for null. The page opened depends only on the
        // captured response.
        Intrinsics.checkNotNullParameter((View) view, "it");
        WebActivity.Companion.start(childInfoActivity, vipTicketTip.url, "", null);
        return Unit.INSTANCE;
    }

    public WebLinkClickListener(ChildInfoActivity activity, GetVipTicketTipResp resp) {
        super(1);
        childInfoActivity = activity;
        vipTicketTip = resp;
    }

}
