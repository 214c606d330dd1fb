/*
 * Helpers that append several values to a StringBuilder in one call.
 */
package unnamed;

public final class StringBuilderUtil {
    /**
     * For example, ("id=", 42, ";") appends "id=42;", and a null string appends "null".
     */
    public static void appendParts(StringBuilder sb, String first, long second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    /**
     * Appends the four parts in order.
     */
    public static void appendParts(StringBuilder sb, Object first, Object second, Object third, Object fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
