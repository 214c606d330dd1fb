package unnamed;

/**
 * Stands for kotlin.ResultKt (obfuscated name): e is throwOnFailure.
 */
public final class ek {

    private ek() {
    }

    /** throwOnFailure */
    public static void e(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
