/*
 * Pairs a required code with an optional message, using a Moshi-generated adapter, and offers
 * shared instances for common outcomes.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okio.Buffer
import unnamed.MoshiJson

@JsonClass(generateAdapter = true)
data class ApiResponse(@Json(name = "code") var code: String, @Json(name = "message") var message: String? = null) {
    override fun toString(): String {
        // Writes this object into an okio Buffer with the shared MoshiJson instance, so toString
        // returns the JSON text instead of the data class form.
        return Buffer().apply { MoshiJson.INSTANCE.toJson(this@ApiResponse, ApiResponse::class.java, this, null) }.readUtf8()
    }

    companion object {
        @JvmField val ok = ApiResponse("OK")
        @JvmField val notFound = ApiResponse("Not Found")
        @JvmField val badRequest = ApiResponse("Bad Request")
        @JvmField val error = ApiResponse("Error")
    }
}
