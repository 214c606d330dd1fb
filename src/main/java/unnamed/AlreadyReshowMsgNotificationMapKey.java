/*
 * Zero-argument function that returns one constant key string on each call. Callers can share the
 * stateless INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 已经被再次触发的消息通知
 */
public final class AlreadyReshowMsgNotificationMapKey extends Lambda<String> implements Function0<String> {
    public static final AlreadyReshowMsgNotificationMapKey INSTANCE = new AlreadyReshowMsgNotificationMapKey();

    public AlreadyReshowMsgNotificationMapKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        // Only the "can_reshow" part sets this key apart from the plain notification-map key, so
        // the two stay distinct.
        return "already_can_reshow_msg_notification_map";
    }

}
