/*
 * Static helpers for appending styled text to a SpannableStringBuilder, masking phone numbers,
 * finding the last element of an int progression, and building US-locale date formats from
 * DateFormat style constants. The append methods take a mask whose set bits replace passed
 * arguments with defaults.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public class MiscUtilsKt {
  /**
   * Mask bit 2 discards the style and bit 4 forces SPAN_EXCLUSIVE_EXCLUSIVE; without a style the
   * text is appended with no span.
   */
  public static void appendStyled(SpannableStringBuilder builder, CharSequence text, CharacterStyle style, int spanFlags, int mask) {
    int start;
    if ((mask & 2) != 0) {
      style = null;
    }

    if ((mask & 4) != 0) {
      spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    Intrinsics.checkNotNullParameter(text, "text");
    if (style == null) {
      builder.append(text);
    } else {
      start = builder.length();
      builder.append(text);
      builder.setSpan(style, start, builder.length(), spanFlags);
    }
  }

  /**
   * Only mask bit 4 is honoured. Every style spans the same newly appended range, and an empty
   * array just appends the text.
   */
  public static void appendStyles(SpannableStringBuilder builder, CharSequence text, CharacterStyle[] styles, int spanFlags, int mask) {
    int start;
    if ((mask & 4) != 0) {
      spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    Intrinsics.checkNotNullParameter(text, "text");
    start = builder.length();
    builder.append(text);
    CharacterStyle[] allStyles = styles;
    int index = 0;

    for(int length = styles.length; index < length; ++index) {
      CharacterStyle element = allStyles[index];
      builder.setSpan(element, start, builder.length(), spanFlags);
    }

  }


  /**
   * 对手机号进行脱敏：11 位号码的中间 4 位用 **** 替代，
   * 其他号码替换 '-' 之后部分中间的 4 位。
   */
  public static final String maskPhone(String value) {
    Intrinsics.checkNotNullParameter(value, "<this>");
    String masked;
    // The pattern keeps the first three and last four digits, so 13812345678 becomes 138****5678;
    // an 11-character value that is not all digits has no match and is returned unchanged.
    if (value.length() == 11) {
      Intrinsics.checkNotNullParameter("(\\d{3})\\d{4}(\\d{4})", "pattern");
      Pattern pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
      Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
      Intrinsics.checkNotNullParameter(pattern, "nativePattern");
      Intrinsics.checkNotNullParameter(value, "input");
      Intrinsics.checkNotNullParameter("$1****$2", "replacement");
      masked = pattern.matcher(value).replaceAll("$1****$2");
      Intrinsics.checkNotNullExpressionValue(masked, "nativePattern.matcher(in…).replaceAll(replacement)");
    } else {
      // With no dash the index is -1 and the whole value is the tail. For +852-12345678 the dash
      // is at 4, the tail is 8 long, masking starts at 7 and covers 7 to 10, giving +852-12****78;
      // tails shorter than four stay unmasked.
      int dashIndex = value.indexOf('-');
      int tailLength = value.length() - dashIndex - 1;
      if (tailLength >= 4) {
        int maskStart = dashIndex + tailLength / 2;
        maskStart = Math.min(maskStart - 1, value.length());
        IntRange range = kotlin.ranges.RangesKt.until(maskStart, Math.min(maskStart + 4, value.length()));
        Intrinsics.checkNotNullParameter(value, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        Intrinsics.checkNotNullParameter("****", "replacement");
        value = (StringsKt.replaceRange(value, range.getFirst(), range.getEndInclusive().intValue() + 1, "****")).toString();
      }

      masked = value;
    }

    return masked;
  }

  /**
   * Returns the last value reached when stepping from start toward end inclusive. From 0 to 10 by
   * 3 the end is lowered by 1 to 9; from 10 down to 0 by -3 it is raised by 1 to 1. When start is
   * already past end, end is returned as given, and step 0 throws.
   */
  public static final int progressionLast(int start, int end, int step) {
    if (step > 0) {
      if (start < end) {
        int endMod = positiveMod(end, step);
        int startMod = positiveMod(start, step);
        end -= positiveMod(endMod - startMod, step);
      }
    } else {
      if (step >= 0) {
        throw new IllegalArgumentException("Step is zero.");
      }

      if (start > end) {
        int negatedStep = -step;
        int startMod = positiveMod(start, negatedStep);
        int endMod = positiveMod(end, negatedStep);
        end += positiveMod(startMod - endMod, negatedStep);
      }
    }

    return end;
  }

  /**
   * Java's % keeps the dividend's sign, so a negative remainder is shifted up by b: -7 and 3 give
   * 2 rather than -1.
   */
  public static final int positiveMod(int a, int b) {
    int mod = a % b;
    return mod >= 0 ? mod : mod + b;
  }

  /**
   * Joins a date pattern and a time pattern with a space, so MEDIUM and SHORT give MMM d, yyyy
   * h:mm a. FULL and LONG share a time pattern, and any other style throws.
   */
  public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
    StringBuilder pattern = new StringBuilder();
    String datePattern, timePattern;

    switch (dateStyle) {
      case DateFormat.FULL:
        datePattern = "EEEE, MMMM d, yyyy";
        break;
      case DateFormat.LONG:
        datePattern = "MMMM d, yyyy";
        break;
      case DateFormat.MEDIUM:
        datePattern = "MMM d, yyyy";
        break;
      case DateFormat.SHORT:
        datePattern = "M/d/yy";
        break;
      default:
        throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
    }

    pattern.append(datePattern).append(" ");

    switch (timeStyle) {
      case DateFormat.FULL:
      case DateFormat.LONG:
        timePattern = "h:mm:ss a z";
        break;
      case DateFormat.MEDIUM:
        timePattern = "h:mm:ss a";
        break;
      case DateFormat.SHORT:
        timePattern = "h:mm a";
        break;
      default:
        throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
    }

    pattern.append(timePattern);

    return new SimpleDateFormat(pattern.toString(), Locale.US);
  }
}
