package unnamed;

/**
 * Stands for kotlin.jvm.internal.Intrinsics.checkNotNullParameter, called for several parameters
 * at once: the arguments are pairs of (value, parameter name).
 */
public final class ParamChecks {

    private ParamChecks() {
    }

    public static void checkNotNull(Object... valuesAndNames) {
        for (int i = 0; i < valuesAndNames.length; i += 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }

    public static void checkNotNullParams(Object... valuesAndNames) {
        checkNotNull(valuesAndNames);
    }

    public static void check(Object... valuesAndNames) {
        checkNotNull(valuesAndNames);
    }
}
