/*
 * A set of static helpers that share no state. They cover parsing a trade token from a
 * semicolon-separated response, argument checks, clamping and rounding, building ContentValues
 * from key/value pairs, locale-aware number formatting, small list factories, and running a list
 * of animators together. The methods are independent, except that ensureListSize calls
 * singletonList.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public class GeneralUtils {

    /**
     * Returns null for empty input, or when no segment holds the key. For
     * "a;result={x=1&trade_token=\"abc\"}", the braces yield x=1&trade_token="abc", and the quoted
     * branch returns abc. The outer loop does not stop at a match, so a later result segment that
     * holds a token replaces an earlier one.
     */
    public static String parseTradeToken(String baseResponse) {
        if (TextUtils.isEmpty(baseResponse)) {
            return null;
        }
        final String resToken = "result={";
        // The token sits in a "result={...}" segment, pairs are joined by '&' and the value may be quoted
        final String tokenKey1 = "trade_token=\"";
        final String tokenKey2 = "trade_token=";
        final String tokenEnd = "\"";
        String tokenVal = null;
        //分割
        String[] params = baseResponse.split(";");
        for (int i = 0; i < params.length; i++) {
            if (params[i].startsWith(resToken) && params[i].endsWith("}")) {
                String token = params[i].substring(resToken.length(), params[i].length() - 1);
                String[] tokenArgs = token.split("&");
                for (int j = 0; j < tokenArgs.length; j++) {
                    //处理value含引号情况
                    if (tokenArgs[j].startsWith(tokenKey1) && tokenArgs[j].endsWith(tokenEnd)) {
                        tokenVal = tokenArgs[j].substring(tokenKey1.length(), tokenArgs[j].length() - 1);
                        break;
                    } else if (tokenArgs[j].startsWith(tokenKey2)) {
                        tokenVal = tokenArgs[j].substring(tokenKey2.length());
                        break;
                    }
                }
            }
        }
        return tokenVal;
    }

    /**
     * Throws an IllegalArgumentException with no message whenever the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The max is applied first and the min last, so min > max yields max. For example,
     * clampFloat(5, 1, 3) gives max(5, 1) = 5, then min(3, 5) = 3.
     */
    public static final float clampFloat(float min, float value, float max) {
        return Math.min(max, Math.max(min, value));
    }

    public static final int clampInt(int min, int value, int max) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Each pair's first element is cast to a String key, and its second element picks the put
     * overload by runtime type. A null value stores a SQL null. Any type outside String, Integer,
     * Long, Boolean, Float, Double, byte[], Byte and Short throws IllegalArgumentException naming
     * both the class and the key. A repeated key overwrites the earlier value.
     */
    public static final ContentValues toContentValues(Pair... args) {
        ContentValues out = new ContentValues(args.length);
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Pair arg = args[i];
            String key = (String) arg.getFirst();
            Object value = arg.getSecond();
            if (value == null) {
                out.putNull(key);
            } else if (value instanceof String) {
                out.put(key, (String) value);
            } else if (value instanceof Integer) {
                out.put(key, (Integer) value);
            } else if (value instanceof Long) {
                out.put(key, (Long) value);
            } else if (value instanceof Boolean) {
                out.put(key, (Boolean) value);
            } else if (value instanceof Float) {
                out.put(key, (Float) value);
            } else if (value instanceof Double) {
                out.put(key, (Double) value);
            } else if (value instanceof byte[]) {
                out.put(key, (byte[]) value);
            } else if (value instanceof Byte) {
                out.put(key, (Byte) value);
            } else {
                // Short is the last accepted type, so any value reaching this point that is not a
                // Short is rejected.
                if (!(value instanceof Short)) {
                    String canonicalName = value.getClass().getCanonicalName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Illegal value type ");
                    sb.append(canonicalName);
                    sb.append(" for key \"");
                    throw new IllegalArgumentException(sb.toString() + key + "\"");
                }
                out.put(key, (Short) value);
            }
        }
        return out;
    }

    /**
     * Formats with the device's default locale, so separators follow it. For example, "%.1f" with
     * 1234.5 prints 1234,5 in locales that use a decimal comma.
     */
    public static final String formatNumber(Number number, String format) {
        Intrinsics.checkNotNullParameter(number, "<this>");
        String formatted = String.format(Locale.getDefault(), format, Arrays.copyOf(new Object[]{number}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");
        return formatted;
    }

    /**
     * Rounds toward positive infinity: 1.2 gives 2 and -1.2 gives -1.
     */
    public static final int ceilToInt(float x) {
        return (int) Math.ceil((double) x);
    }

    /**
     * Returns -1 for an empty list.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Empty input returns the shared EmptyList instance. Non-empty input is wrapped by
     * ArraysKt.asList.
     */
    public static final <T> List<T> listOf(T... elements) {
        List<T> toList;
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length > 0) {
            toList = ArraysKt.asList(elements);
        } else {
            toList = EmptyList.INSTANCE;
        }
        return toList;
    }

    /**
     * Always returns a new ArrayList, so callers may add or remove elements freely.
     */
    public static final <T> List<T> mutableListOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ArraysKt.asList(elements));
    }

    public static final <T> List<T> singletonList(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Normalises a list by size. An empty list becomes EmptyList, one element becomes a new
     * singleton list, and two or more elements return the same list object, cast rather than
     * copied.
     */
    public static final <T> List<T> ensureListSize(List<? extends T> list) {
        List<T> result;
        int size = list.size();
        if (size == 0) {
            result = EmptyList.INSTANCE;
        } else if (size != 1) {
            result = (List<T>) list;
        } else {
            result = singletonList(list.get(0));
        }
        return result;
    }

    /**
     * Inserts a filler animator at index 0 of the passed list, so the list must be mutable. For
     * children with delay 100 and duration 300, and delay 0 and duration 500, the filler lasts
     * max(400, 500) = 500 ms.
     */
    public static void playAnimatorsTogether(AnimatorSet set, List<Animator> animators) {
        int size = animators.size();
        long repeatTime = 0;
        for (int i = 0; i < size; i++) {
            Animator acc = animators.get(i);
            repeatTime = Math.max(repeatTime, acc.getStartDelay() + acc.getDuration());
        }

        // An empty animator that spans the longest child keeps the set running until all have finished
        ValueAnimator delay = ValueAnimator.ofInt(0, 0);
        delay.setDuration(repeatTime);
        animators.add(0, delay);
        set.playTogether(animators);
    }

    /**
     * Both overflow helpers always throw an ArithmeticException with a fixed message.
     */
    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Adds 0.5 and truncates, so positive values round half up: 2.5 gives 3 and 2.4 gives 2.
     */
    public static final int roundToInt(float x) {
        return (int) ((double) (x + 0.5f));
    }
}
