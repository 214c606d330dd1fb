/*
 * Converts WebApiDispatcherConfig to and from a JSON object with four keys, each holding a list of
 * WebDomainDispatcher. A single list adapter handles all four. Reading records the keys it finds
 * in a mask. When all four appeared, the primary constructor is called directly; otherwise a
 * cached reflective constructor receives the mask and supplies the default list for each absent
 * key. Writing always emits all four keys.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebApiDispatcherConfigJsonAdapter(moshi: Moshi) : JsonAdapter<WebApiDispatcherConfig>() {

    /**
     * The positions 0 to 3 in this list are the selectName results that the when branches match
     * on.
     */
    private val options = JsonReader.Options.of("feedback", "vip", "activity", "fileChooser")

    /**
     * Generic types are erased at runtime, so the List<WebDomainDispatcher> type is built
     * explicitly; this lets Moshi resolve the element adapter.
     */
    private val listOfWebDomainDispatcherAdapter: JsonAdapter<List<WebDomainDispatcher>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WebDomainDispatcher::class.java), emptySet(), "feedback")

    @Volatile
    private var constructorRef: Constructor<WebApiDispatcherConfig>? = null

    override fun fromJson(reader: JsonReader): WebApiDispatcherConfig {
        // All four lists start as null. A list stays null only when its key is absent, in which
        // case its mask bit is still set.
        var feedback: List<WebDomainDispatcher>? = null
        var vip: List<WebDomainDispatcher>? = null
        var activity: List<WebDomainDispatcher>? = null
        var fileChooser: List<WebDomainDispatcher>? = null
        reader.beginObject()
        // Bits 0 to 3 stand for feedback, vip, activity and fileChooser, in that order.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null list throws rather than using the default; an empty JSON
                    // array is accepted as an empty list.
                    feedback = listOfWebDomainDispatcherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedback", "feedback", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    vip = listOfWebDomainDispatcherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vip", "vip", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    activity = listOfWebDomainDispatcherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activity", "activity", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    fileChooser = listOfWebDomainDispatcherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileChooser", "fileChooser", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // True only when the four low bits are cleared. For example, with only vip and fileChooser
        // present, the mask is -1 & ~2 & ~8 = 0xfffffff5. Bits 0 and 2 remain set, so feedback and
        // activity receive their default lists.
        if (mask == 0xfffffff0.toInt()) {
            return WebApiDispatcherConfig(
                    feedback as List<WebDomainDispatcher>,
                    vip as List<WebDomainDispatcher>,
                    activity as List<WebDomainDispatcher>,
                    fileChooser as List<WebDomainDispatcher>)
        } else {
            // Because of erasure, the four list parameters appear as plain List, followed by the
            // int mask and the marker type.
            val localConstructor = constructorRef
                    ?: WebApiDispatcherConfig::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java,
                            List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The null values for absent lists are passed through and replaced because their bits
            // are set; the final null fills the marker.
            return localConstructor.newInstance(feedback, vip, activity, fileChooser, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WebApiDispatcherConfig?) {
        if (value == null) {
            // Null is refused rather than written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedback")
        listOfWebDomainDispatcherAdapter.toJson(writer, value.feedback)
        writer.name("vip")
        listOfWebDomainDispatcherAdapter.toJson(writer, value.vip)
        writer.name("activity")
        listOfWebDomainDispatcherAdapter.toJson(writer, value.activity)
        writer.name("fileChooser")
        listOfWebDomainDispatcherAdapter.toJson(writer, value.fileChooser)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(WebApiDispatcherConfig)"
}
