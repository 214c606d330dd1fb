package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics under other member names: checkParameter and
 * checkParameterNotNull are checkNotNullParameter, checkExpressionNotNull and checkExpression are
 * checkNotNullExpressionValue, throwUninitialized is throwUninitializedPropertyAccessException.
 */
public final class RuntimeChecks extends Intrinsics {

    private RuntimeChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
