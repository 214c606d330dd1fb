/*
 * Joins a string and a long's decimal text; a null header yields "null" before the digits.
 */
package unnamed;

public final class StringUtils7 {

    public static String concatWithLong(final String header, final long number) {
        return header + number;
    }
}
