/*
 * Reads and writes java.sql.Timestamp through the Date adapter obtained from gson. The factory
 * matches only the exact raw type Timestamp and returns null for anything else; reading rebuilds a
 * Timestamp from the date's milliseconds, and writing hands the Timestamp to the date adapter as a
 * Date.
 */
package unnamed;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

public class TimestampTypeAdapter extends JsonTypeAdapter<Timestamp> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (type.rawType == Timestamp.class) {
        Objects.requireNonNull(gson);
        JsonTypeAdapter<Date> dateAdapter = gson.getAdapter(new TypeToken<Date>(Date.class));
        return (JsonTypeAdapter<T>) new TimestampTypeAdapter(dateAdapter);
      }
      return null;
    }
  };

  public final JsonTypeAdapter<Date> dateAdapter;

  private TimestampTypeAdapter(JsonTypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Timestamp read(JsonReader2 in) throws IOException {
    Date date = dateAdapter.read(in);
    // A null date from the delegate yields a null Timestamp.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonWriter2 out, Timestamp value) throws IOException {
    dateAdapter.write(out, value);
  }
}
