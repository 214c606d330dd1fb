/*
 * Immutable holder for three reflected Method handles, named enable, disable and status, each set
 * once in the constructor.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethods {

    public final Method enableMethod;
    public final Method disableMethod;
    public final Method statusMethod;

    public ReflectedMethods(Method enableMethod, Method disableMethod, Method statusMethod) {
        this.enableMethod = enableMethod;
        this.disableMethod = disableMethod;
        this.statusMethod = statusMethod;
    }
}
