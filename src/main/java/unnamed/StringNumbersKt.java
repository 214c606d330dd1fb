/*
 * Number parsers that return null instead of throwing. Floats are parsed only after matching
 * FloatFormat's pattern. Base-10 ints and longs are parsed by hand with an optional leading sign
 * and overflow checks, returning null on bad or out-of-range input.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class StringNumbersKt extends StringNumbersBase {
    /**
     * The pattern check runs first. A NumberFormatException from parseFloat is still caught, so
     * any rejected string yields null.
     */
    public static final Float toFloatOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            if (FloatFormat.pattern.matches(str)) {
                return Float.valueOf(Float.parseFloat(str));
            }
            return null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    // Digits are accumulated as a negative value so that the minimum value can be parsed.
    public static final Integer toIntOrNull(String str) {
        AppUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // A first character below '0' must be a sign. '-' (45) widens the limit to
        // Integer.MIN_VALUE, while '+' (43) keeps it at -Integer.MAX_VALUE. Any other character,
        // or a lone sign, returns null. A leading digit resets the start to index 0.
        int firstChar = str.charAt(0);
        int index = 1;
        int limit = -2147483647;
        int result = 0;
        boolean isNegative = false;
        if (Intrinsics.compare(firstChar, 48) < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == 45) {
                isNegative = true;
                limit = Integer.MIN_VALUE;
            } else if (firstChar != 43) {
                return null;
            }
        } else {
            index = 0;
        }
        // Starting threshold for the check before multiplying. The first time result falls below
        // it, the threshold becomes limit / 10, which is -214748364 for either limit. Falling
        // below that returns null.
        int limitBeforeMul = -59652323;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -59652323) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            int multiplied = result * 10;
            // Keeps result * 10 - digit at or above limit. For "2147483648", after nine digits
            // result is -214748364, multiplied is -2147483640 and limit + 8 is -2147483639, so the
            // parse returns null. For "-2147483648" the limit is Integer.MIN_VALUE and limit + 8
            // is -2147483640, so the check passes and the result is -2147483648.
            if (multiplied < limit + digit) {
                return null;
            }
            index++;
            result = multiplied - digit;
        }
        // Positive inputs are negated back. The negative range is one wider, which is why values
        // are built as negatives.
        return !isNegative ? Integer.valueOf(-result) : Integer.valueOf(result);
    }

    // Digits are accumulated as a negative value so that the minimum value can be parsed.
    public static final Long toLongOrNull(String str) {
        AppUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int firstChar = str.charAt(0);
        long limit = -9223372036854775807L;
        int index = 0;
        // isNegative starts true and is cleared for a '+' or a leading digit, so only the '-' path
        // keeps it. A lone sign, or any other non-digit first character, returns null.
        boolean isNegative = true;
        if (Intrinsics.compare(firstChar, 48) < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == 45) {
                limit = Long.MIN_VALUE;
                index = 1;
            } else {
                if (firstChar != 43) {
                    return null;
                }
                isNegative = false;
                index = 1;
            }
        } else {
            isNegative = false;
        }
        long result = 0;
        long limitBeforeMul = -256204778801521550L;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            long multiplied = result * 10;
            long digitValue = digit;
            // Same overflow test as the int parser, against Long.MIN_VALUE or -Long.MAX_VALUE. For
            // example, "9223372036854775808" fails on its last digit because multiplied is
            // -9223372036854775800 and limit + 8 is -9223372036854775799. With a leading '-' the
            // same digits parse to Long.MIN_VALUE.
            if (multiplied < limit + digitValue) {
                return null;
            }
            index++;
            result = multiplied - digitValue;
        }
        return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
