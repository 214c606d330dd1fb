/*
 * Holds one page of TimeTheme items from the mv JSON field, together with two optional cursors,
 * cursor_to_EARLIEST and cursor_to_LATEST. Only the theme list is checked for null, in both the
 * constructor and copy. equals compares the three fields with null-tolerant comparisons, hashCode
 * treats a null cursor as 0, and toString lists all three fields.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.timeTheme.TimeTheme;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class TimeThemeResp  {
  public final String cursorToEarliest;

  public final String cursorToLatest;

  /**
   * Holds the list reference passed in; the constructor makes no copy.
   */
  public final List<TimeTheme> timeThemes;

  public TimeThemeResp(@Json(name = "cursor_to_EARLIEST") String cursorToEarliest,@Json(name = "cursor_to_LATEST") String cursorToLatest, @Json(name = "mv")List<TimeTheme> timeThemes) {
    Intrinsics.checkNotNullParameter(timeThemes, "timeThemes");
    this.cursorToEarliest = cursorToEarliest;
    this.cursorToLatest = cursorToLatest;
    this.timeThemes = timeThemes;
  }

  public final TimeThemeResp copy(@Json(name = "cursor_to_EARLIEST") String cursorToEarliest,@Json(name = "cursor_to_LATEST") String cursorToLatest,@Json(name = "mv") List<TimeTheme> timeThemes) {
    Intrinsics.checkNotNullParameter(timeThemes, "timeThemes");
    return new TimeThemeResp(cursorToEarliest, cursorToLatest, timeThemes);
  }

   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TimeThemeResp)) {
      return false;
    }
    TimeThemeResp timeThemeResp = (TimeThemeResp) obj;
      if (!Intrinsics.areEqual(this.cursorToEarliest, timeThemeResp.cursorToEarliest)) {
          return false;
      }
      if (!Intrinsics.areEqual(this.cursorToLatest, timeThemeResp.cursorToLatest)) {
          return false;
      }
      if (!Intrinsics.areEqual(this.timeThemes,timeThemeResp.timeThemes)) {
          return false;
      }
      return true;
  }

   public int hashCode() {

        // Uses the same scheme as the poster response: (h(earliest)*31 + h(latest))*31 + the
        // themes hash. Example: earliest null and latest hash 5 give (0+5)*31 = 155, plus the
        // list's hash.
        int code =   (this.cursorToEarliest == null ? 0 : this.cursorToEarliest.hashCode()) * 31;

      if (this.cursorToLatest != null) {
          code +=  this.cursorToLatest.hashCode();
      }
    return code * 31 + this.timeThemes.hashCode();
  }

   public String toString() {
    String earliest = this.cursorToEarliest;
      String latest = this.cursorToLatest;
      List<TimeTheme> themes = this.timeThemes;
         return StringConcatenator.concatenate("TimeThemeResp(cursorToEarliest=", earliest, ", cursorToLatest=", latest, ", timeThemes=").append(themes).append(")").toString();
  }
}
