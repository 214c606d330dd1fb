/*
 * Function1 that takes a message. When the debug level passes DebugLogger.minLevel, it captures
 * the stack and launches a DebugLogTask in AppScope. It then forwards the message to the
 * LogBufferWriter under the label Upload to FP.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a message to the debug log and to the upload log.
 */
public final class UploadFailureLogger extends Lambda<Unit> implements Function1<String, Unit> {
  public final LogBufferWriter uploader;

  public UploadFailureLogger(LogBufferWriter uploader, String tag) {
    super(1);
    this.uploader = uploader;
  }

  @Override
  public Unit invoke(String str) {
    Unit kotlinUnit = Unit.INSTANCE;
    Intrinsics.checkNotNullParameter(str, "msg");
    DebugLogger logger = DebugLogger.INSTANCE;
    // 3 is the debug level
    if (3 >= DebugLogger.minLevel) {
      // The stack is captured on the calling thread before the launch, since code in the launched
      // task would see its own stack instead.
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      ScopeLauncher.launch(AppScope.INSTANCE, new DebugLogTask(stackTrace, null, str));
    }
    // This write happens whether or not the debug branch ran.
    uploader.log("Upload to FP", str);
    return kotlinUnit;
  }
}
