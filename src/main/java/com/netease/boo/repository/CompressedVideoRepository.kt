/*
 * Compresses or re-wraps a video before upload by running FFmpeg on a local copy of the source.
 * getCompressedVideo packs each request into a VideoCompressionTask and sends it on taskChannel,
 * which is handed to a VideoCompressionStarter launched once in init. compressVideo takes a task,
 * copies the source, probes its duration and colour tags with ffprobe, and builds and runs FFmpeg
 * arguments for each encoding mode in turn. The first acceptable output is renamed, sent back on
 * the task's own resultChannel and kept in resultCache keyed by media hash; every failure path
 * answers null instead.
 */
package com.netease.boo.repository

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import com.arthenica.mobileffmpeg.Config
import com.netease.boo.core.Application
import com.netease.boo.model.UploadMedia
import com.netease.boo.model.config.VideoConfig
import com.netease.boo.repository.UploadRepository.Result.VideoResult
import java.io.File
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ByteEncodings
import unnamed.CompressProgressListener
import unnamed.AppPreferences
import unnamed.Logger2
import unnamed.LogBufferWriter
import unnamed.SerializableLong
import unnamed.UploadStatusEvent
import unnamed.ValueProvider
import unnamed.VideoCompressionStarter
import unnamed.MediaMetadataUtils.VideoInfo
import unnamed.sendAllowClosed

object CompressedVideoRepository {
    /**
     * Stream properties read from ffprobe output by getVideoInfo; every colour field is null when
     * ffprobe reported nothing usable, and durationMillis is 0 when no duration was parsed.
     */
    private data class VideoInfoForEncoding(
        val durationMillis: Long,
        val colorRange: String?,
        val colorSpace: String?,
        val colorTransfer: String?,
        val chromaLocation: String?,
        val colorPrimaries: String?
    )

    /**
     * Rendezvous channel created with no capacity argument, so each send in getCompressedVideo
     * suspends until the consumer takes the task.
     */
    private val taskChannel = Channel<VideoCompressionTask>()

    /**
     * Translation tables passed to videoProperty; a key with a non-null value replaces the ffprobe
     * name with that value for the matching FFmpeg option.
     */
    private val colorPrimariesNames = mapOf("reserved" to null)

    /**
     * For example, an ffprobe color_transfer of "bt470m" becomes "gamma22" in the -color_trc
     * argument.
     */
    private val colorTransferNames = mapOf("bt470m" to "gamma22", "bt470bg" to "gamma28", "unknown" to null, "reserved" to null)

    private val colorSpaceNames = mapOf(
        "reserved" to null,
        "gbr" to "rgb",
        "chroma-derived-nc" to null,
        "chroma-derived-c" to null,
        "ictcp" to null
    )

    /**
     * Empty, so range and chroma values pass through videoProperty unchanged apart from its
     * blank/unknown/unspecified filtering.
     */
    private val colorRangeNames = mapOf<String, String?>()

    private val chromaLocationNames = colorRangeNames

    /**
     * The value string is what the progress listener and the success log receive as the mode name.
     */
    internal enum class EncodingMode(override val value: String) : ValueProvider<String> {
        RECOMPRESS("recompress"), CHANGE_CONTAINER("change_container")
    }

    /**
     * 3 makes getCompressedVideo skip compression entirely; 2 also turns on the 90% size check in
     * compressVideo.
     */
    internal val encoderTier: Int
        get() = if (AppPreferences.androidConfig.videoCompressionOn) 2 else 3

    /**
     * One queued request; resultChannel is created per call, so each waiting caller receives only
     * its own answer.
     */
    internal data class VideoCompressionTask(
        val taskId: String,
        val uri: Uri,
        val uploadMedia: UploadMedia,
        val videoInfo: VideoInfo,
        val resultChannel: Channel<VideoResult?>,
        val needsChangingContainer: Boolean,
        val uploadContext: LogBufferWriter
    )

