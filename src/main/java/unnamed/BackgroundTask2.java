/*
 * Runs one of two jobs on its FCount owner, chosen by taskType. Type 0 blocks the running thread
 * for 500 ms and then calls update on the owner. Any other value gives the owner a random UUID
 * string as sessionId, but only while sessionId is still empty. Checked exceptions such as the
 * InterruptedException from the sleep pass through rethrowUnchecked and leave run without being
 * wrapped.
 */
package unnamed;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask2 implements Runnable {

    public final int taskType;

    public final FCount owner;

    public final void run() {
        try {
            switch (taskType) {
                case 0:
                    FCount owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Thread.sleep(500L);
                    owner.update();
                    return;
                default:
                    FCount owner2 = this.owner;
                    Intrinsics.checkNotNullParameter(owner2, "this$0");
                    // Only an empty id is replaced, so running this task again keeps the id that
                    // was assigned first.
                    if (owner2.sessionId.length() == 0) {
                        String id = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
                        owner2.sessionId = id;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public BackgroundTask2(FCount owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    // Rethrows checked exceptions such as InterruptedException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
