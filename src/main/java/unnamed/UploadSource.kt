package unnamed

/** Where an upload was started from, sent as "from" of the click_upload event (missing from the first commit, written from its callers). */
enum class UploadSource(@JvmField val source: String) {
    HOMEPAGE("homepage"),
    UPLOAD_GUIDE("upload_guide")
}
