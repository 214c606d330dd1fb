/*
 * Pairs a reflected method with its arguments and prints them as the declaring class, the method
 * name and the argument list.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {
    public final Method method;

    public final List<?> arguments;

    public MethodInvocation(Method method, List<?> arguments) {
        this.method = method;
        // The list is wrapped, not copied, so later changes made through the caller's own
        // reference still show.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    @Override
    public String toString() {
        // For a method bar on class Foo called with 1 and "x", this prints "Foo.bar() [1, x]".
        return String.format("%s.%s() %s",
            this.method.getDeclaringClass().getName(),
            this.method.getName(),
            this.arguments);
    }
}
