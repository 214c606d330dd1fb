/*
 * Describes one media item for upload as Moshi JSON, holding its file metadata, sharing settings,
 * compression settings and resumable tus upload progress. The tus URL, completion flag and
 * compression status have defaults, so a record can begin without them and gain them as the upload
 * moves on. toMedia turns the record into a Media for display, taking the current child and the
 * signed-in user from app-wide state and stamping the upload time from the clock.
 */
package com.netease.boo.model

import com.netease.boo.model.config.ImageConfig
import com.netease.boo.model.config.VideoConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.TimeZone
import unnamed.AppPreferences
import unnamed.ChildrenRepository

@JsonClass(generateAdapter = true)
data class UploadMedia(
    @Json(name = "id") val id: Int,
    @Json(name = "uri") val uri: String,
    @Json(name = "uid") val uid: String,
    @Json(name = "childIds") val childIds: List<String>,
    @Json(name = "hash") val mediaHash: String,
    @Json(name = "type") val type: MediaType,
    @Json(name = "mime") val mimeType: String,
    @Json(name = "size") val fileSize: Long,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int,
    @Json(name = "desc") val description: String,
    @Json(name = "timeTakenMicros") val timeTakenMicros: Long,
    @Json(name = "fileTimeMicros") val fileTimeMicros: Long,
    @Json(name = "createdTime") val createdTime: Long,
    @Json(name = "updateTime") val updateTime: Long,
    @Json(name = "batchId") val batchId: String,
    @Json(name = "fileName") val fileName: String?,
    @Json(name = "privacy") val privacy: String,
    @Json(name = "uidsCanSee") val uidsCanSee: List<String>,
    @Json(name = "state") val state: Int,
    @Json(name = "videoCompression") val videoConfig: VideoConfig,
    @Json(name = "imageCompression") val imageConfig: ImageConfig,
    @Json(name = "tags") val tags: List<String>,
    @Json(name = "tusFileUrl") val tusFileUrl: String? = null,
    @Json(name = "isTusCompleted") val isTusCompleted: Boolean = false,
    @Json(name = "compressStatus") val compressStatus: CompressStatus? = null
){
    /** The row id, as the upload engine and the queue name it. */
    val mediaId: Int get() = id

    /**
     * The given id becomes the Media id, apart from the Int row id. The !! calls throw if there is
     * no current child or no signed-in user. Duration is 0, and likes, comments, cover, location
     * and status start empty or null.
     */
    fun toMedia(id: String): Media{
        // The zone is read once, but its offset is looked up at each timestamp's own instant
        // (micros / 1000 gives millis), so daylight time is respected. Multiplying the millisecond
        // offset by 1000 gives micros: +8 h is 28,800,000 ms, which adds 28,800,000,000 µs.
        val tz = TimeZone.getDefault()
        return Media(
            id = id,
            childId = ChildrenRepository.currentChild!!.id,
            childIds = childIds,
            mediaHash = mediaHash,
            batchId = batchId,
            videoDurationMillis = 0,
            fileSize = fileSize,
            fileTimeMicros = fileTimeMicros,
            fileTimeLocalMicros = fileTimeMicros + tz.getOffset(fileTimeMicros/1000) * 1_000L,
            mimeType = mimeType,
            uri = uri,
            videoCoverUrl = null,
            geolocation = null,
            width = width,
            height = height,
            description = description,
            timeTakenMicros = timeTakenMicros,
            timeTakenLocalMicros = timeTakenMicros + tz.getOffset(timeTakenMicros/1000) * 1_000L,
            timeUploadedSeconds = System.currentTimeMillis() / 1_000,
            uploadUserId = AppPreferences.user!!.id,
            uploadMemberName = "我",
            modifyMemberId = AppPreferences.user!!.id,
            modifyMemberName = "我",
            cursor = null,
            status = null,
            likes = arrayListOf(),
            comments = arrayListOf(),
            privacy = privacy,
            uidsCanSee = uidsCanSee,
            faceRegion = null,
            tags = tags.toMutableList()
        )
    }
}
