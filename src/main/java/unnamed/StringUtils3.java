/*
 * Small string helpers: one capitalizes a word, one strips a matching prefix and suffix.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Locale;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class StringUtils3 {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        // Only the first character is upper-cased; the rest is lower-cased, so "hELLO" gives
        // "Hello". Null or empty input is returned as it is.
        return str.substring(0, 1).toUpperCase(Locale.ROOT) + str.substring(1).toLowerCase(Locale.ROOT);
    }

    public static String stripAffix(String str, String str2) {
        // The affix is removed only when the text starts and ends with it and is at least twice
        // its length. "'abc'" with "'" gives "abc", while "'" alone is returned unchanged.
        return (str != null && str.length() >= 2 * str2.length() && str.startsWith(str2) && str.endsWith(str2)) ? str.substring(str2.length(), str.length() - str2.length()) : str;
    }
}
