/*
 * Supplies the wrapped adapter only for the exact raw type Number; any other type, subclasses such
 * as Integer included, gets null.
 */
package unnamed;

public class NumberTypeAdapterFactory implements TypeAdapterFactory {

    public final NumberTypeAdapter adapter;

    public NumberTypeAdapterFactory(NumberTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.rawType == Number.class ? (JsonTypeAdapter<T>) adapter : null;
    }
}
