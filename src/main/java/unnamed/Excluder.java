/*
 * Type adapter factory that makes values of excluded classes vanish from JSON: on write they
 * become null, and on read the value is skipped and null returned. A class is excluded in a
 * direction when it is a non-static anonymous or local class, or when any filter in that
 * direction's strategy list matches it. Other classes get no adapter from here. For a class
 * excluded in only one direction, the other direction goes to a delegate adapter fetched lazily
 * from the context.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, super.clone cannot throw here; the catch only
        // satisfies the checked exception.
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public <T> JsonTypeAdapter<T> create(final Gson context, final TypeToken<T> type) {
        Class<? super T> rawType = type.rawType;

        final boolean skipSerialize = isAnonymousOrLocal(rawType)
                || isExcludedByStrategy(rawType, true);
        final boolean skipDeserialize = isAnonymousOrLocal(rawType)
                || isExcludedByStrategy(rawType, false);

        // Null means this factory supplies no adapter for the type.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new JsonTypeAdapter<T>() {
            public JsonTypeAdapter<T> delegate;

            @Override
            public T read(JsonReader2 in) throws IOException {
                if (skipDeserialize) {
                    in.skipValue();
                    return null;
                }
                // The delegate is looked up on first use and then cached; for example, a class
                // matched only by a serialization filter writes null but reads through the
                // delegate.
                JsonTypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = context.getDelegateAdapter(Excluder.this, type);
                    this.delegate = delegate;
                }
                return delegate.read(in);
            }

            @Override
            public void write(JsonWriter2 out, T value) throws IOException {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                JsonTypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = context.getDelegateAdapter(Excluder.this, type);
                    this.delegate = delegate;
                }
                delegate.write(out, value);
            }
        };
    }

    // Non-static anonymous or local classes (enums excluded)
    public final boolean isAnonymousOrLocal(Class<?> clazz) {
        // An enum constant with a body is itself an anonymous class, so the enum check keeps such
        // constants from being excluded.
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.getModifiers() & Modifier.STATIC) == 0
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    public final boolean isExcludedByStrategy(Class<?> clazz, boolean serialize) {
        List<TypeFilter> list = serialize ? serializationStrategies : deserializationStrategies;
        for (TypeFilter filter : list) {
            if (filter.matchesClass(clazz)) {
                return true;
            }
        }
        return false;
    }

    public static final Excluder INSTANCE = new Excluder();
    public List<TypeFilter> serializationStrategies = Collections.emptyList();
    public List<TypeFilter> deserializationStrategies = Collections.emptyList();
}
