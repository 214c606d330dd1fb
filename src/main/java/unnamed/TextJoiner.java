/*
 * Concatenates str, the string form of entries and suffix; a null entries becomes "null".
 */
package unnamed;

import java.util.List;

public final class TextJoiner {
    public static String join(String str, Object entries, String suffix) {
        return str + entries + suffix;
    }
}
