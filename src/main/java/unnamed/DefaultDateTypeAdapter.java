package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for {@code Date} types. This adapter is immutable and thread-safe, but the
 * {@code DateFormats} that it wraps are not.
 */
public final class DefaultDateTypeAdapter<T extends Date> extends JsonTypeAdapter {
  /**
   * List of 1 or more different date formats used for de-serialization attempts. The first of them
   * (default US format) is used for serialization as well.
   */
  public final List<DateFormat> formats = new ArrayList<>();

  /**
   * Passed to convert on every read.
   */
  public final DateType<T> dateType;

  /**
   * Formats are tried in insertion order on read: US first, then the default locale when it
   * differs, then a third format on Java 9 and later. Index 0 is also the only one used for
   * writing.
   */
  private DefaultDateTypeAdapter(
      DateType<T> dateType, int datePattern, int i) {
    this.dateType = dateType;
    formats.add(DateFormat.getDateTimeInstance(datePattern, i, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      formats.add(DateFormat.getDateTimeInstance(datePattern, i));
    }

    if (JavaVersion.majorVersion >= 9) {
      formats.add(MiscUtils.createDateFormat(datePattern, i));
    }
  }

  @Override
  public Object read(JsonInputReader in1) throws IOException {
    // A JSON null returns null without calling convert.
    if (in1.peek() == JsonTokenType.NULL) {
      in1.nextNull();
      return null;
    }
    Date date = deserializeToDate(in1);
    return dateType.convert(date);
  }

  private Date deserializeToDate(JsonInputReader in1) throws IOException {
    String s = in1.nextString();
    // Parsing and formatting take the same lock on formats.
    synchronized (formats) {
      for (DateFormat format1 : formats) {
        try {
          // The first format that parses wins; a ParseException moves on to the next one.
          return format1.parse(s);
        } catch (ParseException unused) {
        }
      }
    }
    try {
      // Reached only after every format has failed. A failure here carries the raw string.
      return Iso8601Parser.parse(s, new ParsePosition(0));
    } catch (ParseException e) {
      throw new JsonFormatException(s, e);
    }
  }

  @Override
  public void write(JsonOutputWriter out, Object value) throws IOException {
    Date source = (Date) value;
    if (source == null) {
      out.nullValue();
    } else {
      synchronized (formats) {
        // Always writes with the US format, so the output does not depend on the default locale.
        out.value(formats.get(0).format(source));
      }
    }
  }

  @Override
  public String toString() {
    DateFormat defaultFormat = formats.get(0);
    // Shows the pattern when one is available, otherwise the format's class name.
    if (defaultFormat instanceof SimpleDateFormat) {
      return StringBuilders2.newBuilder("DefaultDateTypeAdapter(")
          .append(((SimpleDateFormat) defaultFormat).toPattern())
          .append(')')
          .toString();
    } else {
      return StringBuilders2.newBuilder("DefaultDateTypeAdapter(")
          .append(defaultFormat.getClass().getSimpleName())
          .append(')')
          .toString();
    }
  }

  /**
   * A factory creating {@code DefaultDateTypeAdapter} instances and associating them with the
   * {@code Date} class they convert to.
   */
  public abstract static class DateType<T extends Date> {
    /**
     * Returns the parsed Date unchanged.
     */
    public static final DateType<Date> DEFAULT =
        new DateType<Date>(Date.class) {
          @Override
          public Date convert(Date source) {
            return source;
          }
        };

    public final Class<T> valueClass;

    public DateType(Class<T> valueClass) {
      this.valueClass = valueClass;
    }

    /** Converts a parsed {@link Date} into the target type. */
    public abstract T convert(Date source);

    /**
     * Each call creates its own adapter, which matches only the exact valueClass.
     */
    public final TypeAdapterFactory createFactory(int datePattern, int i) {
      DefaultDateTypeAdapter<T> adapter = new DefaultDateTypeAdapter<>(this, datePattern, i);
      Class<T> type = valueClass;
      TypeAdapterFactory classFactory = TypeAdapterFactories.CLASS_FACTORY;
      return new SingleTypeAdapterFactory(type, adapter);
    }
  }
}
