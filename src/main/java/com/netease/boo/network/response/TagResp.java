/*
 * Immutable holder for one non-null tag name taken from the tag_name JSON field. equals, hashCode
 * and toString depend only on that name, and copy builds a fresh instance after the same null
 * check as the constructor.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class TagResp {
  public final String tagName;

  public TagResp(@Json(name = "tag_name") String tagName) {
    Intrinsics.checkNotNullParameter(tagName, "tagName");
    this.tagName = tagName;
  }

  public final TagResp copy(@Json(name = "tag_name") String tagName) {
    Intrinsics.checkNotNullParameter(tagName, "tagName");
    return new TagResp(tagName);
  }

   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TagResp)) {
      return false;
    }
    TagResp tagResp = (TagResp) obj;
    if (!Intrinsics.areEqual(this.tagName, tagResp.tagName)) {
      return false;
    }
    return true;
  }

   /**
    * Consistent with equals, which compares only tagName.
    */
   public int hashCode() {
    return this.tagName.hashCode();
  }

   public String toString() {
    return TextJoiner.join("TagResp(tagName=", this.tagName, ")");
  }
}
