/*
 * Immutable record for a deleted media item as the server describes it: its ids, file and cover
 * locations and tokens, dimensions, duration, type and the days left before clearing. The
 * constructor rejects nulls for six strings, lets coverUrl and coverUrlToken be null, and derives
 * effectiveCoverUrl from the two tokens. equals, hashCode and toString cover the twelve
 * constructor values but leave out effectiveCoverUrl; since it is computed only from compared
 * fields, equal instances still agree on it. DelMediaJsonAdapter maps it to and from the
 * snake_case keys in the @Json annotations.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class DelMedia {
  public final String mediaId; // 媒体id

  public final String cursor;

  public final String mimeType;

  public final String uri;

  public final String fileUrlToken;

  /**
   * May be null: the constructor does not check it, and the adapter reads it with the nullable
   * string adapter.
   */
  public final String coverUrl;

  /**
   * May be null or empty; in either case effectiveCoverUrl falls back to fileUrlToken.
   */
  public final String coverUrlToken;

  public final long videoDurationMillis; //对视频有效
  public final int width;
  public final int height;

  public final String mediaType;

  // 多少天后将被清理
  public final int remainDaysToClear;
  // cover token when one is set, otherwise the file token
  public final String effectiveCoverUrl;

  public DelMedia(
      @Json(name = "media_id") String id,
      @Json(name = "cursor") String cursor,
      @Json(name = "file_type") String mimeType,
      @Json(name = "file_url") String uri,
      @Json(name = "file_url_token") String fileUrlToken,
      @Json(name = "cover_url") String coverUrl,
      @Json(name = "cover_url_token") String coverToken,
      @Json(name = "file_duration") long videoDuration,
      @Json(name = "width") int width,
      @Json(name = "height") int height,
      @Json(name = "type") String mediaType,
      @Json(name = "remain_days_to_clear") int remainDaysToClear
  ) {
    // Only the six non-nullable strings are checked; the two cover fields pass unchecked, and the
    // primitives cannot be null.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(mimeType, "mimeType");
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter(fileUrlToken, "fileUrlToken");
    Intrinsics.checkNotNullParameter(mediaType, "mediaType");
    this.mediaId = id;
    this.cursor = cursor;
    this.mimeType = mimeType;
    this.uri = uri;
    this.fileUrlToken = fileUrlToken;
    this.coverUrl = coverUrl;
    this.coverUrlToken = coverToken;
    this.videoDurationMillis = videoDuration;
    this.width = width;
    this.height = height;
    this.mediaType = mediaType;
    this.remainDaysToClear = remainDaysToClear;
    // Reads the coverUrlToken field assigned above, not the parameter, so that assignment has to
    // come first. Examples: a cover token of "t1" gives "t1", while null or an empty string gives
    // fileUrlToken.
    this.effectiveCoverUrl = (coverUrlToken == null || Intrinsics.areEqual(coverUrlToken, "")) ? fileUrlToken : coverUrlToken;
  }

  /**
   * Takes no effectiveCoverUrl argument; the new instance derives it again from the token values
   * passed in.
   */
  public final DelMedia copy(
      @Json(name = "media_id") String id,
      @Json(name = "cursor") String cursor,
      @Json(name = "file_type") String mimeType,
      @Json(name = "file_url") String uri,
      @Json(name = "file_url_token") String fileUrlToken,
      @Json(name = "cover_url") String coverUrl,
      @Json(name = "cover_url_token") String coverToken,
      @Json(name = "file_duration") long videoDuration,
      @Json(name = "width") int width,
      @Json(name = "height") int height,
      @Json(name = "type") String mediaType,
      @Json(name = "remain_days_to_clear") int remainDaysToClear
  ) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(mimeType, "mimeType");
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter(fileUrlToken, "fileUrlToken");
    Intrinsics.checkNotNullParameter(mediaType, "mediaType");
    return new DelMedia(id, cursor, mimeType, uri, fileUrlToken, coverUrl, coverToken, videoDuration, width, height, mediaType, remainDaysToClear);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DelMedia)) {
      return false;
    } else {
      DelMedia delMedia = (DelMedia) other;
      // Compares all twelve stored inputs in declaration order; Intrinsics.areEqual treats two
      // nulls as equal, which matters for the nullable cover fields.
      if (!Intrinsics.areEqual(this.mediaId, delMedia.mediaId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.cursor, delMedia.cursor)) {
        return false;
      } else if (!Intrinsics.areEqual(this.mimeType, delMedia.mimeType)) {
        return false;
      } else if (!Intrinsics.areEqual(this.uri, delMedia.uri)) {
        return false;
      } else if (!Intrinsics.areEqual(this.fileUrlToken, delMedia.fileUrlToken)) {
        return false;
      } else if (!Intrinsics.areEqual(this.coverUrl, delMedia.coverUrl)) {
        return false;
      } else if (!Intrinsics.areEqual(this.coverUrlToken, delMedia.coverUrlToken)) {
        return false;
      } else if (this.videoDurationMillis != delMedia.videoDurationMillis) {
        return false;
      } else if (this.width != delMedia.width) {
        return false;
      } else if (this.height != delMedia.height) {
        return false;
      } else if (!Intrinsics.areEqual(this.mediaType, delMedia.mediaType)) {
        return false;
      } else if (this.remainDaysToClear != delMedia.remainDaysToClear) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31. The nullable coverUrl and
    // coverUrlToken add 0 when null, and the rest are dereferenced directly because the
    // constructor rejected nulls for them.
    int hash = this.mediaId.hashCode();
    hash = ((((hash * 31 + this.cursor.hashCode()) * 31 + this.mimeType.hashCode()) * 31 + this.uri.hashCode()) * 31 + this.fileUrlToken.hashCode()) * 31;
    String optional = this.coverUrl;
    int result = hash + (optional != null ? optional.hashCode() : 0);
    optional = this.coverUrlToken;
    result = (result * 31 + (optional != null ? optional.hashCode() : 0)) * 31 + Long.hashCode(this.videoDurationMillis);
    // hash is reused as a scratch slot for width and later for mediaType, while result carries the
    // running total.
    hash = this.width;
    result = (result * 31 + hash) * 31 + this.height;
    hash = this.mediaType.hashCode();
    return ((result * 31 + hash) * 31 + this.remainDaysToClear);
  }

  @Override
  public String toString() {
    // Labels mediaId as id, matching the constructor parameter, and omits effectiveCoverUrl.
    String sb = "DelMedia(id=" + this.mediaId + ", cursor=" + this.cursor + ", mimeType=" + this.mimeType + ", uri=" + this.uri + ", fileUrlToken=" + this.fileUrlToken + ", coverUrl=" + this.coverUrl + ", coverUrlToken=" + this.coverUrlToken + ", videoDurationMillis=" + this.videoDurationMillis + ", width=" + this.width + ", height=" + this.height + ", mediaType=" + this.mediaType + ", remainDaysToClear=" + this.remainDaysToClear + ')';
    return sb;
  }
}
