/*
 * A converter factory that turns request and response bodies into and out of JSON using a Moshi
 * instance. Each converter wraps a Moshi adapter looked up by the target type together with the
 * JSON qualifier annotations passed in.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MoshiJsonAdapterFactory extends Converter.ConverterFactory {
    public final Moshi moshi;

    public MoshiJsonAdapterFactory(Moshi moshi, boolean boolean1, boolean boolean2, boolean boolean3) {
        Moshi _this = moshi;
        this.moshi = (Moshi) _this;

    }

    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotutionArr) {
        Set<Annotation> set = null;
        for (Annotation item : annotutionArr) {
            if (item.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (set == null) {
                    set = new LinkedHashSet<Annotation>();
                }
                set.add((Annotation) item);
            }
        }
        return set != null ? Collections.unmodifiableSet(set) : Collections.emptySet();
    }

    @Override // unnamed.Converter.ConverterFactory
    public Converter<?, ResponseValue> requestBodyConverter(Type type, Annotation[] annotutionArr, Annotation[] annotutionArr2, RetrofitInstance retrofit) {
        return new MoshiRequestBodyConverter(this.moshi.adapter(type, jsonQualifiers(annotutionArr)));
    }

    @Override // unnamed.Converter.ConverterFactory
    public Converter<ResponseBody2, ?> responseBodyConverter(Type type, Annotation[] annotutionArr, RetrofitInstance retrofit) {
        final JsonResponseConverter converter = new JsonResponseConverter(this.moshi.adapter(type, jsonQualifiers(annotutionArr)));
        return converter;
    }
}
