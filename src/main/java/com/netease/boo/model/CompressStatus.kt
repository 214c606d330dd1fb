/*
 * Holds a compressed item's URI, dimensions and upload progress for Moshi-generated JSON;
 * compressedUri and isCompressed default to null and false.
 */
package com.netease.boo.model

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompressStatus(
    @Json(name = "compressedUri") val compressedUri: Uri? = null,
    @Json(name = "uploadProgressAfterCompressed") val uploadProgressAfterCompressed: Float,
    @Json(name = "compressedWidth") val compressedWidth: Int,
    @Json(name = "compressedHeight") val compressedHeight: Int,
    @Json(name = "isCompressed") val isCompressed: Boolean = false
)
