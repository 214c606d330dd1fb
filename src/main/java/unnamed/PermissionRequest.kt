package unnamed

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * ImageSaver's save before Android 10, once the storage permission is asked: granted, the image is
 * written under Pictures/Gallery_App (and [folder]) for the gallery to scan, and into the app's
 * storage when asked; refused, [onRefused] runs (the screen's note about the album permission).
 */
class PermissionRequest(
    private val hadPermission: Boolean,
    private val activity: LockCheckActivity,
    private val bytes: ByteArray?,
    private val file: File?,
    private val toGallery: Boolean,
    private val name: String?,
    private val toAppStorage: Boolean,
    private val folder: String?,
    private val onResult: (Uri?, File?) -> Any?,
    private val onRefused: (() -> Any?)?
) : PermissionRequester.Callback() {
    override fun onGranted() {
        val fileName = name ?: ImageSaver.INSTANCE.hashFileName(bytes, file, "jpg") ?: return run { onResult(null, null) }
        var saved: File? = null
        if (toGallery) {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gallery_App" + (folder?.let { "/$it" } ?: ""))
            saved = ImageSaver.INSTANCE.writeFileIfChanged(bytes, file, File(dir, fileName))
            saved?.let { MediaScannerConnection.scanFile(activity, arrayOf(it.path), null, null) }
        }
        if (toAppStorage) {
            saved = ImageSaver.INSTANCE.writeFileIfChanged(bytes, file, File(File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "public"), fileName))
        }
        onResult(null, saved)
    }

    override fun onDenied() {
        if (!hadPermission) onRefused?.invoke()
    }

    override fun onDeniedPermissions(denied: ArrayList<String>) = onDenied()
}
