/*
 * Describes one image slot of a poster as a Moshi-serialisable value. It exposes type as its name
 * and location as its float values through NamedFloatValues, while the media properties are set
 * after construction.
 */
package com.netease.boo.model.posterelement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.NamedFloatValues

@JsonClass(generateAdapter = true)
data class ImageElement(
    @Json(name = "type") val type: String,
    @Json(name = "location") val location: List<Float>,
    @Json(name = "default_url") val defaultUrl: String,
    @Json(name = "style") val style: Style = Style()
) : NamedFloatValues(type, location) {

    /**
     * These are declared in the class body, so they are left out of the data-class equals,
     * hashCode, copy and toString.
     */
    var mediaId: String = ""
    var mediaUrl: String = ""
    var mediaMimeType: String = ""
    var mediaWidth: Int = 0
    var mediaHeight: Int = 0
    var faceRegion: List<List<Int>>? = null

    @JsonClass(generateAdapter = true)
    data class Style(
        @Json(name = "angle") val angle: Float = 0f
    )

    override fun getValues(): List<Float> {
        return location
    }

    override fun getName(): String {
        return type
    }
}
