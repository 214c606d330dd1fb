/*
 * Immutable response pairing an optional tip text with an optional link, read from the keys
 * content and url. Neither field is null-checked, so equals compares nulls as values and hashCode
 * counts a null field as 0.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;
@JsonClass(generateAdapter = true)
public final class GetVipTicketTipResp {
  public final String content;
  public final String url;

  public GetVipTicketTipResp(@Json(name = "content") String content, @Json(name = "url") String url) {
    this.content = content;
    this.url = url;
  }

  /**
   * Unlike the constructors that check their arguments, copy accepts null for either field.
   */
  public final GetVipTicketTipResp copy(@Json(name = "content") String content, @Json(name = "url") String url) {
    return new GetVipTicketTipResp(content, url);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GetVipTicketTipResp)) {
      return false;
    }
    GetVipTicketTipResp getVipTicketTipResp = (GetVipTicketTipResp) obj;
    if (Intrinsics.areEqual(this.content, getVipTicketTipResp.content) && Intrinsics.areEqual(this.url, getVipTicketTipResp.url)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    String content = this.content;
    int i = 0;
    // Computes 31 * hash(content) + hash(url); for example, content null and url "a" gives 0 * 31
    // + 97 = 97.
    int hashCode = (content == null ? 0 : content.hashCode()) * 31;
    String url = this.url;
    if (url != null) {
      i = url.hashCode();
    }
    return hashCode + i;
  }

  @Override
  public String toString() {
    return StringConcatenator.concatenate("GetVipTicketTipResp(content=", this.content, ", url=", this.url, ")").toString();
  }
}
