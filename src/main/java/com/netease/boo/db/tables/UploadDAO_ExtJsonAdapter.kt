/*
 * Converts UploadDAO.Ext to and from a JSON object with eleven named keys. Each value goes through
 * a per-type Moshi adapter that is built once in the constructor. fromJson accepts the keys in any
 * order and records which ones appeared in a bit mask. It then calls the plain constructor if
 * every key was seen, or else a cached reflective constructor that fills the absent ones with
 * Ext's declared defaults. toJson writes all eleven keys in one fixed order. The cached
 * constructor is the only state shared between calls.
 */
package com.netease.boo.db.tables

import com.netease.boo.model.CompressStatus
import com.netease.boo.model.config.ImageConfig
import com.netease.boo.model.config.VideoConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadDAO_ExtJsonAdapter(moshi: Moshi) : JsonAdapter<UploadDAO.Ext>() {

  /**
   * Each name's position here is the index that selectName returns, so it must match the branch
   * numbers in fromJson. A name not in this list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("file_name", "privacy",
      "uids_can_see", "imageConfig", "videoConfig", "tags", "tus_file_url", "is_tus_completed",
      "compressStatus", "videoCompressMode", "jpegPixel")

  /**
   * This one adapter serves file_name, privacy, tus_file_url and videoCompressMode.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fileName")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "uidsCanSee")

  private val nullableImageConfigAdapter: JsonAdapter<ImageConfig?> =
      moshi.adapter(ImageConfig::class.java, emptySet(), "imageConfig")

  private val nullableVideoConfigAdapter: JsonAdapter<VideoConfig?> =
      moshi.adapter(VideoConfig::class.java, emptySet(), "videoConfig")

  /**
   * Tags use a non-nullable adapter, so an explicit JSON null for tags is rejected in fromJson
   * instead of being stored as null.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * This adapter is for a primitive boolean, so a null is_tus_completed is rejected the same way
   * as a null tags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTusCompleted")

  private val nullableCompressStatusAdapter: JsonAdapter<CompressStatus?> =
      moshi.adapter(CompressStatus::class.java, emptySet(), "compressStatus")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "jpegPixel")

  @Volatile
  private var constructorRef: Constructor<UploadDAO.Ext>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UploadDAO.Ext)"

  override fun fromJson(reader: JsonReader): UploadDAO.Ext {
    var fileName: String? = null
    var privacy: String? = null
    var uidsCanSee: List<String>? = null
    var imageConfig: ImageConfig? = null
    var videoConfig: VideoConfig? = null
    var tags: List<String>? = null
    var tusFileUrl: String? = null
    // Starts as non-null false so that a value can still be passed to the primitive boolean
    // parameter when the key is missing. In that case the default replaces it.
    var isTusCompleted: Boolean? = false
    var compressStatus: CompressStatus? = null
    var videoCompressMode: String? = null
    var jpegPixel: Int? = null
    // All bits start set, and the key at index n clears bit n, so any bit still set marks a key
    // that was absent. If a key repeats, the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          privacy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uidsCanSee = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          imageConfig = nullableImageConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          videoConfig = nullableVideoConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null for tags throws, and the error names both the property and the JSON
          // key.
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tusFileUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isTusCompleted = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isTusCompleted", "is_tus_completed", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          compressStatus = nullableCompressStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          videoCompressMode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          jpegPixel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value must also be consumed, or the next hasNext/selectName would
          // land on that value instead of on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With 0xfffff800 the low eleven bits are all clear, meaning keys 0 to 10 were all read. Tags
    // and isTusCompleted were then assigned from non-null results, so both !! assertions hold.
    if (mask0 == 0xfffff800.toInt()) {
      return UploadDAO.Ext(
          fileName = fileName,
          privacy = privacy,
          uidsCanSee = uidsCanSee,
          imageConfig = imageConfig,
          videoConfig = videoConfig,
          tags = tags!!,
          tusFileUrl = tusFileUrl,
          isTusCompleted = isTusCompleted!!,
          compressStatus = compressStatus,
          videoCompressMode = videoCompressMode,
          jpegPixel = jpegPixel
      )
    } else {
      // Example: JSON with only file_name and tags leaves bits 1–4 and 6–10 set. Kotlin's
      // default-argument constructor takes that Int mask and uses declared defaults for those
      // parameters. The type list must match Ext's parameter order, followed by the mask and the
      // marker, which is passed as null.
      @Suppress("UNCHECKED_CAST", "USELESS_CAST")
      val localConstructor: Constructor<UploadDAO.Ext> = this.constructorRef ?: UploadDAO.Ext::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, ImageConfig::class.java, VideoConfig::class.java, List::class.java, String::class.java, Boolean::class.javaPrimitiveType, CompressStatus::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          fileName,
          privacy,
          uidsCanSee,
          imageConfig,
          videoConfig,
          tags,
          tusFileUrl,
          isTusCompleted,
          compressStatus,
          videoCompressMode,
          jpegPixel,
          mask0,
          null
          ) as UploadDAO.Ext
    }
  }

  /**
   * A null value is rejected. Callers that need nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: UploadDAO.Ext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys written here use the same names as options, so the output reads back through
    // fromJson.
    writer.beginObject()
    writer.name("file_name")
    nullableStringAdapter.toJson(writer, value.fileName)
    writer.name("privacy")
    nullableStringAdapter.toJson(writer, value.privacy)
    writer.name("uids_can_see")
    nullableListOfStringAdapter.toJson(writer, value.uidsCanSee)
    writer.name("imageConfig")
    nullableImageConfigAdapter.toJson(writer, value.imageConfig)
    writer.name("videoConfig")
    nullableVideoConfigAdapter.toJson(writer, value.videoConfig)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value.tags)
    writer.name("tus_file_url")
    nullableStringAdapter.toJson(writer, value.tusFileUrl)
    writer.name("is_tus_completed")
    booleanAdapter.toJson(writer, value.isTusCompleted)
    writer.name("compressStatus")
    nullableCompressStatusAdapter.toJson(writer, value.compressStatus)
    writer.name("videoCompressMode")
    nullableStringAdapter.toJson(writer, value.videoCompressMode)
    writer.name("jpegPixel")
    nullableIntAdapter.toJson(writer, value.jpegPixel)
    writer.endObject()
  }
}
