/*
 * Reloads the local album activity's media by calling loadLocalMedia with null and 100.
 */
package com.netease.boo.ui

class ChangeLocalAlbumItemsCoroutine(private val activity: LocalAlbumActivity) {
    suspend fun run() = activity.loadLocalMedia(null, 100)
}
