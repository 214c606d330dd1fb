/*
 * After a message-box action succeeds, records an analytics event chosen by the message's client
 * type. Other types, and any failure, do nothing.
 */
package unnamed;

import com.netease.boo.model.msgBox.MsgBox;
import kotlin.jvm.internal.Intrinsics;

public final class InviteMessageCallback implements MsgBoxPuller.ActionCallback {

    public final MsgBox msgBox;

    public InviteMessageCallback(MsgBox msgBox) {
        this.msgBox = msgBox;
    }

    @Override
    public void onSuccess() {
        MsgBox msgBox = this.msgBox;
        String str = msgBox.getClientMsgType();
        // Intrinsics.areEqual compares without throwing when the type is null.
        if (Intrinsics.areEqual(str, "invite_child_member_v2")) {
            new AnalyticsEvent2(1, null).track();
        } else if (Intrinsics.areEqual(str, "child_member_not_login_v2")) {
            new TrackingEvent(4).dispatch();
        }
    }

    @Override
    public void onFailure() {
    }
}
