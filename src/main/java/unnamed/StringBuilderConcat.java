/*
 * Appends four strings in order to a new StringBuilder of the given capacity and returns the
 * builder. A null argument appends "null".
 */
package unnamed;

public final class StringBuilderConcat {
    public static StringBuilder concatStrings(int initialCapacity, String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder(initialCapacity);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb;
    }
}
