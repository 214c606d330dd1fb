package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics under other member names: checkParameter and
 * checkParameterNotNull are checkNotNullParameter, checkExpressionNotNull, checkValueNotNull,
 * checkValue and checkExpression are checkNotNullExpressionValue, throwUninitializedProperty is
 * throwUninitializedPropertyAccessException.
 */
public class NullChecks extends Intrinsics {

    NullChecks() {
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

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
