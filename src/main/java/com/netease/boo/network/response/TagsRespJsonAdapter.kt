/*
 * Converts TagsResp to and from a JSON object with a required "child_tag" list and an optional
 * "recommend_tag" list, each handled by its own Moshi list adapter. fromJson tracks only the
 * optional field in mask0. A missing child_tag throws after the loop on both paths. When
 * recommend_tag was absent, the Kotlin default-argument constructor, cached in constructorRef,
 * supplies its empty default.
 */
package com.netease.boo.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagsRespJsonAdapter(moshi: Moshi) : JsonAdapter<TagsResp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("child_tag",
            "recommend_tag")

    private val listOfChildTagRespAdapter: JsonAdapter<List<ChildTagResp>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChildTagResp::class.java), emptySet(), "childTags")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "recommendTags")

    override fun fromJson(reader: JsonReader): TagsResp {
        var childTags: List<ChildTagResp>? = null
        var recommendTags: List<String>? = null
        // Bits still set mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // childTags has no default, so no mask bit is cleared for it. Its absence is
                // detected after the loop instead.
                0 -> childTags = listOfChildTagRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childTags",
                        "child_tag", reader)
                1 -> {
                    recommendTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendTags",
                            "recommend_tag", reader)
                    // Bit 2 matches recommendTags, the second parameter. Bit 1 is never cleared,
                    // and the default constructor consults bits only for parameters that have
                    // defaults.
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with only bit 2 cleared, meaning recommend_tag was read. Example: {"child_tag":
        // []} leaves mask0 at -1, so the default constructor runs and recommendTags becomes the
        // empty list.
        if (mask0 == -3) {
            // A missing child_tag throws here before any constructor runs. A child_tag that was
            // null already threw inside the loop.
            return TagsResp(childTags ?: throw Util.missingProperty("childTags",
                    "child_tag", reader), recommendTags!!)
        } else {
            val localConstructor: Constructor<TagsResp> = this.constructorRef ?:
            TagsResp::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(childTags ?: throw Util.missingProperty("childTags",
                    "child_tag", reader), recommendTags, mask0, null)
        }
    }

    /**
     * Both lists are always written, including a recommendTags left at its empty default.
     */
    override fun toJson(writer: JsonWriter, value: TagsResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_tag")
        listOfChildTagRespAdapter.toJson(writer, value.childTags)
        writer.name("recommend_tag")
        listOfStringAdapter.toJson(writer, value.recommendTags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TagsResp)"

    /**
     * Volatile so that the constructor found on one thread is visible to others. Concurrent first
     * calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TagsResp>? = null
}
