package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends KotlinIOException {

    // cause 不传给父类
    public MessageException(String message, Throwable cause) {
        // message must be non-null; the check runs after super() returns.
        super(message, null, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
