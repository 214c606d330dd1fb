/*
 * Sends the typed description and the optional child id to update the media whose id the dialog
 * holds in mediaIdArg.
 */
package unnamed

import com.netease.boo.network.requestBody.MediaInfoReq

internal suspend fun MediaDescEditorDialog.saveMediaDescRequest(userInputDesc: String, childId: String?) =
    MediaApi.updateMediaInfo(
        mediaIdArg.value as String,
        MediaInfoReq(
            mediaDesc = userInputDesc,
            childId = childId,
        ),
    )
