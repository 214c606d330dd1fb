/*
 * Returns a fixed preference key as a zero-argument Kotlin function. The object holds no state, so
 * the shared INSTANCE gives the same string on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlreadyMsgNotificationMapKey extends Lambda<String> implements Function0<String> {
    public static final AlreadyMsgNotificationMapKey INSTANCE = new AlreadyMsgNotificationMapKey();

    public AlreadyMsgNotificationMapKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "already_msg_notification_map";
    }

}
