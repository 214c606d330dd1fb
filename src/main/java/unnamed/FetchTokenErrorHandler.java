/*
 * Handles a token-fetch error message. When the log level is at most 4, it launches a coroutine to
 * upload the message with a stack trace, and it always writes the message to the log buffer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FetchTokenErrorHandler extends Lambda
implements Function1 {
    public final LogBufferWriter logWriter;

    @Override
    public Object invoke(Object object) {
        String msg = (String) object;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (4 >= Logger2.level) {
            // The stack trace is captured here, on the calling thread, before the coroutine is
            // launched.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            CoroutineKt.launch(Dispatchers2.INSTANCE, new UploadTokenLogCoroutine(stackTrace, null, msg));
        }
        this.logWriter.log("Fetch Token", msg);
        return Unit.INSTANCE;
    }

    public FetchTokenErrorHandler(LogBufferWriter logBufferWriter, String label) {
        super(1);
        this.logWriter = logBufferWriter;
    }
}
