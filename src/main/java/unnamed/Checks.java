package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics under other member names: checkParameterNotNull is
 * checkNotNullParameter, checkExpressionNotNull is checkNotNullExpressionValue.
 */
public final class Checks extends Intrinsics {

    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }
}
