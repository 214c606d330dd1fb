/*
 * Declares a one-way value conversion that may return null or throw IOException, plus a Factory
 * with three hooks for response bodies, request bodies and strings, each given a target Type, its
 * annotations and the RetrofitInstance.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface Converter<F, T> {
    @Nullable
    T convert(F value) throws IOException;

    /**
     * Creates {@link Converter} instances; every method returns {@code null} unless overridden.
     */
    public abstract static class Factory {
        @Nullable
        public Converter<ErrorBody, ?> responseBodyConverter(Type type,
                                                                        Annotation[] annotations,
                                                                        RetrofitInstance retrofit) {
            return null;
        }

        /**
         * Unlike the other two hooks, this one receives two annotation arrays, one for the
         * parameter and one for the method.
         */
        @Nullable
        public Converter<?, CustomRequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations,
                                                                    Annotation[] methodAnnotations,
                                                                    RetrofitInstance retrofit) {
            return null;
        }

        @Nullable
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
            return null;
        }
    }
}
