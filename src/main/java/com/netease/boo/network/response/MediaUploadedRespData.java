/*
 * Carries the media id returned under the "media_id" JSON key. Unlike the other response types
 * here, it accepts null: hashCode maps a null id to 0, and equals treats two null ids as equal.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaUploadedRespData {

  public final String mediaId;

  public MediaUploadedRespData(@Json(name = "media_id") String mediaId) {
    this.mediaId = mediaId;
  }

  /**
   * Builds a new instance from the given id, with no null check.
   */
  public final MediaUploadedRespData copy(@Json(name = "media_id") String id) {
    return new MediaUploadedRespData(id);
  }

  @Override
  public String toString() {
    return "MediaUploadedRespData(id=" + this.mediaId + ")";
  }

  @Override
  public int hashCode() {
    return (this.mediaId != null ? this.mediaId.hashCode() : 0);
  }

  @Override
  public boolean equals(Object other) {
    return this == other || ((other instanceof MediaUploadedRespData))
        && Intrinsics.areEqual(this.mediaId, ((MediaUploadedRespData) other).mediaId);
  }
}
