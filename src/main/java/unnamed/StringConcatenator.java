/*
 * Appends five values in order to a new StringBuilder and returns the builder; null values append
 * as "null".
 */
package unnamed;

public final class StringConcatenator {

    public final static StringBuilder concatenate(final String strs0, final Object strs1, final String strs2, final Object strs3, final String strs4) {
        return new StringBuilder().append(strs0).append(strs1).append(strs2).append(strs3).append(strs4);
    }
}
