/*
 * Converts values of one base class to and from JSON objects, choosing the concrete subclass by a
 * discriminator key. Builder collects unique discriminator values with their subclasses and
 * freezes them into the factory. When Moshi asks for the base type, create looks up one adapter
 * per registered subclass and wraps them all in RuntimeTypeJsonAdapter. Reading peeks at the
 * object to find the discriminator value, then hands the unread reader to that subclass's adapter.
 * Writing picks the adapter by walking the value's class hierarchy.
 */
package com.netease.boo.util.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class PolymorphicJsonAdapterFactory internal constructor(
        private val baseType: Class<*>,
        private val discriminator: String,
        private val subtypes: Map<String, Class<*>>
) : JsonAdapter.Factory {
    /**
     * Blank or duplicate values are rejected as soon as withSubtype is called, but a blank
     * discriminator key is only rejected when build runs.
     */
    class Builder<T> @PublishedApi internal constructor(private val baseType: Class<T>, private val discriminator: String) {
        private val subtypes: MutableMap<String, Class<out T>> = mutableMapOf()

        fun build(): PolymorphicJsonAdapterFactory {
            require(!discriminator.isBlank()) {
                "discriminator key must not be empty"
            }
            // toMap copies the registrations, so later withSubtype calls on this builder do not
            // change a factory that is already built.
            return PolymorphicJsonAdapterFactory(baseType, discriminator, subtypes.toMap())
        }

        fun withSubtype(subtype: Class<out T>, discriminatorValue: String): Builder<T> {
            require(!discriminatorValue.isBlank()) {
                "discriminator value must not be empty"
            }
            // Only values must be unique; the same class may be registered under several values,
            // and toJson then uses the one registered first.
            require(!subtypes.containsKey(discriminatorValue)) {
                "discriminator value must be unique"
            }
            subtypes[discriminatorValue] = subtype
            return this
        }
    }

    class RuntimeTypeJsonAdapter(discriminatorKey: String,
                                 private val discriminatorValueToSubType: Map<String, Class<*>>,
                                 private val discriminatorValueToJsonAdapter: Map<String, JsonAdapter<Any>>) : JsonAdapter<Any>() {
        private val discriminatorKeyOption = JsonReader.Options.of(discriminatorKey)

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson returns an independent reader over the same data, so this scan consumes
            // nothing and the chosen adapter still sees the whole object, discriminator included.
            val peekReader = reader.peekJson()
            peekReader.beginObject()
            while (peekReader.hasNext()) {
                // With a single option, selectName returns 0 for the discriminator key and -1 for
                // any other name, whose value is then skipped.
                val flag = peekReader.selectName(discriminatorKeyOption)
                if (flag == -1) {
                    peekReader.skipName()
                    peekReader.skipValue()
                    continue
                }
                if (flag != 0) {
                    continue
                }
                // The first discriminator key found decides, and its value must match a registered
                // value exactly, so "a" matches "a" but not "A".
                val value = peekReader.nextString()
                val jsonAdapter = discriminatorValueToJsonAdapter[value]
                return if (jsonAdapter != null) {
                    jsonAdapter.fromJson(reader)
                } else {
                    // An unknown discriminator value consumes the whole object from the real
                    // reader and yields null instead of throwing.
                    reader.skipValue()
                    null
                }
            }
            // An object without the discriminator key is skipped on the original reader and
            // yields null.
            peekReader.endObject()
            reader.skipValue()
            return null
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            if (value == null) {
                throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            for (discriminatorValue in discriminatorValueToSubType.keys) {
                // Each registered value restarts the walk from the runtime class and follows
                // superclasses up to Object, so a registered class also matches its subclasses;
                // interfaces are not examined.
                var clazz: Class<*>? = value::class.java
                val expected = discriminatorValueToSubType[discriminatorValue]
                while (clazz != Any::class.java) {
                    if (clazz == expected) {
                        val jsonAdapter = discriminatorValueToJsonAdapter[discriminatorValue]
                        if (jsonAdapter != null) {
                            writer.beginObject()
                            // beginFlatten turns the subtype adapter's own beginObject and
                            // endObject into no-ops, so its fields land directly inside the object
                            // opened here.
                            val s = writer.beginFlatten()
                            jsonAdapter.toJson(writer, value)
                            writer.endFlatten(s)
                            writer.endObject()
                        }
                        return
                    }
                    clazz = clazz?.superclass
                }
            }
            throw IllegalArgumentException("Expected one of ${discriminatorValueToSubType.values} but found a ${value.javaClass}")
        }
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the raw class is compared, so any parameterization of the base type matches;
        // returning null lets Moshi try its other factories.
        if (Types.getRawType(type) != baseType) {
            return null
        }
        val discriminatorValueToJsonAdapter = mutableMapOf<String, JsonAdapter<Any>>()
        for (discriminatorValue in subtypes.keys) {
            val subType = subtypes[discriminatorValue] ?: continue
            val jsonAdapter = moshi.adapter<Any>(subType, annotations)
            discriminatorValueToJsonAdapter[discriminatorValue] = jsonAdapter
        }
        return RuntimeTypeJsonAdapter(discriminator, subtypes, discriminatorValueToJsonAdapter.toMap())
    }
}
