/*
 * Walks a stack trace and returns the first frame that matches none of the pairs in
 * IGNORED_FRAMES, formatted as class.method:line under the fixed key FCount.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CallerLocator {
  public static final CallerLocator INSTANCE = null;
  /**
   * Each pair is a class name and a method name; a null method matches every method of that class.
   */
  public static final List<Pair<String, String>> IGNORED_FRAMES;

  static {
    // getCanonicalName can return null, so a substitute string keeps the third pair non-null.
    String canonicalName = CallerLocator.class.getCanonicalName();
    IGNORED_FRAMES = GeneralUtils.listOf(
        new Pair<>("dalvik.system.VMStack", "getThreadStackTrace"),
        new Pair<>("java.lang.Thread", "getStackTrace"),
        new Pair<>(canonicalName == null ? "" : canonicalName, null)
    );
  }

  /**
   * Returns the location of the first stack frame that is not one of the ignored frames.
   */
  public static final Pair<String, String> findCaller(StackTraceElement[] stackTraceElements) {
    // With null, the current thread's stack is used; its top frames are the stack-walking calls
    // and this method, which the ignore list covers.
    if (stackTraceElements == null) {
      stackTraceElements = Thread.currentThread().getStackTrace();
    }
    Intrinsics.checkNotNullExpressionValue(stackTraceElements, "stackTraceElements");
    for (StackTraceElement element : stackTraceElements) {
      String className = element.getClassName();
      String methodName = element.getMethodName();
      List<Pair<String, String>> ignoredFrames = IGNORED_FRAMES;
      boolean ignored = false;
      // True for this non-empty list; an empty ignore list would leave every frame unignored.
      if (!(ignoredFrames instanceof Collection) || !ignoredFrames.isEmpty()) {
        Iterator<Pair<String, String>> it = ignoredFrames.iterator();
        while (it.hasNext()) {
          Pair frame = it.next();
          String cls = (String) frame.getFirst();
          String str = (String) frame.getSecond();
          // Example: a frame java.lang.Thread.getStackTrace matches the second pair, and any frame
          // in CallerLocator matches the third because its method is null.
          if (Intrinsics.areEqual(className, cls) && (str == null || Intrinsics.areEqual(str, methodName))) {
            ignored = true;
            break;
          }
        }
      }
      if (!ignored) {
        StringBuilder sb = new StringBuilder();
        sb.append(element.getClassName());
        sb.append('.');
        sb.append(element.getMethodName());
        sb.append(':');
        sb.append(element.getLineNumber());
        return new Pair<>("FCount", sb.toString());
      }
    }
    // Reached when the array is empty or every frame in it is ignored.
    return new Pair<>("FCount", "Logger.?:?");
  }
}
