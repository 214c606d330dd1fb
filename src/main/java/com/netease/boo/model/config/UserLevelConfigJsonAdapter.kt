/*
 * Converts UserLevelConfig to and from a JSON object with the keys image, video and
 * maxUploadFileSize, handing each value to an adapter obtained from the given Moshi instance.
 * While reading, each key that appears clears its own bit in an int mask. If all three keys
 * appeared, the primary constructor is called directly. Otherwise a cached, reflectively found
 * constructor receives the mask, so that it fills in the parameters whose bits are still set.
 * Writing always emits all three keys in that fixed order.
 */
package com.netease.boo.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLevelConfigJsonAdapter(moshi: Moshi) : JsonAdapter<UserLevelConfig>() {

    /**
     * The index of each name here is the value selectName returns, so the order must match the
     * when branches 0, 1 and 2.
     */
    private val options = JsonReader.Options.of("image", "video", "maxUploadFileSize")

    private val imageConfigAdapter: JsonAdapter<ImageConfig> = moshi.adapter(ImageConfig::class.java, emptySet(), "image")

    private val videoConfigAdapter: JsonAdapter<VideoConfig> = moshi.adapter(VideoConfig::class.java, emptySet(), "video")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "maxUploadFileSize")

    @Volatile
    private var constructorRef: Constructor<UserLevelConfig>? = null

    override fun fromJson(reader: JsonReader): UserLevelConfig {
        var image: ImageConfig? = null
        var video: VideoConfig? = null
        // The primitive long parameter cannot take null, so 0L is passed when the key is absent;
        // the still-set mask bit marks it for replacement.
        var maxUploadFileSize: Long? = 0L
        reader.beginObject()
        // Starts as all ones; bit 0 stands for image, bit 1 for video and bit 2 for
        // maxUploadFileSize.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to a default; a key
                    // that appears twice keeps its last value.
                    image = imageConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    video = videoConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    maxUploadFileSize = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxUploadFileSize", "maxUploadFileSize", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when the three low bits are cleared. For example, with only image and video
        // present, the mask is -1 & ~1 & ~2 = 0xfffffffc, so bit 2 is still set and the reflective
        // path runs.
        if (mask == 0xfffffff8.toInt()) {
            return UserLevelConfig(image as ImageConfig, video as VideoConfig, maxUploadFileSize!!)
        } else {
            val localConstructor = constructorRef
                    ?: UserLevelConfig::class.java.getDeclaredConstructor(ImageConfig::class.java, VideoConfig::class.java, Long::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(image, video, maxUploadFileSize, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserLevelConfig?) {
        if (value == null) {
            // A null value is rejected here, so callers that need nullable values must wrap this
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        imageConfigAdapter.toJson(writer, value.image)
        writer.name("video")
        videoConfigAdapter.toJson(writer, value.video)
        writer.name("maxUploadFileSize")
        longAdapter.toJson(writer, value.maxUploadFileSize)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserLevelConfig)"
}
