/*
 * Reads and writes EditorParams as JSON for Moshi, one object per value with the eight properties
 * as named fields. fromJson walks the object with a fixed Options table and decodes each known
 * name through one of four delegate adapters taken once from the Moshi instance. It records in a
 * bitmask which properties appeared. When all eight appeared it calls the primary constructor;
 * otherwise it reflectively calls Kotlin's synthetic defaults constructor so that absent
 * properties take their declared defaults. toJson writes the fields in declaration order, some of
 * them through the JsonFieldWriter and NamedBooleanWriter helpers.
 */
package com.netease.boo.ui.editor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.JsonFieldWriter
import unnamed.NamedBooleanWriter

class EditorParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditorParams>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * switch on, so inserting or reordering names shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nullableTip",
        "nullableTipText",
        "expandable",
        "maxTextCount",
        "toolbarTitle",
        "hint",
        "optionalContent",
        "originText")

    /**
     * The last argument is the property name Moshi uses in error messages; one adapter per type
     * serves every property of that type, so booleanAdapter decodes both nullableTip and
     * expandable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "nullableTip")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "nullableTipText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "maxTextCount")

    /**
     * Built from the parameterized List<String> type so that the list's elements are decoded as
     * strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "optionalContent")

    @Volatile
    private var constructorRef: Constructor<EditorParams>? = null

    override fun fromJson(reader: JsonReader): EditorParams {
        // These initial false, 0 and null values only fill argument slots: wherever a property's
        // mask bit stays set, the defaults constructor ignores the passed value and uses the
        // declared default.
        var nullableTip: Boolean? = false
        var nullableTipText: String? = null
        var expandable: Boolean? = false
        var maxTextCount: Int? = 0
        var toolbarTitle: String? = null
        var hint: String? = null
        var optionalContent: List<String>? = null
        var originText: String? = null
        // -1 has every bit set. Bit i is cleared when the property at option index i is read, so a
        // bit still set means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is decoded twice; the later value wins and its bit is
            // cleared again with no effect.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nullableTip = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for any property throws JsonDataException through
                    // Util.unexpectedNull instead of falling back to the default; only an absent
                    // name gets the default.
                    if (nullableTip == null) {
                        throw Util.unexpectedNull("nullableTip",
                            "nullableTip", reader)
                    }

                    // 1.inv() clears bit 0; the later branches clear bits 1 through 7 with 2, 4,
                    // 8, 16, 32, 64 and 128.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    nullableTipText = stringAdapter.fromJson(reader)
                    if (nullableTipText == null) {
                        throw Util.unexpectedNull("nullableTipText",
                            "nullableTipText", reader)
                    }

                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    expandable = booleanAdapter.fromJson(reader)
                    if (expandable == null) {
                        throw Util.unexpectedNull("expandable",
                            "expandable", reader)
                    }

                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    maxTextCount = intAdapter.fromJson(reader)
                    if (maxTextCount == null) {
                        throw Util.unexpectedNull("maxTextCount",
                            "maxTextCount", reader)
                    }

                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    toolbarTitle = stringAdapter.fromJson(reader)
                    if (toolbarTitle == null) {
                        throw Util.unexpectedNull("toolbarTitle",
                            "toolbarTitle", reader)
                    }

                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    hint = stringAdapter.fromJson(reader)
                    if (hint == null) {
                        throw Util.unexpectedNull("hint", "hint",
                            reader)
                    }

                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    optionalContent = listOfStringAdapter.fromJson(reader)
                    if (optionalContent == null) {
                        throw Util.unexpectedNull("optionalContent",
                            "optionalContent", reader)
                    }

                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    originText = stringAdapter.fromJson(reader)
                    if (originText == null) {
                        throw Util.unexpectedNull("originText",
                            "originText", reader)
                    }

                    mask0 = mask0 and (128.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 were all cleared, so all eight names were present; the
        // upper 24 bits are never touched.
        if (mask0 == 0xffffff00.toInt()) {
            // All properties were read, so the constructor can be called directly
            return EditorParams(
                nullableTip = nullableTip!!,
                nullableTipText = nullableTipText!!,
                expandable = expandable!!,
                maxTextCount = maxTextCount!!,
                toolbarTitle = toolbarTitle!!,
                hint = hint!!,
                optionalContent = optionalContent!!,
                originText = originText!!
            )
        }

        // Reflectively invoke the synthetic defaults constructor.
        var localConstructor: Constructor<EditorParams>? = this.constructorRef
        if (localConstructor == null) {
            // Eight property types, then one Int mask (one per 32 parameters) and the
            // DefaultConstructorMarker, matching the signature Kotlin generates for a constructor
            // with default values.
            val constructorProperties: Array<Class<*>?> = arrayOf(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            localConstructor = EditorParams::class.java.getDeclaredConstructor(*constructorProperties)
            this.constructorRef = localConstructor
        }

        // Example: an object with only "hint" leaves mask0 as -1 and not 32, which is 0xffffffdf.
        // Every property except hint then takes its default, so maxTextCount becomes Int.MAX_VALUE
        // rather than the 0 passed in. The trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
            nullableTip,
            nullableTipText,
            expandable,
            maxTextCount,
            toolbarTitle,
            hint,
            optionalContent,
            originText,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EditorParams?) {
        // A null EditorParams is rejected, so this adapter must be wrapped with nullSafe() to
        // write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nullableTip")
        // Only "nullableTip" and "expandable" get writer.name here. The names "nullableTipText",
        // "maxTextCount" and "toolbarTitle" are only passed to the helpers, together with the
        // preceding value and its adapter, and the helpers' output decides what appears before
        // those values.
        NamedBooleanWriter.writeNamedBoolean(value_.nullableTip, booleanAdapter, writer, "nullableTipText")
        stringAdapter.toJson(writer, value_.nullableTipText)
        writer.name("expandable")
        NamedBooleanWriter.writeNamedBoolean(value_.expandable, booleanAdapter, writer, "maxTextCount")
        JsonFieldWriter.writeField(value_.maxTextCount, intAdapter, writer, "toolbarTitle")
        stringAdapter.toJson(writer, value_.toolbarTitle)
        writer.name("hint")
        stringAdapter.toJson(writer, value_.hint)
        writer.name("optionalContent")
        // Every property's value is handed to a writer in declaration order, even when it equals
        // its default.
        listOfStringAdapter.toJson(writer, value_.optionalContent)
        writer.name("originText")
        stringAdapter.toJson(writer, value_.originText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EditorParams)"
}
