package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt (obfuscated name): D is toLongOrNull, C is toIntOrNull.
 */
public final class jp2 {

    private jp2() {
    }

    public static Long D(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Integer C(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
