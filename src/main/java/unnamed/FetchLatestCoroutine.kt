package unnamed

import kotlin.jvm.internal.Ref

class FetchLatestCoroutine(
    private val api: MediaApi,
    private val childId: String,
    private val cursorHolder: Ref.ObjectRef<String?>,
    private val limit: Int
) {
    suspend fun run(): MediaListResponse {
        // The cursor is read at call time, so the latest value in cursorHolder is sent.
        return api.service.fetchDeletedMedia(
            childId, cursorHolder.element, "LATEST", limit
        )
    }
}
