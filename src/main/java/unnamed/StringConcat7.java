/*
 * Joins strings and ints alternately; for example, ("a", 1, "b", 2, "c") gives "a1b2c".
 */
package unnamed;

public final class StringConcat7 {
    public static String concat(String s0, int arg1, String s1, int arg2, String s2) {
        return s0 + arg1 + s1 + arg2 + s2;
    }
}
