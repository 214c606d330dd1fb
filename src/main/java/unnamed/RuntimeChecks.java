package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics under other member names: those of NullChecks, and
 * throwUninitialized for throwUninitializedPropertyAccessException.
 */
public final class RuntimeChecks extends NullChecks {

    private RuntimeChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
