/*
 * Helpers that join strings and ints into a single text.
 */
package unnamed;

public final class StringBuilders {
    /**
     * Returns the builder, not a String; ("w=", 3, ", h=", 4, "") holds "w=3, h=4".
     */
    public static StringBuilder concat(String str, int i, String str2, int i2, String str3) {
        StringBuilder tranStatus = new StringBuilder();
        tranStatus.append(str);
        tranStatus.append(i);
        tranStatus.append(str2);
        tranStatus.append(i2);
        tranStatus.append(str3);
        return tranStatus;
    }

    /**
     * Capacity only presizes the builder; longer output still grows it.
     */
    public static String concat(int capacity, String str1, int integer) {
        return new StringBuilder(capacity).append(str1).append(integer).toString();
    }
}
