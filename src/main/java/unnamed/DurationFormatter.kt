package unnamed

import android.content.Context
import android.net.Uri

/** Video durations as the players and thumbnails show them. */
object DurationFormatter {
    /** "mm:ss", or "h:mm:ss" from an hour up; [isCompact] drops the minutes' leading zero ("m:ss"). */
    @JvmStatic
    fun format(millis: Long, isCompact: Boolean): String {
        val seconds = (millis.coerceAtLeast(0) + 500) / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        return when {
            hours > 0 -> "%d:%02d:%02d".format(hours, minutes, seconds % 60)
            isCompact -> "%d:%02d".format(minutes, seconds % 60)
            else -> "%02d:%02d".format(minutes, seconds % 60)
        }
    }

    /** The video's duration in ms, or null when it can't be read. */
    @JvmStatic
    fun getDuration(context: Context, uri: Uri): Long? = MediaMetadataUtils.getVideoDuration(context, uri)
}
