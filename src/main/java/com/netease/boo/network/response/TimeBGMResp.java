/*
 * Immutable description of a music entry with a type, a name and a list of file URLs, each
 * required to be non-null by both the constructor and copy. equals compares all three fields in
 * order. hashCode folds them together using multiplier 31. toString prints them under the
 * constructor parameter names type, name and urls.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class TimeBGMResp  {
  public final String musicType;

  public final String name;

  /**
   * Holds the list reference passed in; no copy is made, so later changes to that list show
   * through here.
   */
  public final List<String> fileUrls;

  public TimeBGMResp(@Json(name = "music_type") String type,@Json(name = "name") String name,@Json(name = "file_url") List<String> urls) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(urls, "urls");
    this.musicType = type;
    this.name = name;
    this.fileUrls = urls;
  }

  public final TimeBGMResp copy(@Json(name = "music_type") String type,@Json(name = "name") String name,@Json(name = "file_url") List<String> urls) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(urls, "urls");
    return new TimeBGMResp(type, name, urls);
  }

   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TimeBGMResp)) {
      return false;
    }
    TimeBGMResp timeBGMResp = (TimeBGMResp) obj;
    if (!Intrinsics.areEqual(this.musicType, timeBGMResp.musicType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name,timeBGMResp.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.fileUrls, timeBGMResp.fileUrls)) {
      return false;
    }
    return true;
  }

   public int hashCode() {
    // musicType contributes first. HashUtil.combineHash then mixes in name using this partial code
    // and 31, and the list's hash is added last, so equal instances get equal codes.
    int code = this.musicType.hashCode() * 31;
    int combined = HashUtil.combineHash(this.name, code, 31);
    return this.fileUrls.hashCode() + combined;
  }

   public String toString() {
      String type = this.musicType;
      String name = this.name;
      List<String> urls = this.fileUrls;
        return StringConcatenator.concatenate("TimeBGMResp(type=", type, ", name=", name, ", urls=").append(urls).append(")").toString();
  }
}
