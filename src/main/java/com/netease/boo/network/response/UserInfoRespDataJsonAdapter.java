/*
 * Converts between a UserInfoRespData and a JSON object whose one required key, user, holds a
 * nested User. The constructor gets the User adapter from Moshi once. fromJson hands the nested
 * object to that adapter, skips any other key, and requires user to be present and non-null.
 * toJson writes the one key back.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class UserInfoRespDataJsonAdapter extends JsonAdapter<UserInfoRespData> {
   private final Options options;
   /**
    * The User adapter is resolved once in the constructor, and the nested object is read and
    * written entirely by it.
    */
   private final JsonAdapter<User> userAdapter;

   public UserInfoRespDataJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      Options options = Options.of("user");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"user\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(User.class, EmptySet.INSTANCE, "user");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(User::clas…java, emptySet(), \"user\")");
      this.userAdapter = adapter;
   }

   @Override
   public String toString() {
      String description = "GeneratedJsonAdapter(UserInfoRespData)";
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }

   @Override
   public UserInfoRespData fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      User user = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            // Skipping both the name and the value keeps the reader aligned when the response
            // carries extra keys.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            user = this.userAdapter.fromJson(reader);
            // "user": null is rejected here as an unexpected null; this is a separate case from
            // the key being absent.
            if (user == null) {
               throw Util.unexpectedNull("user", "user", reader);
            }
         }
      }

      reader.endObject();
      // Example: {} leaves user null after the loop and throws a missing-property error naming
      // user.
      if (user == null) {
         throw Util.missingProperty("user", "user", reader);
      } else {
         return new UserInfoRespData(user);
      }
   }

   @Override
   public void toJson(JsonWriter writer, UserInfoRespData value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("user");
         // The nested User is written by the same adapter that reads it, so the output round-trips
         // through fromJson.
         this.userAdapter.toJson(writer, value_.user);
         writer.endObject();
      }
   }
}
