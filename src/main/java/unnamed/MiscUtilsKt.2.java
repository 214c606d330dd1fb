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
 * Library code (kotlinx.coroutines channels and exception handling, Kotlin progressions, a fixed
 * US date format) that the first commit holds in MiscUtilsKt; nothing the app builds calls it and
 * the classes it names are library internals, so this piece stays out of the build.
 */
public class MiscUtilsKt {

  /**
   * Mask bits 1, 2 and 4 replace capacity, onBufferOverflow and onUndeliveredElement with 0, 1 and
   * null.
   */
  public static Channel createChannel(int capacity, int onBufferOverflow, Function1 onUndeliveredElement, int mask) {
    AbstractChannel channel;
    if ((mask & 1) != 0) {
      capacity = 0;
    }
    if ((mask & 2) != 0) {
      onBufferOverflow = 1;
    }
    if ((mask & 4) != 0) {
      onUndeliveredElement = null;
    }
    // -2 builds an ArrayChannel of the default size when overflow is 1, else of size 1. -1 builds
    // a conflated channel and accepts only overflow 1.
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
        // Capacity 0 with a non-default overflow becomes an ArrayChannel of size 1.
        channel = onBufferOverflow == 1 ?
          new RendezvousChannel<Object>(onUndeliveredElement) :
          new ArrayChannel<Object>(1, onBufferOverflow, onUndeliveredElement);
      } else if (capacity != Integer.MAX_VALUE) {
        // Capacity 1 with overflow 2 becomes a ConflatedChannel.
        if (capacity == 1 && onBufferOverflow == 2) {
          channel = (new ConflatedChannel<>(onUndeliveredElement));
        } else {
          channel = (new ArrayChannel<>(capacity, onBufferOverflow, onUndeliveredElement));
        }
      } else {
        channel = new UnlimitedChannel(onUndeliveredElement);
      }
    } else {
      if (onBufferOverflow != 1) {
        String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
        throw new IllegalArgumentException(message);
      }
      channel = new ConflatedChannel<>(onUndeliveredElement);
    }
    return channel;
  }

  /**
   * Last value reached from start in steps of step without passing end, e.g. (0, 10, 3) gives 9.
   * An empty range returns end, and a step of 0 throws.
   */
  public static final int progressionLast(int start, int end, int step) {
    if (step > 0) {
      if (start < end) {
        int endMod = positiveMod(end, step);
        int startMod = positiveMod(start, step);
        end -= positiveMod(endMod - startMod, step);
      }
    } else {
      if (step >= 0) {
        throw new IllegalArgumentException("Step is zero.");
      }

      if (start > end) {
        int negatedStep = -step;
        int startMod = positiveMod(start, negatedStep);
        int endMod = positiveMod(end, negatedStep);
        end += positiveMod(startMod - endMod, negatedStep);
      }
    }

    return end;
  }

  /**
   * Result lies in [0, b) for positive b, e.g. (-1, 3) gives 2.
   */
  public static final int positiveMod(int a, int b) {
    int mod = a % b;
    return mod >= 0 ? mod : mod + b;
  }

  /**
   * Fixed US English patterns, independent of the device locale. FULL and LONG times are
   * identical, e.g. MEDIUM and SHORT give "MMM d, yyyy h:mm a".
   */
  public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
    StringBuilder pattern = new StringBuilder();
    String datePattern, timePattern;

    switch (dateStyle) {
      case DateFormat.FULL:
        datePattern = "EEEE, MMMM d, yyyy";
        break;
      case DateFormat.LONG:
        datePattern = "MMMM d, yyyy";
        break;
      case DateFormat.MEDIUM:
        datePattern = "MMM d, yyyy";
        break;
      case DateFormat.SHORT:
        datePattern = "M/d/yy";
        break;
      default:
        throw new IllegalArgumentException(StringUtils.concat("Unknown DateFormat style: ", dateStyle));
    }

    pattern.append(datePattern).append(" ");

    switch (timeStyle) {
      case DateFormat.FULL:
      case DateFormat.LONG:
        timePattern = "h:mm:ss a z";
        break;
      case DateFormat.MEDIUM:
        timePattern = "h:mm:ss a";
        break;
      case DateFormat.SHORT:
        timePattern = "h:mm a";
        break;
      default:
        throw new IllegalArgumentException(StringUtils.concat("Unknown DateFormat style: ", timeStyle));
    }

    pattern.append(timePattern);

    return new SimpleDateFormat(pattern.toString(), Locale.US);
  }

  /**
   * The second parameter is the exception being reported.
   */
  public static final void handleCoroutineException(CoroutineContext context, Throwable handler) {
    try {
      int keyIndex = CoroutineExceptionHandler.KEY_INDEX;
      CoroutineExceptionHandler exceptionHandler = context.get(CoroutineExceptionHandler.Key.INSTANCE);
      if (exceptionHandler != null) {
         exceptionHandler.handleException(context, handler);
         return;
      }
   } catch (Throwable handlingError) {
      // A handler failure is wrapped with the original suppressed, unless it rethrew that same
      // throwable.
      if (handler != handlingError) {
         RuntimeException exception = new RuntimeException("Exception while trying to handle coroutine exception", handlingError);
         ErrorFormatter.addSuppressed(exception, handler);
         handler = exception;
      }

      ExceptionHandlerFallback.handle(context, handler);
      return;
   }
   // Reached when the context has no handler.
   ExceptionHandlerFallback.handle(context, handler);
  }
}
