/*
 * Builds JSON adapters for Collection types. create resolves the element type, gets that element
 * type's adapter from Gson, and gets a constructor for the concrete collection from the
 * ConstructorConstructor held in the gson field. The resulting CollectionAdapter reads a JSON
 * array into a newly constructed collection and writes a collection back out as an array. JSON
 * null maps to and from a null reference.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.Iterator;

public final class GsonCollectionFactory implements TypeAdapterFactory {
    public final ConstructorConstructor gson;

    public GsonCollectionFactory(ConstructorConstructor constructorConstructor) {
        this.gson = constructorConstructor;
    }

    @Override // unnamed.TypeAdapterFactory
    public <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.type;
        Class<? super T> cls = typeToken.rawType;
        // Raw types that are not collections get no adapter from this factory.
        if (!Collection.class.isAssignableFrom(cls)) {
            return null;
        }
        // Finds the Collection<E> form of the requested type; for example, ArrayList<String>
        // yields Collection<String>. If the result is a wildcard, its first upper bound is used
        // instead.
        Type resolveSupertype = TypeResolver.resolveSupertype(type, cls, Collection.class);
        if (resolveSupertype instanceof WildcardType) {
            resolveSupertype = ((WildcardType) resolveSupertype).getUpperBounds()[0];
        }
        // A raw collection with no type argument falls back to Object as its element type.
        Type type2 = Object.class;
        if (resolveSupertype instanceof ParameterizedType) {
            type2 = ((ParameterizedType) resolveSupertype).getActualTypeArguments()[0];
        }
        JsonTypeAdapter jsonTypeAdapter = gson.getAdapter(new TypeToken(type2));
        ObjectConstructor<T> objectConstructor = this.gson.get(typeToken);
        return new CollectionAdapter(gson, type2, jsonTypeAdapter, objectConstructor);
    }

    public static final class CollectionAdapter<E> extends JsonTypeAdapter {
        public final JsonTypeAdapter<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson gson, Type type, JsonTypeAdapter<E> jsonTypeAdapter, ObjectConstructor<? extends Collection<E>> objectConstructor) {
            super();
            // Each element goes through a RuntimeTypeWrapper built from the Gson instance, the
            // element adapter and the declared element type.
            JsonTypeAdapter<E> runtimeTypeWrapper = new RuntimeTypeWrapper<E>(gson, jsonTypeAdapter, type);
            this.elementAdapter = runtimeTypeWrapper;
            this.constructor = objectConstructor;
        }


        @Override // unnamed.JsonTypeAdapter
        public Object read(final JsonReader2 jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                // Each read creates a new collection, and elements are appended in array order
                // until hasNext turns false.
                final Collection<E> constructCollection = this.constructor.get();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    constructCollection.add(this.elementAdapter.read(jsonReader));
                }
                jsonReader.endArray();
                return constructCollection;
            }
        }

        @Override // unnamed.JsonTypeAdapter
        public void write(final JsonWriter2 jsonWriter, final Object value) throws IOException {
            Collection<E> collection = (Collection<E>) value;
            if (collection == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginArray();
            Iterator<E> iterator = collection.iterator();
            while (iterator.hasNext()) {
                this.elementAdapter.write(jsonWriter, iterator.next());
            }
            jsonWriter.endArray();
        }
    }
}
