/*
 * Supplies Moshi adapters for enum types that also implement ValueProvider, keyed by each
 * constant's value. Any other type gets null, so Moshi moves on to its next factory.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ValuedEnumAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        if (type is Class<*>) {
            if (ValueProvider::class.java.isAssignableFrom(type) &&
                Enum::class.java.isAssignableFrom(type)
            ) {
                @Suppress("UNCHECKED_CAST")
                type as Class<out Enum<*>>
                val enumConstants = type.enumConstants ?: return null
                // If two constants share a value, associateBy keeps the later one.
                return enumConstants.associateBy { (it as ValueProvider<*>).value }
                    .let { ValuedEnumJsonAdapter(it, moshi) }
            }
        }
        return null
    }

}
