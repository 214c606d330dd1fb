/*
 * Wraps an optional childPublicId checker; a missing key gets the preset TextChecker, while an
 * explicit JSON null stays null.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InputCheckers(
        @Json(name = "childPublicId")
        val childPublicId: TextChecker? = TextChecker(6, 6, "[2-9A-HJ-NP-Z]{6}",true, true)
)
