/*
 * Reads JSON arrays into Java arrays and writes Java arrays back out, passing each element to the
 * component type's adapter obtained from Gson. ARRAY_FACTORY supplies this adapter only for array
 * types. read collects elements into a list before it sizes the final array.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt a homogeneous collection of values as an array.
 */
public final class GenericArrayAdapter<E> extends JsonTypeAdapter<Object> {
  public static final TypeAdapterFactory ARRAY_FACTORY = new TypeAdapterFactory() {
    @Override public <T> JsonTypeAdapter<T> a(final Gson gson, TypeToken<T> typeToken) {
      Type type = typeToken.b;
      // Returning null tells Gson that this factory does not handle the type, so other factories
      // are tried.
      if (!(type instanceof GenericArrayType) && !(type instanceof Class && ((Class<?>) type).isArray()))
        return null;

      // Covers both generic arrays such as List<String>[] and plain array classes such as int[].
      Type componentType = type instanceof GenericArrayType
          ? ((GenericArrayType) type).getGenericComponentType()
          : ((Class<?>) type).getComponentType();
      JsonTypeAdapter componentTypeAdapter = gson.c(new TypeToken<>(componentType));
      return new GenericArrayAdapter(gson, componentTypeAdapter, TypeUtils.getRawType(componentType));
    }
  };

  public final Class<E> componentClass;
  public final JsonTypeAdapter<E> componentAdapter;

  public GenericArrayAdapter(Gson gson, JsonTypeAdapter<E> componentAdapter,
      Class<E> componentClass) {
    this.componentAdapter =
        new RuntimeTypeWrapperAdapter<>(gson, componentAdapter, componentClass);
    this.componentClass = componentClass;
  }

  @Override public Object read(JsonReader2 reader) throws IOException {
    if (reader.peek() == JsonToken2.NULL) {
      reader.nextNull();
      return null;
    }

    // The element count is unknown until endArray, so elements are buffered first. For example,
    // [1,2,3] read as int[] yields three boxed values that are copied into a new int[3], and []
    // yields a zero-length array.
    List<E> list = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      E instance = componentAdapter.read(reader);
      list.add(instance);
    }
    reader.endArray();

    int size = list.size();
    Object array = Array.newInstance(componentClass, size);
    for (int i = 0; i < size; i++) {
      // Array.set unboxes values into primitive arrays; a null element bound for a primitive array
      // throws IllegalArgumentException.
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override public void write(JsonWriter2 writer, Object array) throws IOException {
    if (array == null) {
      writer.nullValue();
      return;
    }
    writer.beginArray();
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      // Array.get boxes primitive elements so the component adapter can write them.
      E value = (E) Array.get(array, i);
      componentAdapter.write(writer, value);
    }
    writer.endArray();
  }
}
