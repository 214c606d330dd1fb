/*
 * Joins a decimal int and a string: 3 and "px" give "3px", and null text gives "3null".
 */
package unnamed;

public final class StringConcatUtils {
    public static String concatIntAndString(int number, String text) {
        return number + text;
    }
}