    /**
     * Lazy, so the ABI check runs once on first access and is reused afterwards.
     */
    internal val arm64Supported = lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "arm64-v8a" in Build.SUPPORTED_64_BIT_ABIS
    }

    /**
     * Starts the consumer of taskChannel on first access to this object, using the application
     * context rather than any caller's context.
     */
    init {
        val androidContext = Application.instance
        GlobalScope.launch {
            VideoCompressionStarter(androidContext, taskChannel).start()
        }
    }

    /**
     * Keyed by media hash; an entry is only trusted if the matching output file still exists on
     * disk.
     */
    private val resultCache = LinkedHashMap<String, VideoResult>()

    /**
     * Returns null at once on devices without arm64 support or when compression is off; otherwise
     * suspends twice, first until the task is accepted and then until compressVideo answers.
     */
    suspend fun getCompressedVideo(
        taskId: String, uri: Uri, uploadMedia: UploadMedia, videoInfo: VideoInfo,
        needsChangingContainer: Boolean,
        uploadContext: LogBufferWriter
    ): VideoResult? {
        if (!arm64Supported.value || encoderTier == 3)
            return null
        val resultChannel = Channel<VideoResult?>()
        taskChannel.send(
            VideoCompressionTask(
                taskId,
                uri,
                uploadMedia,
                videoInfo,
                resultChannel,
                needsChangingContainer,
                uploadContext
            )
        )
        return resultChannel.receive()
    }

    /**
     * File names come from mediaId and mediaHash, so retries of the same media reuse the same
     * input, temporary and output paths inside dir.
     */
    internal suspend fun compressVideo(
        androidContext: Context,
        task: VideoCompressionTask,
        dir: File,
        buffer: ByteArray
    ) {
        val contentResolver = androidContext.contentResolver
        val startTime = SystemClock.elapsedRealtime()
        if (4 >= Logger2.level) {
            Logger2.debug { "Video compression starts" }
        }

        // Distinct names per media let several files coexist in dir; the ".tmp" file only becomes
        // the final name after the size check accepts it.
        val hash = "${task.uploadMedia.mediaId}-${task.uploadMedia.mediaHash}"
        val inputFile = File(dir, "$hash.input.mp4")
        val tmpFile = File(dir, "$hash.tmp.mp4")
        val outputFile = File(dir, "$hash.mp4")

        val resultChannel = task.resultChannel

        // A cache hit needs both the remembered result and the output file; if either is gone the
        // old output is deleted below and the work is redone.
        resultCache[task.uploadMedia.mediaHash].let { cachedResult ->
            if (outputFile.exists() && cachedResult != null) {
                task.uploadContext.log(
                    "Video compression", "using cached compression result"
                )
                resultChannel.sendAllowClosed(cachedResult)
                return
            }
        }
        outputFile.delete()

        val originalWidth: Int
        val originalHeight: Int

        run {
            val videoInfo = task.videoInfo
            originalWidth = videoInfo.width
            originalHeight = videoInfo.height
        }

        // Falls back to SW_1080 when the configured mode matches no Resolution label.
        val sizeLimitation =
            VideoConfig.Resolution.values().firstOrNull { it.label == task.uploadMedia.videoConfig.mode }
                ?: VideoConfig.Resolution.SW_1080

        val widthToFit: Int
        val heightToFit: Int

        // Scale down to the configured pixel count, rounding each side up to a multiple of 16
        val downRatio = sqrt((originalWidth * originalHeight).toFloat() / sizeLimitation.pixelCount)
        // Videos at most 1.1 times the linear limit, about 1.21 times the pixel count, keep their
        // size. With a limit of 2,073,600 pixels, 3840x2160 gives ratio sqrt(4) = 2, so 1920 stays
        // 1920 and 1080 rounds up to 1088.
        if (downRatio <= 1.1f) {
            widthToFit = originalWidth
            heightToFit = originalHeight
        } else {
            widthToFit = ((originalWidth / downRatio).toInt() + 16 - 1) / 16 * 16
            heightToFit = ((originalHeight / downRatio).toInt() + 16 - 1) / 16 * 16
        }

        val log1Prefixed: (String) -> Unit = { task.uploadContext.log("Video compression", it) }
        val log2Prefixed: (String) -> Unit = { task.uploadContext.log("Video compression", it) }

        log2Prefixed("${originalWidth}x$originalHeight -> ${widthToFit}x$heightToFit")
        log2Prefixed("Supported 64 Bit ABIs = ${Build.SUPPORTED_64_BIT_ABIS.joinToString("|")}")
        try {
            // The source is copied to a plain file first because FFmpeg is given a file path, not
            // the content Uri.
            inputFile.outputStream().use { outputStream ->
                UploadRepository.openUploadStream(contentResolver, task.uploadMedia.mediaHash, task.uri, task.uploadContext).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            val dataSize = inputFile.length()
            if (dataSize > 0) {
                // Only the first buffer-sized chunk is read, to log the file's leading bytes as
                // Base64.
                val headerSize = inputFile.inputStream().use { it.read(buffer) }
                if (headerSize > 0) {
                    log1Prefixed("Header = ${ByteEncodings.toBase64(buffer)}")
                }

                val videoInfoForEncoding: VideoInfoForEncoding? = getVideoInfo(inputFile.absolutePath, task.uploadContext)

                // The probed duration wins whenever probing succeeded, even if it parsed as 0; the
                // caller's metadata duration is used only when getVideoInfo returned null.
                val sourceDuration = videoInfoForEncoding?.durationMillis ?: task.videoInfo.duration

                tmpFile.delete()

                // RECOMPRESS is always tried first; CHANGE_CONTAINER runs only when the first
                // attempt fails or is rejected by the size check and the task asked for it.
                val encodingMode = if (task.needsChangingContainer)
                    listOf(EncodingMode.RECOMPRESS, EncodingMode.CHANGE_CONTAINER)
                else
                    listOf(EncodingMode.RECOMPRESS)

                log2Prefixed("Encoding mode: $encodingMode")

                for (mode in encodingMode) {
                    val commands = buildCommand(
                        mode,
                        inputFile,
                        videoInfoForEncoding,
                        task.uploadMedia.videoConfig,
                        originalWidth,
                        originalHeight,
                        widthToFit,
                        heightToFit,
                        tmpFile
                    )

                    log2Prefixed("Running command: ${commands.joinToString(" ")}")

                    // Reset before each run so progress reported by the listener starts fresh for
                    // every mode.
                    val lastProgress = SerializableLong()
                    lastProgress.value = -1L

                    Config.c = CompressProgressListener(
                        lastProgress,
                        sourceDuration,
                        log1Prefixed,
                        dataSize,
                        task.taskId,
                        log2Prefixed,
                        mode,
                        task
                    )

                    // Both modes write to tmpFile; the "-y" flag in buildCommand lets the second
                    // run overwrite what the first left behind.
                    val execute = Config.a(0L, commands.toTypedArray())
                    // The elapsed time counts from the start of compressVideo, so it includes the
                    // copy, probing and any earlier mode.
                    log1Prefixed("it ends with $execute, time used ${SystemClock.elapsedRealtime() - startTime}")
                    // A failed recompression only logs and lets the loop try the next mode, but a
                    // failed container change throws, which the catch below reports as an upload
                    // failure.
                    if (execute != 0) {
                        if (mode == EncodingMode.CHANGE_CONTAINER) {
                            log2Prefixed("changing the container failed")
                            throw IllegalArgumentException(
                                "Unable to change the container of the video, probably a corrupted file"
                            )
                        }
                        log2Prefixed("compression failed")
                    } else if (!tmpFile.isFile) {
                        if (mode == EncodingMode.CHANGE_CONTAINER) {
                            log2Prefixed("changing the container failed")
                            throw IllegalArgumentException(
                                "Unable to change the container of the video, probably a corrupted file"
                            )
                        }
                        log2Prefixed("compression failed")
                    } else {
                        val compressedSize = tmpFile.length()

                        fun compressed(): Boolean {
                            if (mode != EncodingMode.RECOMPRESS)
                                return true
                            // With tier 2, output above 90% of the input is not worth uploading: a
                            // 100 MB source compressed to 95 MB is rejected, while 85 MB is kept.
                            if (encoderTier == 2 && compressedSize > dataSize * 0.9f)
                                return false
                            return true
                        }

                        if (compressed()) {
                            log1Prefixed("compressed: $dataSize -> $compressedSize, use compressed, mode ${mode.value}")
                            // Deleted before the rename so the copied input does not linger once a
                            // usable output exists.
                            inputFile.delete()
                            tmpFile.renameTo(outputFile)

                            // The last flag records whether the video was re-encoded rather than
                            // only re-wrapped.
                            val result = VideoResult(
                                outputFile, widthToFit, heightToFit, mode == EncodingMode.RECOMPRESS
                            )
                            resultChannel.sendAllowClosed(result)
                            resultCache.set(
                                task.uploadMedia.mediaHash,
                                result
                            )
                            return
                        } else {
                            log1Prefixed("compressed: $dataSize -> $compressedSize, use original")
                        }
                    }
                }
            } else {
                task.uploadContext.log("Video compression", "input file is empty")
                resultChannel.sendAllowClosed(null)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = "video compress error: $e"
            UploadStatusEvent(
                false,
                task.uploadMedia.batchId,
                task.uploadMedia.width,
                task.uploadMedia.height,
                task.uploadMedia.mediaHash,
                task.uploadMedia.type.value,
                "compress",
                message,
                task.uploadContext,
                e
            ).reportFailure()
        }
        // Reached after an exception or when no mode produced an accepted output; sending null
        // lets the caller in getCompressedVideo stop waiting and continue without a compressed
        // file.
        inputFile.delete()
        tmpFile.delete()
        resultChannel.sendAllowClosed(null)
        return
    }

    /**
     * Builds FFmpeg arguments in the order the tool expects: input options and input first, then
     * codec and filter options, and the output path last so every output option applies to it.
     */
    private fun buildCommand(
        mode: EncodingMode,
        inputFile: File,
        videoInfoForEncoding: VideoInfoForEncoding?,
        config: VideoConfig,
        originalWidth: Int,
        originalHeight: Int,
        widthToFit: Int,
        heightToFit: Int,
        outputFile: File
    ): List<String> {
        // "-map_metadata 0:g" copies the input's global metadata, and "+faststart" moves the index
        // to the front of the MP4.
        val commands = mutableListOf(
            "-hwaccel", "mediacodec",
            "-i", inputFile.absolutePath,
            "-y",
            "-map_metadata", "0:g",
            "-movflags", "+faststart+use_metadata_tags",
        )
        when (mode) {
            // The CRF value comes from the upload's VideoConfig; ultrafast favours encoding speed
            // over output size.
            EncodingMode.RECOMPRESS -> {
                commands.addAll(
                    listOf(
                        "-c:v", "libx264",
                        "-preset", "ultrafast",
                        "-crf", config.crf.toString()
                    )
                )
                // The scale filter is added only when the size computed in compressVideo differs
                // from the original, so unscaled videos skip the filter.
                if (widthToFit != originalWidth || heightToFit != originalHeight) {
                    commands.addAll(
                        listOf(
                            "-vf", "scale=width=$widthToFit:height=$heightToFit:flags=bilinear",
                        )
                    )
                }
            }

            // Stream copy keeps the video bitstream as is and only rewrites the container.
            EncodingMode.CHANGE_CONTAINER -> {
                commands.addAll(listOf("-c:v", "copy"))
            }
        }

        // Each colour tag is passed only when probing produced a usable value, so FFmpeg otherwise
        // keeps its own defaults.
        if (videoInfoForEncoding != null) {
            videoInfoForEncoding.colorPrimaries?.let {
                commands.addAll(listOf("-color_primaries", it))
            }
            videoInfoForEncoding.colorSpace?.let {
                commands.addAll(listOf("-colorspace", it))
            }
            videoInfoForEncoding.colorTransfer?.let {
                commands.addAll(listOf("-color_trc", it))
            }
            videoInfoForEncoding.colorRange?.let {
                commands.addAll(listOf("-color_range", it))
            }
        }

        // Audio is always stream-copied, in both modes.
        commands.addAll(
            listOf(
                "-c:a", "copy",
                outputFile.absolutePath,
            )
        )
        return commands.toList()
    }

    /**
     * Returns null when ffprobe exits non-zero, its output is not valid JSON, or no stream has
     * codec_type "video".
     */
    private fun getVideoInfo(path: String, logger: LogBufferWriter): VideoInfoForEncoding? {
        val probeResult = Config.nativeFFprobeExecute(
            arrayOf(
                "-hide_banner",
                "-show_streams",
                "-show_format",
                "-loglevel", "quiet",
                "-print_format", "json",
                "-i", path,
            )
        )
        if (probeResult != 0)
            return null

        // Whatever this returns is logged and then parsed as the JSON requested by "-print_format
        // json".
        val json = Config.b()
        logger.log("Probed", json)
        var videoStream: Map<String, String?>? = null

        try {
            val parsed = JSONObject(json)
            val streams = parsed.getJSONArray("streams")
            for (i in 0 until streams.length()) {
                val stream = streams.getJSONObject(i)
                if (stream.getString("codec_type") == "video") {
                    // Only the first video stream is used; each value becomes its string form and
                    // JSON null becomes Kotlin null.
                    videoStream = stream.keys().asSequence().map {
                        val rawValue = stream.get(it)
                        val value = if (rawValue == JSONObject.NULL) null else rawValue.toString()
                        it to value
                    }.toMap()
                    break
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            logger.log("Probed", e.stackTraceToString())
            return null
        }
        val videoStreamNonNull = videoStream
        if (videoStreamNonNull == null) {
            if (4 >= Logger2.level) {
                Logger2.debug { "No video stream found" }
            }
            logger.log("Probed", "Unable to find the video stream")
            return null
        }

        // A translator entry with a non-null value replaces the raw name; otherwise the raw value
        // is kept. Blank, "unknown" and "unspecified" results become null.
        fun videoProperty(key: String, translator: Map<String, String?>): String? {
            val value = videoStreamNonNull.get(key) ?: return null
            val replacement = translator.get(value) ?: value
            return if (replacement.isBlank() || replacement == "unknown" || replacement == "unspecified") null else replacement
        }

        // The stream duration is in seconds as text, so "12.5" gives 12500 ms; a missing or
        // unparsable value gives 0.
        val durationSeconds = videoStreamNonNull.get("duration")?.toFloatOrNull() ?: 0f
        val durationMillis = (durationSeconds * 1000).toLong()
        val colorRange = videoProperty("color_range", colorRangeNames)
        val colorSpace = videoProperty("color_space", colorSpaceNames)
        val colorTransfer = videoProperty("color_transfer", colorTransferNames)
        val colorPrimaries = videoProperty("color_primaries", colorPrimariesNames)
        val chromaLocation = videoProperty("chroma_location", chromaLocationNames)
        return VideoInfoForEncoding(
            durationMillis,
            colorRange,
            colorSpace,
            colorTransfer,
            chromaLocation,
            colorPrimaries
        )
    }
}
