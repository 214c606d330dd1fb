/*
 * Describes one photo or video as the server sends it, with Moshi generating the adapter that maps
 * the snake_case JSON keys onto these properties. Derived values sit on top of the raw fields: a
 * local timestamp taken from shoot time or file time, that timestamp in milliseconds, and an
 * image/video type read from the MIME string.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 照片或视频
 * */
@JsonClass(generateAdapter = true)
data class Media(
  @Json(name = "media_id") val id: String,

  @Json(name = "child_id") val childId: String,

  @Json(name = "child_ids") val childIds: List<String>? = null,


  @Json(name = "client_media_id") val mediaHash: String,

  @Json(name = "batch_id") val batchId: String?,

  @Json(name = "file_duration") val videoDurationMillis: Long,

  @Json(name = "file_size") val fileSize: Long,

  @Json(name = "file_time") val fileTimeMicros: Long,

  @Json(name = "file_time_local") val fileTimeLocalMicros: Long,

  @Json(name = "file_type") val mimeType: String,

  @Json(name = "file_url") val uri: String,

  @Json(name = "cover_url") val videoCoverUrl: String? = null,

  @Json(name = "geo_info") val geolocation: String?,

  @Json(name = "brief_address") val briefAddress: String? = null,

  @Json(name = "formatted_address") val formattedAddress: String? = null,

  @Json(name = "height") val height: Int,

  @Json(name = "width") val width: Int,

  @Json(name = "media_desc") val description: String?,

  @Json(name = "shoot_time") val timeTakenMicros: Long?,

  @Json(name = "shoot_time_local") val timeTakenLocalMicros: Long?,

  @Json(name = "upload_time") val timeUploadedSeconds: Long,

  @Json(name = "upload_uid") val uploadUserId: String,

  @Json(name = "member_name") val uploadMemberName: String?,

  @Json(name = "modify_desc_uid") val modifyMemberId: String?,

  @Json(name = "desc_member_name") val modifyMemberName: String?,

  @Json(name = "cursor") val cursor: String?,

  @Json(name = "status") val status: PhotoStatus?,

  @Json(name = "likes") val likes: List<LikeInfo>,

  @Json(name = "comments") val comments: List<Comment>,

  @Json(name = "privacy") val privacy: String,

  @Json(name = "uids_can_see") val uidsCanSee: List<String>,

  @Json(name = "face_region") val faceRegion: List<List<Int>>? = null,

  @Json(name = "tags") val tags: List<String> = mutableListOf()
) {

  // Shoot time wins only when it is present and non-zero; a 0 or null shoot time falls back to the
  // file's local time, so 0 is treated as missing.
  val localTimeMicros: Long = if (timeTakenLocalMicros != null && timeTakenLocalMicros != 0L) {
    timeTakenLocalMicros
  } else {
    fileTimeLocalMicros
  }

  // Integer division truncates, e.g. 1_500_999 micros becomes 1500 ms.
  val localTimeMillis: Long = localTimeMicros / 1000L

  // Evaluated once on first access: "image/jpeg" gives IMAGE, "video/mp4" gives VIDEO, and
  // "audio/mpeg" or an empty string gives null.
  val mediaType: MediaType? by lazy {
    when (mimeType.split("/").getOrNull(0)) {
      "image" -> MediaType.IMAGE
      "video" -> MediaType.VIDEO
      else -> null
    }
  }

  /**
   * 是否是同批同内容的media
   */
  fun isSameBatchAndHash(media: Media): Boolean {
    // A null batchId equals another null, so two media without a batch match on hash alone.
    return media.batchId == batchId && media.mediaHash == mediaHash
  }

}
