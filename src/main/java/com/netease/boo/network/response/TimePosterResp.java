/*
 * Holds one page of TimePoster items plus two optional paging cursors, named for the earliest and
 * latest directions. Only the poster list is required to be non-null; either cursor may be null,
 * and equals, hashCode and toString all allow for that. copy applies the same single null check as
 * the constructor.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.timeposter.TimePoster;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class TimePosterResp  {
  /**
   * Nullable; mapped from cursor_to_EARLIEST.
   */
  public final String cursorToEarliest;

  public final String cursorToLatest;

  public final List<TimePoster> timePosters;

  public TimePosterResp(@Json(name = "cursor_to_EARLIEST") String cursorToEarliest,@Json(name = "cursor_to_LATEST") String cursorToLatest,@Json(name = "poster") List<TimePoster> timePosters) {
    Intrinsics.checkNotNullParameter(timePosters, "timePosters");
    this.cursorToEarliest = cursorToEarliest;
    this.cursorToLatest = cursorToLatest;
    this.timePosters = timePosters;
  }

  public final TimePosterResp copy(@Json(name = "cursor_to_EARLIEST") String cursorToEarliest, @Json(name = "cursor_to_LATEST") String cursorToLatest,@Json(name = "poster") List<TimePoster> timePosters) {
    Intrinsics.checkNotNullParameter(timePosters, "timePosters");
    return new TimePosterResp(cursorToEarliest, cursorToLatest, timePosters);
  }

   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TimePosterResp)) {
      return false;
    }
    TimePosterResp timePosterResp = (TimePosterResp) obj;
      // Intrinsics.areEqual treats two nulls as equal, so two responses without cursors compare by
      // their posters alone.
      if (!Intrinsics.areEqual(this.cursorToEarliest, timePosterResp.cursorToEarliest)) {
          return false;
      }
      if (!Intrinsics.areEqual(this.cursorToLatest, timePosterResp.cursorToLatest)) {
          return false;
      }
      if (!Intrinsics.areEqual(this.timePosters, timePosterResp.timePosters)) {
          return false;
      }
      return true;
  }

   /**
    * Computed as (h(earliest) * 31 + h(latest)) * 31 + timePosters.hashCode(), where a null cursor
    * counts as 0. Example: cursor hashes 1 and 2 give (1*31+2)*31 = 1023 plus the list's hash.
    * With both cursors null, the result is just the list's hash.
    */
   public int hashCode() {
    String earliest = this.cursorToEarliest;
      int code = 0;
      code  += (earliest == null ? 0 : earliest.hashCode()) * 31;
    String latest = this.cursorToLatest;
      if (latest !=null)
          code +=  latest.hashCode();
    return code * 31 + this.timePosters.hashCode();
  }

   public String toString() {
    String earliest = this.cursorToEarliest;
      String latest = this.cursorToLatest;
      List<TimePoster> posters = this.timePosters;
         return StringConcatenator.concatenate("TimePosterResp(cursorToEarliest=", earliest, ", cursorToLatest=", latest, ", timePosters=").append(posters).append(")").toString();
  }
}
