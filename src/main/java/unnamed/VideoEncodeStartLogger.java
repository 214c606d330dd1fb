/*
 * Coroutine body that writes "Video compression starts" at info level, with the tag and prefix
 * worked out from a captured caller stack. invoke creates a fresh instance bound to the completion
 * and runs invokeSuspend at once with Unit, so the log happens before invoke returns. create
 * performs the same binding for the coroutine machinery. invokeSuspend has no suspension point and
 * finishes in one pass.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.netease.boo.repository.CompressedVideoRepository$encodeVideo$$inlined$info$1", f = "CompressedVideoRepository.kt", l = {}, m = "invokeSuspend")
public final class VideoEncodeStartLogger extends SuspendLambda implements Function2<Object, Object, Object> {
  public final StackTraceElement[] callerStack;
  
  @Override
  public Object invoke(Object scope, Object completion) {
    // A new instance is made on each call, so only callerStack is shared between runs.
    VideoEncodeStartLogger logger = new VideoEncodeStartLogger(this.callerStack, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    logger.invokeSuspend(unit);
    return unit;
  }
  
  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows when the incoming result holds a failure, so a failed resume surfaces before
    // anything is logged.
    ResultKt.throwOnFailure(result);
    // The pair's first item becomes the tag, and its second is passed ahead of the ": " separator
    // and the message.
    Pair caller = CallerInfo.INSTANCE.resolve(this.callerStack);
    String tag = (String) caller.getFirst();
    InfoLogger.info((String) caller.getSecond(), ": ", "Video compression starts", tag);
    return Unit.INSTANCE;
  }
  
  public VideoEncodeStartLogger(StackTraceElement[] callerStack, Continuation completion) {
    super(2, completion);
    this.callerStack = callerStack;
  }
  
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new VideoEncodeStartLogger(this.callerStack, completion);
  }
}
