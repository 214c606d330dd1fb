/*
 * Makes the same loadLocalMedia(null, 100) call as ChangeLocalAlbumItemsCoroutine.
 */
package com.netease.boo.ui

class HandlePermissionsItemsCoroutine(private val activity: LocalAlbumActivity) {
    suspend fun run() = activity.loadLocalMedia(null, 100)
}
