package unnamed

/** The name shown for a local album: its folder's last name ("DCIM/Camera/" shows "Camera"), or the fixed albums' names as given ("全部照片/"). */
object AlbumNameFormatter {
    fun format(path: String): String = path.trimEnd('/').substringAfterLast('/').ifEmpty { path }
}
