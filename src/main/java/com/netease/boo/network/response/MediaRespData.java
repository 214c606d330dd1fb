/*
 * Holds one page of media from a response, plus two cursor strings read from the JSON keys
 * "cursor_to_EARLIEST" and "cursor_to_LATEST". The media list must be non-null, while either
 * cursor may be null. The constructor, copy, equals and hashCode all follow that split.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Media;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaRespData {

  public final String cursorToEarliest;

  public final String cursorToLatest;

  public final List<Media> media;

  public MediaRespData(@Json(name = "cursor_to_EARLIEST") String cursorToEarliest,
      @Json(name = "cursor_to_LATEST") String cursorToLatest,
      @Json(name = "media") List<Media> media) {
    // Throws if media is null; the cursors are not checked, so a null cursor is stored as it is.
    Intrinsics.checkParameterIsNotNull(media, "media");
    this.cursorToEarliest = cursorToEarliest;
    this.cursorToLatest = cursorToLatest;
    this.media = media;
  }

  public final String getCursorToLatest() {
    return cursorToLatest;
  }

  public final List<Media> getMedia() {
    return media;
  }

  public final MediaRespData copy(
      @Json(name = "cursor_to_EARLIEST") String cursorToEarliest,
      @Json(name = "cursor_to_LATEST") String cursorToLatest,
      @Json(name = "media") List<Media> media) {
    Intrinsics.checkParameterIsNotNull(media, "media");
    return new MediaRespData(cursorToEarliest, cursorToLatest, media);
  }

  @Override
  public String toString() {
    return "MediaRespData(cursorToEarliest=" + this.cursorToEarliest + ", cursorToLatest=" + this.cursorToLatest + ", media=" + this.media + ")";
  }

  @Override
  public int hashCode() {
    // Folds the three field hashes with multiplier 31, and a null cursor counts as 0. For example,
    // with both cursors null the result is ((0*31+0)*31)+media.hashCode(), which is just
    // media.hashCode().
    return ((((this.cursorToEarliest != null ? this.cursorToEarliest.hashCode() : 0) * 31 + (this.cursorToLatest != null ? this.cursorToLatest.hashCode() : 0)) * 31) + this.media.hashCode());
  }

  @Override
  public boolean equals(Object other) {
    // Compares fields with a null-aware equality, so two null cursors count as equal.
    return this == other || ((other instanceof MediaRespData))
        && Intrinsics.areEqual(this.cursorToEarliest, ((MediaRespData) other).cursorToEarliest)
        && Intrinsics.areEqual(this.cursorToLatest, ((MediaRespData) other).cursorToLatest)
        && Intrinsics.areEqual(this.media, ((MediaRespData) other).media);
  }
}
