package unnamed

/** The details of a failed upload step (UploadStatusEvent's second event): its log and stack trace. */
class UploadFailureEvent(
    message: String, batchId: String, width: Int, height: Int, hash: String, mediaType: String,
    progress: String?, stackTrace: String, log: String, isFailure: Boolean
) : AnalyticsBusHolder {
    override fun getName() = "upload_failure"

    private val params = mapOf(
        "message" to message, "batch_id" to batchId, "original_width" to width, "original_height" to height,
        "client_media_id" to hash, "media_type" to mediaType, "progress" to progress, "stack_trace" to stackTrace,
        "log" to log, "failure" to isFailure
    )

    override fun getParams(): Map<String, *> = params
}
