/*
 * Appends a value and then a string to the builder, returning the builder's whole content, earlier
 * text included.
 */
package unnamed;

public final class StringAppender {
    public static String kindaRetrieveBatteryLevel(StringBuilder sb, Object level, String intermediate) {
        sb.append(level);
        sb.append(intermediate);
        return sb.toString();
    }
}
