/*
 * Reads and writes ActivityBannerResp as a JSON object with a single banners array. The array is
 * handled by a Moshi adapter for List<ActivityBanner>, built once in the constructor. fromJson
 * ignores other keys and requires banners to be present and non-null, and toJson writes only that
 * key.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.activity.ActivityBanner;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ActivityBannerRespJsonAdapter extends JsonAdapter {
   private final JsonReader.Options options;
   private final JsonAdapter<List<ActivityBanner>> listOfActivityBannerAdapter;

   public ActivityBannerRespJsonAdapter(Moshi moshi) {
      JsonReader.Options options = JsonReader.Options.of("banners");
      this.options = options;
      // Types.newParameterizedType builds the List<ActivityBanner> type, so Moshi picks an adapter
      // that knows the element type rather than one for a raw List.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, ActivityBanner.class), Collections.emptySet(), "banners");
      this.listOfActivityBannerAdapter = adapter;
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      List<ActivityBanner> banners = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // Any key other than banners is skipped together with its value.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               banners = this.listOfActivityBannerAdapter.fromJson(reader);
               if (banners == null) {
                  // An explicit "banners": null fails here, while an empty array [] passes and
                  // gives an empty list.
                  throw Util.unexpectedNull("banners", "banners", reader);
               }
         }
      }

      reader.endObject();
      if (banners == null) {
         // Reached when the object had no banners key at all, as in {}.
         throw Util.missingProperty("banners", "banners", reader);
      } else {
         return new ActivityBannerResp(banners);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      ActivityBannerResp value_ = (ActivityBannerResp) value;
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("banners");
         this.listOfActivityBannerAdapter.toJson(writer, value_.banners);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ActivityBannerResp)";
   }
}
