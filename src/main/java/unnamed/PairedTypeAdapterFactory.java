/*
 * Supplies one shared type adapter for exactly two classes.
 */
package unnamed;

public class PairedTypeAdapterFactory implements TypeAdapterFactory {

    public final Class rawType;

    public final Class alternateType;

    public final JsonTypeAdapter typeAdapter;

    public PairedTypeAdapterFactory(Class rawType, Class alternateType, JsonTypeAdapter typeAdapter) {
        this.rawType = rawType;
        this.alternateType = alternateType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.rawType;
        // Matching uses identity, so subclasses of either class get null, as does every other
        // type.
        if (rawType == this.rawType || rawType == this.alternateType) {
            return typeAdapter;
        }
        return null;
    }

    @Override
    public String toString() {
        // For String and Integer this yields
        // Factory[type=java.lang.String+java.lang.Integer,adapter=<adapter text>].
        return "Factory[type=" + rawType.getName()
                + "+" + alternateType.getName()
                + ",adapter=" + typeAdapter
                + "]";
    }
}
