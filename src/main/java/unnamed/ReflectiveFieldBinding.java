/*
 * Binds one reflected field to JSON through a type adapter. read assigns the decoded value to the
 * field, write fetches the field's value and encodes it, and isWritten decides whether the field
 * is emitted at all.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReflectiveFieldBinding extends ReflectiveAdapterFactory.FieldBinding {
    public final Field field;
    public final boolean useFieldType;
    public final JsonContext context;
    public final JsonTypeAdapter typeAdapter;
    public final TypeDescriptor fieldType;
    public final boolean isPrimitive;

    public ReflectiveFieldBinding(ReflectiveAdapterFactory factory, String name, boolean serialized, boolean deserialized, Field field, boolean useFieldType, JsonTypeAdapter typeAdapter, JsonContext context, TypeDescriptor fieldType, boolean isPrimitive) {
        super(name, serialized, deserialized);
        this.field = field;
        this.useFieldType = useFieldType;
        this.typeAdapter = typeAdapter;
        this.context = context;
        this.fieldType = fieldType;
        this.isPrimitive = isPrimitive;
    }

    @Override
    public void read(JsonReader2 jsonReader, Object obj) throws IOException, IllegalAccessException {
        Object read = this.typeAdapter.read(jsonReader);
        // a null value is not assigned to a primitive field
        if (read == null && this.isPrimitive) {
            return;
        }
        this.field.set(obj, read);
    }

    @Override
    public void write(JsonWriter2 jsonWriter, Object obj) throws IOException, IllegalAccessException {
        JsonTypeAdapter adapter;
        Object value = this.field.get(obj);
        // When useFieldType is false, a RuntimeTypeWrappingAdapter is built on every write around
        // the declared adapter, the JSON context and the declared field type.
        if (this.useFieldType) {
            adapter = this.typeAdapter;
        } else {
            adapter = new RuntimeTypeWrappingAdapter<>(this.context, this.typeAdapter, this.fieldType.type);
        }
        adapter.write(jsonWriter, value);
    }

    @Override
    public boolean isWritten(Object obj) throws IOException, IllegalAccessException {
        // The field value is compared with the owning object by reference, so a field holding its
        // own owner is not written, nor is any field whose binding is not serialized.
        return this.serialized && this.field.get(obj) != obj;
    }
}
