/*
 * Joins prefix, first, infix and second into one string: ("a=", 1, ", b=", 2) gives "a=1, b=2".
 */
package unnamed;

public final class StringConcatKt {

    public static String concat(String prefix, int first, String infix, int second) {
        return prefix + first + infix + second;
    }
}
