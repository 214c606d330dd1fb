/*
 * Joins a string, an int and a string; for example, "a", 3, "b" gives "a3b".
 */
package unnamed;

public final class  StringConcat6 {
    public  static String concat (String g1, int v, String g3) {
        return g1 + v + g3;
    }
}
