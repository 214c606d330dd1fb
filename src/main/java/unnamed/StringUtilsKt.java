package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt; each member hands on to the real function.
 */
public final class StringUtilsKt {

    private StringUtilsKt() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
