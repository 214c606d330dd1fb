package com.netease.boo.ui

import com.netease.boo.util.view.LoadingView
import kotlinx.coroutines.delay
import unnamed.SerializableBoolean
import com.netease.qin.R

class HandlePermissionsDelayedHideCoroutine(
    private val permissions: SerializableBoolean,
    private val activity: LocalAlbumActivity
) {
    suspend fun run() {
        // The value is read only after two seconds; cancelling during the delay skips the restart.
        delay(2000)
        if (!permissions.value) {
            activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
        }
    }
}
