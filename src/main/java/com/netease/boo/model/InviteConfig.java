/*
 * Holds four immutable values that InviteConfigJsonAdapter reads from and writes to JSON: a
 * non-null child id, two longs and an int count. equals, hashCode and toString each cover every
 * field, so two instances built from the same JSON compare equal.
 */
package com.netease.boo.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class InviteConfig {

  public final String childId;

  public final long closeTimeMillis;

  public final int closesCount;

  public final long closeStrongPromptTimeMillis;

  public InviteConfig(String childId,
                      long closeTimeMillis,
                      int closesCount,
                      @Json(name = "close_strong_prompt_time")
                      long closeStrongPromptTimeMillis) {
    super();
    // Rejects a null childId up front, which lets hashCode call childId.hashCode() with no null
    // check.
    Intrinsics.checkNotNullParameter(childId, "childId");
    this.childId = childId;
    this.closeTimeMillis = closeTimeMillis;
    this.closesCount = closesCount;
    this.closeStrongPromptTimeMillis = closeStrongPromptTimeMillis;
  }

  /**
   * Builds a new instance and leaves this one unchanged; every argument must be passed, since none
   * defaults to the current value.
   */
  public final InviteConfig copy(String childId,
                                 long closeTimeMillis,
                                 int closesCount,
                                 @Json(name = "close_strong_prompt_time")
                                 long closeStrongPromptTimeMillis) {
    Intrinsics.checkNotNullParameter(childId, "childId");
    return new InviteConfig(childId,
        closeTimeMillis,
        closesCount,
        closeStrongPromptTimeMillis);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof InviteConfig)) return false;
    InviteConfig obj = (InviteConfig) other;
    if (!Intrinsics.areEqual(this.childId, obj.childId)) return false;
    if (this.closeTimeMillis != obj.closeTimeMillis) return false;
    if (this.closesCount != obj.closesCount) return false;
    if (this.closeStrongPromptTimeMillis != obj.closeStrongPromptTimeMillis) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.childId.hashCode() * 31;
    long closeTimeMillis = this.closeTimeMillis;
    // Each long is folded to an int by XOR-ing its high 32 bits into its low ones, so 4294967298
    // becomes 1 ^ 4294967298, which truncates to 3; fields are mixed in declaration order with
    // multiplier 31.
    int code = ((result + (int) (closeTimeMillis ^ closeTimeMillis >>> 32)) * 31 + this.closesCount) * 31;
    long closeStrongPromptTimeMillis = this.closeStrongPromptTimeMillis;
    return code + (int) (closeStrongPromptTimeMillis ^ closeStrongPromptTimeMillis >>> 32);
  }

  @Override
  public String toString() {
    return "InviteConfig(childId=" + this.childId + ", closeTimeMillis=" + this.closeTimeMillis + ", closesCount=" + this.closesCount + ", closeStrongPromptTimeMillis=" + this.closeStrongPromptTimeMillis + ")";
  }
}
