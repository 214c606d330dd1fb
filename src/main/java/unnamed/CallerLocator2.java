/*
 * Finds the first stack frame that belongs neither to the stack capture nor to this class, and
 * formats it as a log location. getCallerLocation scans either the frames it is given or the
 * current thread's stack, and tests each frame against ignoredFrames. It returns a pair whose
 * first element is the fixed tag "Flerken" and whose second is "Class.method:line".
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallerLocator2 {
    // Frames that belong to the stack capture itself and are skipped when looking for the caller.
    public static final List<Pair<String, String>> ignoredFrames = CollectionsKt.listOf(
            new Pair<String, String>("dalvik.system.VMStack", "getThreadStackTrace"),
            new Pair<String, String>("java.lang.Thread", "getStackTrace"),
            new Pair<String, String>(CallerLocator2.class.getCanonicalName(), null));

    public static final CallerLocator2 placeholder = null;

    /**
     * Walks the frames from the top of the stack down and returns at the first frame that matches
     * no ignoredFrames entry.
     */
    public static final Pair<String, String> getCallerLocation(StackTraceElement[] stackTraceElements) {
        StackTraceElement[] stackTraceElementsNotNull;
        // A null argument falls back to the current thread's stack, which begins with the capture
        // frames that ignoredFrames lists.
        if (stackTraceElements == null) {
            Thread currentThread = Thread.currentThread();
            StackTraceElement[] stackTraceElements2 = currentThread.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTraceElements2, "stackTraceElements");
            stackTraceElementsNotNull = stackTraceElements2;
        } else {
            StackTraceElement[] stackTraceElements3 = stackTraceElements;
            Intrinsics.checkNotNullExpressionValue(stackTraceElements3, "stackTraceElements");
            stackTraceElementsNotNull = stackTraceElements3;
        }
        for (StackTraceElement stackTraceElement : stackTraceElementsNotNull) {
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            boolean isIgnored;
            List<Pair<String, String>> pairs;
            loop:
            {
                pairs = ignoredFrames;
                // An empty ignore list would make the very first frame the caller; with the three
                // fixed entries, this branch is not taken.
                if ((pairs instanceof Collection) && pairs.isEmpty()) {
                    isIgnored = false;
                    break loop;
                }
                for (Pair<String, String> pair : pairs) {
                    String className2 = pair.getFirst();
                    String methodName2 = pair.getSecond();
                    if (Intrinsics.areEqual(className, className2)) {
                        // A null method name in an entry matches every method of that class, which
                        // is how every frame of this class itself is skipped.
                        if (methodName2 == null || Intrinsics.areEqual(methodName2, methodName)) {
                            isIgnored = true;
                            break loop;
                        }
                    }
                }
                isIgnored = false;
            }

            if (!isIgnored) {
                return new Pair<>("Flerken", stackTraceElement.getClassName() + '.' + stackTraceElement.getMethodName() + ':' + stackTraceElement.getLineNumber());
            }
        }
        // This is returned when the array is empty or every frame in it is ignored.
        return new Pair<>("Flerken", "Logger.?:?");
    }
}
