/*
 * Holds two MIUI entries, each defaulting to a MIUI whose mediaStoreHack is true, so absent keys
 * still yield flags; the property jobsLei is read from a differently named key.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManufacturerConfig(
        @Json(name = "xiaomi")
        val jobsLei: MIUI = MIUI(),
        @Json(name = "blackShark")
        val blackShark: MIUI = MIUI()
) {
    @JsonClass(generateAdapter = true)
    data class MIUI(
            @Json(name = "mediaStoreHack")
            val mediaStoreHack: Boolean = true
    )
}
