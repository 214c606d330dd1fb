/*
 * Describes the result of sharing several media items: which ids succeeded or failed, the URL and
 * token of the first item, and a url and content string. All six values map to snake_case JSON
 * keys, and all six must be non-null. The constructor and copy both check every value before
 * storing it. equals and hashCode cover all six fields in declaration order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MultiMediaShareResp {

  /**
   * Ids reported as shared successfully, read from the "success_media_ids" key.
   */
  public final List<String> successMediaIds;

  /**
   * Read from the key "fail_media_ids", whose spelling differs from the field name.
   */
  public final List<String> failedMediaIds;

  /**
   * Read from "first_media_url"; its token is kept separately, under "first_media_url_token".
   */
  public final String firstMediaUrl;

  public final String firstMediaUrlToken;

  public final String url;

  public final String content;

  public MultiMediaShareResp(@Json(name = "success_media_ids") List<String> successMediaIds,
      @Json(name = "fail_media_ids") List<String> failedMediaIds,
      @Json(name = "first_media_url") String firstMediaUrl,
      @Json(name = "first_media_url_token") String firstMediaUrlToken,
      @Json(name = "url") String url,
      @Json(name = "content") String content) {
    // The checks run in parameter order and each throws on null, so the first null argument causes
    // the failure and no field is set.
    Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
    Intrinsics.checkParameterIsNotNull(failedMediaIds, "failedMediaIds");
    Intrinsics.checkParameterIsNotNull(firstMediaUrl, "firstMediaUrl");
    Intrinsics.checkParameterIsNotNull(firstMediaUrlToken, "firstMediaUrlToken");
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(content, "content");
    this.successMediaIds = successMediaIds;
    this.failedMediaIds = failedMediaIds;
    this.firstMediaUrl = firstMediaUrl;
    this.firstMediaUrlToken = firstMediaUrlToken;
    this.url = url;
    this.content = content;
  }

  /**
   * copy takes every value explicitly and reruns the null checks before building a new instance;
   * it never falls back to this object's fields.
   */
  public final MultiMediaShareResp copy(
      @Json(name = "success_media_ids") List<String> successMediaIds,
      @Json(name = "fail_media_ids") List<String> failedMediaIds,
      @Json(name = "first_media_url") String firstMediaUrl,
      @Json(name = "first_media_url_token") String firstMediaUrlToken,
      @Json(name = "url") String url,
      @Json(name = "content") String content) {
    Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
    Intrinsics.checkParameterIsNotNull(failedMediaIds, "failedMediaIds");
    Intrinsics.checkParameterIsNotNull(firstMediaUrl, "firstMediaUrl");
    Intrinsics.checkParameterIsNotNull(firstMediaUrlToken, "firstMediaUrlToken");
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(content, "content");
    return new MultiMediaShareResp(successMediaIds, failedMediaIds, firstMediaUrl, firstMediaUrlToken, url, content);
  }

  @Override
  public String toString() {
    // Lists print through their own toString, so each id appears in order inside brackets.
    return "MultiMediaShareResp(successMediaIds=" + this.successMediaIds + ", failedMediaIds=" + this.failedMediaIds + ", firstMediaUrl=" + this.firstMediaUrl + ", firstMediaUrlToken=" + this.firstMediaUrlToken + ", url=" + this.url + ", content=" + this.content + ")";
  }

  @Override
  public int hashCode() {
    // Folds the six field hashes in field order, multiplying by 31 before adding each next one;
    // for two fields a and b, this gives a*31+b. No null guard is needed, because the constructor
    // rejects null.
    return ((((this.successMediaIds.hashCode() * 31 + this.failedMediaIds.hashCode()) * 31 + this.firstMediaUrl.hashCode()) * 31 + this.firstMediaUrlToken.hashCode()) * 31 + this.url.hashCode()) * 31 + this.content.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Stops at the first field that differs, comparing the lists element by element and the
    // strings by content.
    return this == other || ((other instanceof MultiMediaShareResp))
        && Intrinsics.areEqual(this.successMediaIds, ((MultiMediaShareResp) other).successMediaIds)
        && Intrinsics.areEqual(this.failedMediaIds, ((MultiMediaShareResp) other).failedMediaIds)
        && Intrinsics.areEqual(this.firstMediaUrl, ((MultiMediaShareResp) other).firstMediaUrl)
        && Intrinsics.areEqual(this.firstMediaUrlToken, ((MultiMediaShareResp) other).firstMediaUrlToken)
        && Intrinsics.areEqual(this.url, ((MultiMediaShareResp) other).url)
        && Intrinsics.areEqual(this.content, ((MultiMediaShareResp) other).content);
  }
}
