/*
 * Requests the "LATEST" page of a child's media, at most limit items, starting from a shared
 * cursor.
 */
package unnamed

import com.netease.boo.network.response.MediaRespData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import kotlin.jvm.internal.Ref

class FetchLatestCoroutine(
    private val api: MediaApi,
    private val childId: String,
    private val cursorHolder: Ref.ObjectRef<String?>,
    private val limit: Int
) {
    suspend fun run(): Response<Payload<MediaRespData>> {
        // The cursor is read from the holder when the call is made, and may be null.
        return api.fetchMedia(
            childId, cursorHolder.element, "LATEST", limit
        )
    }
}
