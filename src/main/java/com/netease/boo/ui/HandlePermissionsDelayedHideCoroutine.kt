/*
 * Waits two seconds, then restarts the activity's loading view unless the shared flag has become
 * true.
 */
package com.netease.boo.ui

import com.netease.boo.util.view.LoadingView
import kotlinx.coroutines.delay
import com.netease.qin.R
import kotlin.jvm.internal.Ref

class HandlePermissionsDelayedHideCoroutine(
    private val permissions: Ref.BooleanRef,
    private val activity: LocalAlbumActivity
) {
    suspend fun run() {
        delay(2000)
        // The flag is read only after the delay, so setting it within those 2000 ms prevents the
        // restart.
        if (!permissions.element) {
            activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
        }
    }
}
