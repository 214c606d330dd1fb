/*
 * Keeps one instance per process that creates objects from bw0 subclasses and caches each result
 * in a, keyed by class. b returns the shared instance, creating it with double-checked locking on
 * e. a creates a requested class after first creating every class its factory lists, all under the
 * same lock. The set passed in tracks classes still in progress so that cycles are detected.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class k9 {
    public final Context c;
    public final Set<Class<? extends bw0<?>>> b;
    public final Map<Class<?>, Object> a;
    /**
     * Volatile so that the unlocked first check in b sees a fully built instance.
     */
    public static volatile k9 d;
    public static final Object e;

    static {
        e = new Object();
    }

    public k9(Context context) {
        super();
        // Keeps the application context, so the stored context outlives any activity passed in.
        this.c = context.getApplicationContext();
        this.b = new HashSet<>();
        this.a = new HashMap<>();
    }

    public static k9 b(Context context) {
        if(k9.d == null) {
            synchronized(k9.e) {
                if(k9.d == null) {
                    k9.d = new k9(context);
                }
            }
        }
        return k9.d;
    }

    /**
     * Cycle example: A lists B and B lists A, so a(A) adds A, a(B) adds B, then a(A) finds A in
     * the set and throws IllegalStateException, which reaches the caller wrapped in fo2 twice.
     */
    public <T> T a(Class<? extends bw0<?>> cls, Set<Class<?>> initializingSet) {
        // The lock is reentrant, so the recursive calls for dependencies can take it again on the
        // same thread.
        synchronized(k9.e) {
            boolean tracing = fz2.a();
            try {
                if(tracing) {
                    Trace.beginSection(cls.getSimpleName());
                }
                if(initializingSet.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                }
                // A class already in a is returned from the cache without being built again.
                if(!this.a.containsKey(cls)) {
                    initializingSet.add(cls);
                    try {
                        // The class needs an accessible no-argument constructor; any reflection
                        // failure is wrapped in fo2 below.
                        bw0 providerFactory = (bw0)cls.getDeclaredConstructor().newInstance();
                        List providerClasses = providerFactory.a();
                        if(!providerClasses.isEmpty()) {
                            for(Object next : providerClasses) {
                                Class dependency = (Class)next;
                                // Dependencies already in the cache are skipped; the others are
                                // built before b is called on this factory.
                                if(!this.a.containsKey(dependency)) {
                                    this.a(dependency, initializingSet);
                                }
                            }
                        }
                        Object obj = providerFactory.b(this.c);
                        // The class leaves the in-progress set only after its object is built, so
                        // a dependency that points back to it is caught as a cycle.
                        initializingSet.remove(cls);
                        this.a.put(cls, obj);
                        return (T)obj;
                    }
                    catch(Throwable throwable) {
                        // Every failure, including those from dependencies, reaches the caller
                        // wrapped in fo2.
                        throw new fo2(throwable);
                    }
                }
                return (T)this.a.get(cls);
            }
            finally {
                Trace.endSection();
            }
        }
    }
}
