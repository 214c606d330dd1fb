/*
 * Parses the login response and persists it: saveLoginData copies each field into AppPreferences,
 * clears the unauthorized flag, then tells analytics about the login.
 */
package com.netease.boo.network.response

import com.netease.boo.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AnalyticsHolder
import unnamed.AppPreferences

@JsonClass(generateAdapter = true)
data class LoginRespData(
        @Json(name = "login_token") val token: String? = null,
        @Json(name = "user") val user: User? = null,
        @Json(name = "new_user") val isNewUser: Boolean = false,
        @Json(name = "not_yet_uploaded") val isUploaded: Boolean = false,
        @Json(name = "reg_by_self") val registerType: String = "1") {

    /** Stores the login session in the preferences. */
    fun saveLoginData() {
        AppPreferences.token = token
        AppPreferences.setUser(user)
        // The value read from "not_yet_uploaded" is what becomes the first-use upload flag.
        AppPreferences.isFirstUseUpload = isUploaded
        AppPreferences.setNewUser(isNewUser)
        AppPreferences.registerType = registerType
        AppPreferences.unauthorized = false
        // Runs last, after every preference is written.
        AnalyticsHolder.instance.onLogin()
    }

}
