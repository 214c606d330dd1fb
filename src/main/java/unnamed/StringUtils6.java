package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt; each member hands on to the real function.
 */
public final class StringUtils6 {

    private StringUtils6() {
    }

    /** contains(other, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** indexOf(string, startIndex, ignoreCase) with Kotlin's default-argument mask (bit 2: startIndex, 4: ignoreCase). */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.indexOf(text, string, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) == 0 && ignoreCase);
    }

    public static boolean regionMatches(String text, int thisOffset, String other, int otherOffset, int length,
            boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static CharSequence replaceRange(CharSequence text, int startIndex, int endIndex, CharSequence replacement) {
        return StringsKt.replaceRange(text, startIndex, endIndex, replacement);
    }
}
