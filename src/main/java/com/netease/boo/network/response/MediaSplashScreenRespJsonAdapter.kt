/*
 * Reads and writes MediaSplashScreenResp as a JSON object whose only key is media, parsed through
 * a list adapter built by Moshi. When media is present, fromJson calls the constructor directly.
 * When it is absent, bit 0 stays set and a defaults constructor supplies the list's default; that
 * constructor is found through reflection and cached across calls. Unknown keys are skipped, and
 * an explicit null list throws.
 */
package com.netease.boo.network.response

import com.netease.boo.model.MediaSplashScreen
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaSplashScreenRespJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSplashScreenResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("media")
  /**
   * Requesting the parameterized type List<MediaSplashScreen> makes each element go through
   * Moshi's adapter for MediaSplashScreen.
   */
  private val listOfMediaSplashScreenAdapter: JsonAdapter<List<MediaSplashScreen>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaSplashScreen::class.java),
      emptySet(), "mediaSplashScreens")

  @Volatile
  private var constructorRef: Constructor<MediaSplashScreenResp>? = null

  override fun fromJson(reader: JsonReader): MediaSplashScreenResp {
    var mediaSplashScreens: List<MediaSplashScreen>? = null
    // The property clears its bit once read; if the bit stays set the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mediaSplashScreens = listOfMediaSplashScreenAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mediaSplashScreens", "media", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0x1 cleared is -2, which means media was read.
    if (mask0 == -2) {
      return MediaSplashScreenResp(
          mediaSplashScreens as List<MediaSplashScreen>
      )
    } else {
      val localConstructor: Constructor<MediaSplashScreenResp> = this.constructorRef
          ?: MediaSplashScreenResp::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // On this path mask0 is still -1, so the constructor ignores the null list passed and uses
      // the default.
      return localConstructor.newInstance(
          mediaSplashScreens,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaSplashScreenResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("media")
    listOfMediaSplashScreenAdapter.toJson(writer, value_.mediaSplashScreens)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MediaSplashScreenResp)"
}
