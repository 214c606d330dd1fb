/*
 * Concatenates three strings with a builder of the given starting capacity; null arguments append
 * as "null".
 */
package unnamed;

public final class StringUtils2 {

    public static String concatStrings(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).toString();
    }

}
