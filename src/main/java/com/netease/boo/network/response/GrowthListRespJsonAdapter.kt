/*
 * Converts GrowthListResp to and from a JSON object with the single key "child_growth", using the
 * list adapter taken from the given Moshi. fromJson records in a bit mask whether the key was
 * read. When it was, it calls the ordinary constructor. When it was not, it calls the synthetic
 * defaults constructor, which is looked up by reflection on first need and then cached. toJson
 * always writes the key, so the output always carries the list.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes GrowthListResp; an absent "child_growth" takes the empty-list default, a JSON
 * null is rejected.
 */
class GrowthListRespJsonAdapter(moshi: Moshi) : JsonAdapter<GrowthListResp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("child_growth")

    /**
     * Built once for each adapter instance; "growthList" is the property name that Moshi's error
     * messages use for this value.
     */
    private val listOfGrowthRecordRespAdapter: JsonAdapter<List<GrowthRecordResp>> = moshi.adapter(Types.newParameterizedType(List::class.java, GrowthRecordResp::class.java), emptySet(), "growthList")

    /**
     * Volatile, so a constructor looked up on one thread is seen by others; if two threads race,
     * both look up the same constructor and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<GrowthListResp>? = null

    override fun fromJson(reader: JsonReader): GrowthListResp {
        var growthList: List<GrowthRecordResp>? = null
        // All bits start set, and a cleared bit 0 marks "child_growth" as read; for example, with
        // the key present, -1 and 0x1.inv() gives -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "child_growth" and -1 for any other name, whose value is
            // then skipped.
            when (reader.selectName(options)) {
                0 -> {
                    growthList = listOfGrowthRecordRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("growthList",
                        "child_growth", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the only parameter was supplied, so growthList is non-null here.
        if (mask0 == -2) {
            return GrowthListResp(growthList!!)
        } else {
            // The synthetic constructor takes (List, Int mask, DefaultConstructorMarker); bit 0
            // still set tells it to replace the null growthList with the declared default.
            val localConstructor: Constructor<GrowthListResp> = this.constructorRef ?:
            GrowthListResp::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(growthList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GrowthListResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_growth")
        listOfGrowthRecordRespAdapter.toJson(writer, value.growthList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GrowthListResp)"
}
