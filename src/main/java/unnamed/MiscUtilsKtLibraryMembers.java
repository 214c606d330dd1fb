/*
 * Builds a coroutine channel from a capacity code and an overflow code. Also passes an uncaught
 * coroutine exception to the context's CoroutineExceptionHandler, falling back to
 * ExceptionHandlerFallback when there is none or when it fails.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function1;


/**
 * More of MiscUtilsKt: kotlinx.coroutines code merged into it (channel creation, the coroutine
 * exception handler's dispatch). Their callers are kotlinx re-renderings themselves and the classes
 * they name are kotlinx internals, so this piece stays out (README); the members of MiscUtilsKt that
 * compile (progressionLast, positiveMod, createDateFormat) stand in MiscUtilsKt.
 */
public class MiscUtilsKtLibraryMembers {

  public static Channel createChannel(int capacity, int onBufferOverflow, Function1 onUndeliveredElement, int mask) {
    AbstractChannel channel;
    // Each set bit of mask replaces one argument with its default: 1 sets capacity 0, 2 sets
    // onBufferOverflow 1, and 4 drops the undelivered-element callback.
    if ((mask & 1) != 0) {
      capacity = 0;
    }
    if ((mask & 2) != 0) {
      onBufferOverflow = 1;
    }
    if ((mask & 4) != 0) {
      onUndeliveredElement = null;
    }
    // Capacity -2 picks an array channel with Channel.ConstantHolder.DEFAULT slots when
    // onBufferOverflow is 1, and a single slot otherwise.
    if (capacity == -2) {
      if (onBufferOverflow == 1) {
        Objects.requireNonNull(Channel.Companion);
        capacity = Channel.ConstantHolder.DEFAULT;
      } else {
        capacity = 1;
      }
      channel = new ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement);
    } else if (capacity != -1) {
      if (capacity == 0) {
        // Capacity 0 with onBufferOverflow 1 gives a rendezvous channel, and any other overflow
        // code gets a one-slot ArrayChannel instead.
        channel = onBufferOverflow == 1 ?
          new RendezvousChannel<Object>(onUndeliveredElement) :
          new ArrayChannel<Object>(1, onBufferOverflow, onUndeliveredElement);
      } else if (capacity != Integer.MAX_VALUE) {
        // A one-slot channel with onBufferOverflow 2 becomes conflated: (1, 2) gives
        // ConflatedChannel, while (1, 1) gives ArrayChannel(1).
        if (capacity == 1 && onBufferOverflow == 2) {
          channel = (new ConflatedChannel<>(onUndeliveredElement));
        } else {
          channel = (new ArrayChannel<>(capacity, onBufferOverflow, onUndeliveredElement));
        }
      } else {
        channel = new UnlimitedChannel(onUndeliveredElement);
      }
    } else {
      // Capacity -1 is the conflated case and accepts only onBufferOverflow 1; any other code
      // throws IllegalArgumentException.
      if (onBufferOverflow != 1) {
        String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
        throw new IllegalArgumentException(message);
      }
      channel = new ConflatedChannel<>(onUndeliveredElement);
    }
    return channel;
  }

  public static final void handleCoroutineException(CoroutineContext context, Throwable handler) {
    try {
      int keyIndex = CoroutineExceptionHandler.KEY_INDEX;
      CoroutineExceptionHandler exceptionHandler = context.get(CoroutineExceptionHandler.Key.INSTANCE);
      if (exceptionHandler != null) {
         exceptionHandler.handleException(context, handler);
         return;
      }
   } catch (Throwable handlingError) {
      // If the handler fails with a different throwable, that failure is wrapped and the passed
      // throwable is added as suppressed; a rethrown original passes on unchanged.
      if (handler != handlingError) {
         RuntimeException exception = new RuntimeException("Exception while trying to handle coroutine exception", handlingError);
         ErrorFormatter.addSuppressed(exception, handler);
         handler = exception;
      }

      ExceptionHandlerFallback.handle(context, handler);
      return;
   }
   ExceptionHandlerFallback.handle(context, handler);
  }
}
