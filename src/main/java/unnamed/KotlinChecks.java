package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics under other member names: checkParameterNotNull is
 * checkNotNullParameter; throwUninitialized and throwUninitializedProperty are
 * throwUninitializedPropertyAccessException.
 */
public final class KotlinChecks extends Intrinsics {

    private KotlinChecks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
