/*
 * Reads and writes ActivityConfig as a JSON object with snake_case keys, using Moshi adapters
 * obtained once in the constructor. fromJson matches each key by its position in options and
 * stores the decoded value in a local. For each defaulted property it reads, it clears a bit in
 * mask0. It then builds the object through a constructor found by reflection, which fills unread
 * properties from their Kotlin defaults. toJson writes all seven keys.
 */
package com.netease.boo.model.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityConfigJsonAdapter : JsonAdapter<ActivityConfig> {

    /**
     * The index of each name here is the number its when branch in fromJson tests, so adding or
     * reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activity_id",
        "desc",
        "icon",
        "pop_img",
        "title",
        "url",
        "url_type")

    private val nullableStringAdapter: JsonAdapter<String?>

    private val stringAdapter: JsonAdapter<String>

    private val nullableUrlTypeAdapter: JsonAdapter<UrlType?>

    /**
     * Set on the first fromJson call and reused after that; volatile so other threads see the
     * stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityConfig>? = null

    constructor(moshi: Moshi) : super() {
        // One String adapter serves all four non-null string properties; fromJson turns a null
        // result into an error itself.
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "activityId")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "popImg")
        this.nullableUrlTypeAdapter = moshi.adapter(UrlType::class.java, emptySet(), "urlType")
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ActivityConfig" + ")" 

    override fun fromJson(reader: JsonReader): ActivityConfig {
        var activityId: String? = null
        var desc: String? = null
        var icon: String? = null
        var popImg: String? = null
        var title: String? = null
        var url: String? = null
        var urlType: UrlType? = null
        // A cleared bit marks a defaulted property that was read, so its default is not applied
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws, naming both the Kotlin property
                    // and the JSON key.
                    activityId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("activityId", "activity_id", reader)
                    mask0 = mask0 and 0xfffffffE.toInt()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    mask0 = mask0 and 0xfffffffD.toInt()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask0 = mask0 and 0xfffffffB.toInt()
                }
                3 -> {
                    // popImg is nullable and has no default, so no mask bit is cleared and an
                    // absent key leaves it null.
                    popImg = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xffffffEF.toInt()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0xffffffDF.toInt()
                }
                6 -> {
                    urlType = nullableUrlTypeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list matches the Kotlin defaults constructor: the seven properties, then
        // the bitmask and a marker parameter.
        val localConstructor: Constructor<ActivityConfig> = this.constructorRef ?:
                ActivityConfig::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, UrlType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set mask bits make the constructor substitute defaults, so the null locals for unread
        // keys are ignored; the final null fills the marker parameter.
        return localConstructor.newInstance(
            activityId,
            desc,
            icon,
            popImg,
            title,
            url,
            urlType,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: ActivityConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when popImg or urlType is null, in the same order as options.
        writer.beginObject()
        writer.name("activity_id")
        stringAdapter.toJson(writer, value.activityId)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("pop_img")
        nullableStringAdapter.toJson(writer, value.popImg)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("url_type")
        nullableUrlTypeAdapter.toJson(writer, value.urlType)
        writer.endObject()
    }
}
