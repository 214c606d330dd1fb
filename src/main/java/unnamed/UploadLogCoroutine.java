/*
 * A suspend lambda with no suspension points that prints an info log line for a captured stack
 * trace and message. invoke() builds a fresh copy bound to the given continuation and runs its
 * body at once. The body rethrows a failed incoming result, resolves caller details from the stack
 * trace, and prints the message without any prefix.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.netease.boo.repository.UploadRepository$reallyUpload$logInfo$1$invoke$$inlined$info$1",
   f = "UploadRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UploadLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final StackTraceElement[] elements;
   public final String message;

   public UploadLogCoroutine(StackTraceElement[] elements, Continuation continuation, String message) {
      super(2, continuation);
      this.elements = elements;
      this.message = message;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies both captured fields, so every run starts from a new instance with the same data.
      return (Continuation<Unit>) (Continuation) new UploadLogCoroutine(this.elements, completion, this.message);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      UploadLogCoroutine coroutine = new UploadLogCoroutine(this.elements, (Continuation) continuation, this.message);
      Unit unit = Unit.INSTANCE;
      // The body is called directly rather than resumed, so printing is synchronous and invoke
      // always returns Unit.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      Pair callerInfo = Logger.INSTANCE.callerInfo(this.elements);
      String first = (String) callerInfo.getFirst();
      // The pair's second element is passed first and its first element last.
      InfoLogPrinter.print((String) callerInfo.getSecond(), ": ", this.message, first);
      return Unit.INSTANCE;
   }
}
