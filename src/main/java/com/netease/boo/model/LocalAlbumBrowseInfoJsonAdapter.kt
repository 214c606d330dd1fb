/*
 * Converts LocalAlbumBrowseInfo to and from JSON whose keys equal the property names. fromJson
 * gathers the four values in any order. It rejects an explicit null immediately and a missing
 * required key only after the object ends, and it records in mask0 whether albumType was read.
 * When albumType is present, the plain constructor is used. Otherwise, Kotlin's default-argument
 * constructor is found by reflection, cached in constructorRef, and applies the declared default
 * "all". toJson writes all four keys in a fixed order.
 */
package com.netease.boo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

@Suppress(
        "UNCHECKED_CAST",
        "DEPRECATION",
        "RedundantVisibilityModifier",
        "REDUNDANT_ELSE_IN_WHEN",
        "LocalVariableName",
        "RemoveExplicitTypeArguments",
        "PrivatePropertyName",
        "unused",
        "SpellCheckingInspection",
        "LiftReturnOrAssignment"
)
public class LocalAlbumBrowseInfoJsonAdapter(
        moshi: Moshi
): JsonAdapter<LocalAlbumBrowseInfo>() {
    /**
     * selectName returns indices 0 to 3 from this list, so the order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("albumType", "lastBrowseTimeMicros",
        "lastBrowseMediaSortTimeMicros", "lastBrowseAlbumPath")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "albumType")

    /**
     * One long adapter serves both timestamp fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "lastBrowseTimeMicros")

    /**
     * The cached reflective constructor is volatile so that a value stored by one thread is
     * visible to other threads.
     */
    @Volatile
    @Suppress("unused")
    private var constructorRef: Constructor<LocalAlbumBrowseInfo>? = null

    override fun fromJson(reader: JsonReader): LocalAlbumBrowseInfo? {
        var albumType: String? = null
        var lastBrowseTimeMicros: Long? = null
        var lastBrowseMediaSortTimeMicros: Long? = null
        var lastBrowseAlbumPath: String? = null
        reader.beginObject()
        // All bits start set; bit 0 stands for albumType, the only parameter here with a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipName and then skipValue leaves the reader on the next key.
                    reader.skipValue()
                }
                0 -> {
                    albumType = stringAdapter.fromJson(reader)
                    if (albumType == null) {
                        throw Util.unexpectedNull("albumType", "albumType", reader)
                    }
                    // Bit 0 is cleared only after the null check, so a cleared bit guarantees
                    // albumType is a non-null string.
                    mask0 = mask0 and (0x00000001.toLong().inv()).toInt()
                }
                1 -> {
                    lastBrowseTimeMicros = longAdapter.fromJson(reader)
                    if (lastBrowseTimeMicros == null) {
                        // An explicit JSON null fails here, while a missing key fails later
                        // through missingProperty.
                        throw Util.unexpectedNull("lastBrowseTimeMicros", "lastBrowseTimeMicros", reader)
                    }
                }
                2 -> {
                    lastBrowseMediaSortTimeMicros = longAdapter.fromJson(reader)
                    if (lastBrowseMediaSortTimeMicros == null) {
                        throw Util.unexpectedNull("lastBrowseMediaSortTimeMicros",
                                "lastBrowseMediaSortTimeMicros", reader)
                    }
                }
                3 -> {
                    lastBrowseAlbumPath = stringAdapter.fromJson(reader)
                    if (lastBrowseAlbumPath == null) {
                        throw Util.unexpectedNull("lastBrowseAlbumPath", "lastBrowseAlbumPath", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning albumType was read, which makes the cast to
        // String valid. For example, JSON without albumType leaves mask0 at -1 and takes the else
        // branch.
        if (mask0 == (0xfffffffeL.toInt())) {
            return LocalAlbumBrowseInfo(albumType =  albumType as String,
                    lastBrowseTimeMicros =  lastBrowseTimeMicros ?: throw
                            Util.missingProperty("lastBrowseTimeMicros", "lastBrowseTimeMicros", reader),
                    lastBrowseMediaSortTimeMicros =  lastBrowseMediaSortTimeMicros ?: throw
                            Util.missingProperty("lastBrowseMediaSortTimeMicros",
                                    "lastBrowseMediaSortTimeMicros", reader),
                    lastBrowseAlbumPath =  lastBrowseAlbumPath ?: throw
                            Util.missingProperty("lastBrowseAlbumPath", "lastBrowseAlbumPath", reader))
        } else {
            // The signature is the four properties, then the int mask, then Kotlin's marker type;
            // the null passed last supplies the marker.
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef
                    ?: LocalAlbumBrowseInfo::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it}
            // albumType is null on this path, but because bit 0 is still set, the constructor
            // substitutes "all" for it.
            return localConstructor.newInstance(albumType,
                    lastBrowseTimeMicros ?: throw
                            Util.missingProperty("lastBrowseTimeMicros", "lastBrowseTimeMicros", reader),
                    lastBrowseMediaSortTimeMicros ?: throw
                            Util.missingProperty("lastBrowseMediaSortTimeMicros",
                                    "lastBrowseMediaSortTimeMicros", reader),
                    lastBrowseAlbumPath ?: throw
                            Util.missingProperty("lastBrowseAlbumPath", "lastBrowseAlbumPath", reader),
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalAlbumBrowseInfo?) {
        // A null value throws NullPointerException; wrap the adapter with nullSafe() to write
        // nulls.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("albumType")
        stringAdapter.toJson(writer, value!!.albumType)
        writer.name("lastBrowseTimeMicros")
        longAdapter.toJson(writer, value.lastBrowseTimeMicros)
        writer.name("lastBrowseMediaSortTimeMicros")
        longAdapter.toJson(writer, value.lastBrowseMediaSortTimeMicros)
        writer.name("lastBrowseAlbumPath")
        stringAdapter.toJson(writer, value.lastBrowseAlbumPath)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, independent of adapter state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LocalAlbumBrowseInfo" + ")"
    }
}
