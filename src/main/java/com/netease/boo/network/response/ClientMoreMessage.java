/*
 * Immutable value carrying a message entry: content, icon, invite code, invite type, object type,
 * a list of scene strings, title and url, each bound by @Json to its JSON key. All eight values
 * must be non-null in the constructor and in copy. equals, hashCode and toString cover all eight
 * fields in declaration order. ClientMoreMessageJsonAdapter reads and writes this type.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ClientMoreMessage {

  public final String content;

  public final String icon;

  public final String inviteCode;

  public final String inviteType;

  public final String objectType;

  /**
   * Filled from the JSON key scene, singular, not scenes; the list is held as passed, not copied.
   */
  public final List<String> scenes;

  public final String title;

  public final String url;

  /**
   * The eight checks run before any assignment, so a null in any position throws and no instance
   * is made; the exception names the parameter, for example scenes.
   */
  public ClientMoreMessage(@Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "scene") List<String> scenes, @Json(name = "title") String title, @Json(name = "url") String url) {
    Intrinsics.checkNotNullParameter(content, "content");
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
    Intrinsics.checkNotNullParameter(inviteType, "inviteType");
    Intrinsics.checkNotNullParameter(objectType, "objectType");
    Intrinsics.checkNotNullParameter(scenes, "scenes");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(url, "url");
    this.content = content;
    this.icon = icon;
    this.inviteCode = inviteCode;
    this.inviteType = inviteType;
    this.objectType = objectType;
    this.scenes = scenes;
    this.title = title;
    this.url = url;
  }

  /**
   * Creates a fresh instance from the given values under the same null checks; this instance is
   * left untouched.
   */
  public final ClientMoreMessage copy(@Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "scene") List<String> scenes, @Json(name = "title") String title, @Json(name = "url") String url) {
    Intrinsics.checkNotNullParameter(content, "content");
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
    Intrinsics.checkNotNullParameter(inviteType, "inviteType");
    Intrinsics.checkNotNullParameter(objectType, "objectType");
    Intrinsics.checkNotNullParameter(scenes, "scenes");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(url, "url");
    return new ClientMoreMessage(content, icon, inviteCode, inviteType, objectType, scenes, title, url);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Two messages are equal only when the other is also a ClientMoreMessage and all eight fields
    // match, with scenes compared by List equality element by element.
    if (!(other instanceof ClientMoreMessage)) return false;
    ClientMoreMessage that = (ClientMoreMessage) other;
    if (!Intrinsics.areEqual(this.content, that.content)) return false;
    if (!Intrinsics.areEqual(this.icon, that.icon)) return false;
    if (!Intrinsics.areEqual(this.inviteCode, that.inviteCode)) return false;
    if (!Intrinsics.areEqual(this.inviteType, that.inviteType)) return false;
    if (!Intrinsics.areEqual(this.objectType, that.objectType)) return false;
    if (!Intrinsics.areEqual(this.scenes, that.scenes)) return false;
    if (!Intrinsics.areEqual(this.title, that.title)) return false;
    if (!Intrinsics.areEqual(this.url, that.url)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the eight hashes as result = 31 * result + h in declaration order; because equals
    // checks the same fields, equal messages always hash alike.
    int result = content.hashCode();
    result = 31 * result + icon.hashCode();
    result = 31 * result + inviteCode.hashCode();
    result = 31 * result + inviteType.hashCode();
    result = 31 * result + objectType.hashCode();
    result = 31 * result + scenes.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + url.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ClientMoreMessage(content=" + content + ", icon=" + icon + ", inviteCode=" + inviteCode + ", inviteType=" + inviteType + ", objectType=" + objectType + ", scenes=" + scenes + ", title=" + title + ", url=" + url + ")";
  }
}
