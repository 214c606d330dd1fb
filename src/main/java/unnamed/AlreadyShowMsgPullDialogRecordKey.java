/*
 * Gives a constant storage key through a zero-argument function. The super(0) call declares arity
 * zero, and the singleton INSTANCE is the one to reuse.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlreadyShowMsgPullDialogRecordKey extends Lambda<String> implements Function0<String> {
    public static final AlreadyShowMsgPullDialogRecordKey INSTANCE = new AlreadyShowMsgPullDialogRecordKey();

    public AlreadyShowMsgPullDialogRecordKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "already_show_msg_pull_dialog_record";
    }

}
