/*
 * Immutable value holding the un_confirm map of a response, keyed by string with a list of
 * NullData for each key. The constructor rejects a null map, and equality and hash code depend
 * only on that map. copy wraps a given map in a new instance.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class UnprocessedMessageResp {
   public final Map<String, List<NullData>> unconfirmedMessages;

   public UnprocessedMessageResp(@Json(name = "un_confirm") Map<String, ? extends List<NullData>> message) {
      Intrinsics.checkNotNullParameter(message, "message");
      // The map is stored as passed, only cast from the wildcard parameter type to the field type.
      // Later changes made through the caller's reference are therefore visible here.
      this.unconfirmedMessages = (Map<String, List<NullData>>) (Map) message;
   }

   public final UnprocessedMessageResp copy(@Json(name = "un_confirm") Map<String, ? extends List<NullData>> message) {
      Intrinsics.checkNotNullParameter(message, "message");
      return new UnprocessedMessageResp(message);
   }

   public String toString() {
      return "UnprocessedMessageResp(message=" + this.unconfirmedMessages + ')';
   }

   public int hashCode() {
      // Safe without a null guard because the constructor rejects a null map.
      return this.unconfirmedMessages.hashCode();
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof UnprocessedMessageResp)) {
            return false;
         }

         UnprocessedMessageResp resp = (UnprocessedMessageResp)other;
         if (!Intrinsics.areEqual(this.unconfirmedMessages, resp.unconfirmedMessages)) {
            return false;
         }
      }

      return true;
   }
}
