package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics (obfuscated name): e, d, a, c, l come from
 * Intrinsics; f is checkParameterIsNotNull.
 */
public final class ei0 extends Intrinsics {

    private ei0() {
    }

    /** checkParameterIsNotNull */
    public static void f(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }
}
