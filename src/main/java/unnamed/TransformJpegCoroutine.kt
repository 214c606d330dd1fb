/*
 * Opens an upload stream for a media item and compresses it as an image while suspended. The
 * compressed file is kept only when it is clearly smaller than the original. Compression
 * exceptions of three types are reported as failed "compress" upload events and turned into a null
 * result. A compressed file that saves too little also gives null.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.netease.boo.model.UploadMedia
import com.netease.boo.repository.UploadRepository

import java.io.File
import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun transformJpegCoroutine(
    contentResolver: ContentResolver,
    uploadMedia: UploadMedia,
    uri: Uri,
    debugInfo: LogBufferWriter,
    context: Context,
): File? {
    // The stream is opened outside the try, so an IOException thrown while opening it reaches the
    // caller instead of being reported here.
    val uploadStream = UploadRepository.openUploadStream(
        contentResolver,
        uploadMedia.mediaHash,
        uri,
        debugInfo
    )

    try {
        // The compressor receives the continuation directly, and whatever compress returns becomes
        // the lambda's result. It either yields the File at once or returns the suspension marker
        // and later resumes the continuation with the File or an exception.
        val compressedImage = suspendCoroutineUninterceptedOrReturn<File> { continuation -> UploadRepository.compressor.value.compress(
            context,
            uploadStream,
            uploadMedia.mediaId.toString(),
            uploadMedia.imageConfig.quality,
            uploadMedia.imageConfig.pixels,
            continuation
        ) }

        val compressedFileSize = compressedImage.length()
        val originFileSize = uploadMedia.fileSize

        // 压缩后比原图小 1M 以上，或小 10% 以上，才使用压缩后的图片
        return if (originFileSize - compressedFileSize > 1048576
            || compressedFileSize.toFloat() / originFileSize < 0.9f
        ) {
            // Example: a 5,000,000-byte original compressed to 4,700,000 saves 300,000 bytes,
            // under 1,048,576, at a ratio of 0.94, so it is rejected. A 20,000,000-byte original
            // compressed to 18,900,000 saves 1,100,000 and is kept despite its 0.945 ratio.
            compressedImage
        } else {
            // A rejected file is deleted before null is returned. With an original size of 0, both
            // tests fail, so this branch runs.
            compressedImage.delete()
            null
        }
    } catch (e: CompressionException) {
        // Every catch builds a failed UploadStatusEvent with stage "compress" and the media's
        // batch, dimensions, hash and type, then returns null. Only the message text differs: this
        // branch uses the exception's toString, the others its message.
        UploadStatusEvent(
            false,
            uploadMedia.batchId,
            uploadMedia.width,
            uploadMedia.height,
            uploadMedia.mediaHash,
            uploadMedia.type.value,
            "compress",
            "image compress error: $e",
            debugInfo,
            e
        ).reportFailure()
        return null
    } catch (e: WrappedThrowableException) {
        UploadStatusEvent(
            false,
            uploadMedia.batchId,
            uploadMedia.width,
            uploadMedia.height,
            uploadMedia.mediaHash,
            uploadMedia.type.value,
            "compress",
            "image compress error: ${e.message}",
            debugInfo,
            e
        ).reportFailure()
        return null
    } catch (e: IOException) {
        UploadStatusEvent(
            false,
            uploadMedia.batchId,
            uploadMedia.width,
            uploadMedia.height,
            uploadMedia.mediaHash,
            uploadMedia.type.value,
            "compress",
            "image compress error: ${e.message}",
            debugInfo,
            e
        ).reportFailure()
        return null
    }
}
