/*
 * Holds the region codes read from the JSON key country_codes; when the key is missing, the list
 * is empty.
 */
package com.netease.boo.network.response

import com.netease.boo.model.RegionCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionCodeResp(
        @Json(name = "country_codes") val regionCodes: List<RegionCode> = emptyList()
)
