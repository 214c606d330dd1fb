package unnamed;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt (obfuscated name): m0 is substring(range), Y is indexOf(char,
 * startIndex, ignoreCase) with Kotlin's default-argument mask (bit 2: startIndex, 4: ignoreCase).
 */
public final class op2 {

    private op2() {
    }

    public static String m0(CharSequence text, IntRange range) {
        return StringsKt.substring(text, range);
    }

    public static int Y(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) == 0 && ignoreCase);
    }
}
