/*
 * Receives notification messages from the push client library; the handler only checks that both
 * arguments are non-null and does nothing else with the message.
 */
package com.netease.boo.notification;

import android.content.Context;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class PushReceiver extends PushClientReceiver {

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notifyMessage, "notifyMessage");
    }
}
