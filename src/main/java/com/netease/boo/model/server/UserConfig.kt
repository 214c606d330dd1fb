/*
 * Per-user feature switches from the server; each flag is false when its JSON key is absent.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConfig(
    @Json(name = "show_address")
    val showAddress: Boolean = false,
    @Json(name = "enable_pay_money")
    val enablePayMoney: Boolean = false
)
