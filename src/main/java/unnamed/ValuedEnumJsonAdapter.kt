package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes an enum by its value string (ValuedEnumAdapterFactory builds it from the
 * constants keyed by value). A value that no constant carries reads as null.
 */
class ValuedEnumJsonAdapter(private val constants: Map<Any?, Enum<*>>, moshi: Moshi) : JsonAdapter<Enum<*>>() {
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): Enum<*>? = constants[stringAdapter.fromJson(reader)]

    override fun toJson(writer: JsonWriter, value: Enum<*>?) {
        stringAdapter.toJson(writer, (value as ValueProvider<*>?)?.value as String?)
    }
}
