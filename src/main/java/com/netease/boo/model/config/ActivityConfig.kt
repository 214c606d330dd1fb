/*
 * Activity section of the config, holding sharing-MV settings under key getVIPRewardsBySharingMV.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityConfig(
        @Json(name = "getVIPRewardsBySharingMV") val sharingMV: ActivitySettings = ActivitySettings()
)
