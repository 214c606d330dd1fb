/*
 * An IOException that keeps the stream error code, with the message "stream was reset: " followed
 * by the code's string form.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class StreamResetException extends IOException {

    public final StreamErrorCode errorCode;

    public StreamResetException(StreamErrorCode errorCode) {
        super(Intrinsics.stringPlus("stream was reset: ", errorCode));
        this.errorCode = errorCode;
    }
}
