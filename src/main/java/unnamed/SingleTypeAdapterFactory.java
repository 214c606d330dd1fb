package unnamed;

/**
 * Factory that returns the given adapter only when the requested raw type is exactly the given
 * class, and {@code null} otherwise.
 */
public class SingleTypeAdapterFactory implements TypeAdapterFactory {

  public final Class rawType;
  public final JsonTypeAdapter delegate;

  public SingleTypeAdapterFactory(
     Class rawType,
      JsonTypeAdapter delegate) {
    this.rawType = rawType;
    this.delegate = delegate;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> JsonTypeAdapter<T> create(Gson gson,  TypeToken<T> type) {
    // Compares by reference, so a subclass of rawType gets null and falls through to other
    // factories.
    return type.rawType == rawType ? delegate : null;
  }

  @Override
  public String toString() {
    return StringBuilders2.newBuilder("Factory[type=")
        .append(rawType.getName())
        .append(",adapter=")
        .append(delegate)
        .append("]")
        .toString();
  }
}
