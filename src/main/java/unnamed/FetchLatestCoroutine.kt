package unnamed


class FetchLatestCoroutine(
    private val api: MediaApi,
    private val childId: String,
    private val cursorHolder: MutableHolder<String?>,
    private val limit: Int
) {
    suspend fun run(): MediaListResponse {
        // The cursor is read at call time, so the latest value in cursorHolder is sent.
        return api.service.fetchDeletedMedia(
            childId, cursorHolder.value, "LATEST", limit
        )
    }
}
