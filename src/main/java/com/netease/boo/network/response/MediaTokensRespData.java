/*
 * Wraps a map from URL string to token string, read from the "tokens_by_url" JSON key. The map
 * must be non-null, and equality, hashing and the text form all come from the map alone.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaTokensRespData {

  public final Map<String, String> urlToToken;

  public MediaTokensRespData(@Json(name = "tokens_by_url") Map<String, String> urlToToken) {
    // Throws when the map is null, so urlToToken is never null after construction; an empty map is
    // accepted.
    Intrinsics.checkParameterIsNotNull(urlToToken, "urlToToken");
    this.urlToToken = urlToToken;
  }

  public final MediaTokensRespData copy(
      @Json(name = "tokens_by_url") Map<String, String> urlToToken) {
    Intrinsics.checkParameterIsNotNull(urlToToken, "urlToToken");
    return new MediaTokensRespData(urlToToken);
  }

  @Override
  public String toString() {
    return "MediaTokensRespData(urlToToken=" + this.urlToToken + ")";
  }

  @Override
  public int hashCode() {
    // Delegates to the map, so two instances with equal entries get the same hash.
    return this.urlToToken.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || ((other instanceof MediaTokensRespData))
        && Intrinsics.areEqual(this.urlToToken, ((MediaTokensRespData) other).urlToToken);
  }
}
