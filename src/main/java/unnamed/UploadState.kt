/*
 * Lists the upload states, each with a numeric code. fromCode maps codes 1 to 5 back to their
 * states and throws IllegalArgumentException for any other code, such as 6.
 */
package unnamed

enum class UploadState(val code: Int, label: String) {
    WAITING(1, "待上传"),
    RUNNING(2, "上传中"),
    FAILED(3, "失败"),
    SUCCESS(4, "已上传"),
    PAUSED(5, "已暂停");

    companion object {
        fun fromCode(code: Int): UploadState =
            when (code) {
                1 -> WAITING
                2 -> RUNNING
                3 -> FAILED
                4 -> SUCCESS
                5 -> PAUSED
                else -> throw IllegalArgumentException("Error upload state! $this")
            }
    }
}
