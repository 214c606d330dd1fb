package com.netease.boo.ui

import android.content.Intent
import unnamed.AppPreferences
import unnamed.UserApi

/**
 * A new user's logout from the create-album screen. The app's logout is logoutCoroutine
 * (LogoutCoroutine.kt), which needs ClearUtil, and ClearUtil clears repositories of parts not in
 * this build yet; until they are, the session ends here as an expired one does: the server is
 * told, the token dropped and the app restarted from its launcher, which sends the user to login.
 */
suspend fun logoutForNew(activity: CreateAlbumActivity) {
    runCatching { UserApi.logout() }
    AppPreferences.token = null
    activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
}
