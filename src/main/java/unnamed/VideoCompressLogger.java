/*
 * A one-argument function that logs a video-compression message. When debug logging is enabled, it
 * captures the stack trace and launches a DebugLogTask coroutine in BackgroundScope. It always
 * forwards the message to the task's uploadContext under a fixed tag.
 */
package unnamed;

import com.netease.boo.repository.CompressedVideoRepository.VideoCompressionTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCompressLogger extends Lambda implements Function1 {
    public final VideoCompressionTask host;

    /**
     * The String argument is not stored or used.
     */
    public VideoCompressLogger(VideoCompressionTask videoCompressionTask, String str) {
        super(1);
        this.host = videoCompressionTask;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "msg");
        AppLog appLog = AppLog.INSTANCE;
        // Level 3 is the debug level; only log when it is enabled
        if (3 >= AppLog.minLevel) {
            // The trace is captured on the calling thread before launching, so it shows the caller
            // rather than the coroutine.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            BuildersKt.launch(BackgroundScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DebugLogTask(stackTrace, null, str));
        }
        this.host.uploadContext.log("Video compression", str);
        // Function1 must return a value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
