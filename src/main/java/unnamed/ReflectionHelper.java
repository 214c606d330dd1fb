/*
 * Chooses a Kotlin ReflectionFactory once, at class load. It uses the full-reflection
 * implementation when that class loads, and otherwise the basic factory.
 */
package unnamed;

import java.util.Objects;
import kotlin.reflect.KClass;

public class ReflectionHelper {
    public static final ReflectionFactory reflectionFactory;
    public static final KClass[] emptyKClasses;

    static {
        ReflectionFactory rf = null;
        try {
            rf = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        if (rf == null) {
            rf = new ReflectionFactory();
        }
        reflectionFactory = rf;
        emptyKClasses = new KClass[0];
    }

    public static KClass createKClass(Class jClass) {
        Objects.requireNonNull(reflectionFactory);
        // The factory is only null-checked; a KClassReference is returned whichever factory was
        // chosen.
        return new KClassReference(jClass);
    }
}
