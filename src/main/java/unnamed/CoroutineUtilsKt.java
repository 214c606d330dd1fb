package unnamed;

/**
 * Stands for kotlin.ResultKt: throwOnFailure and createFailure hand on to the real class.
 */
public final class CoroutineUtilsKt {

    private CoroutineUtilsKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
