package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Adapts a {@link Call} with response type {@code R} into the type of {@code T}.
 */
public interface CallAdapter<R, T> {
    /**
     * The value type of Call<R> this adapter expects, which is R rather than the adapted type T.
     */
    Type responseType();

    /**
     * Turns the call into T; the call's response type must match responseType().
     */
    T adapt(Call<R> call);

    /**
     * Creates {@link CallAdapter} instances for a given return type.
     */
    abstract class Factory {
        /**
         * Returns a call adapter for {@code returnType}, or null if it cannot be handled by this factory.
         */
        public abstract @Nullable
        CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, RetrofitInstance retrofit);
    }
}
