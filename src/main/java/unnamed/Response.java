/*
 * Holds a response's status code, message, header lists and body bytes, with value-style equals,
 * hashCode and toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Response {
   public final int statusCode;
   public final String statusMessage;
   public final Map<String, List<String>> headers;
   public final byte[] data;

   public Response(int statusCode, String statusMessage, Map<String, ? extends List<String>> headers, byte[] data) {
      super();
      this.statusCode = statusCode;
      this.statusMessage = statusMessage;
      this.headers = (Map<String, List<String>>) (Map) headers;
      this.data = data;
   }

   /**
    * Compares fields in declaration order and stops at the first difference.
    */
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Response) {
            Response response = (Response)other;
            if(this.statusCode != response.statusCode) {
               return false;
            }

            if(!Intrinsics.areEqual(this.statusMessage, response.statusMessage)) {
               return false;
            }

            if(!Intrinsics.areEqual(this.headers, response.headers)) {
               return false;
            }

            // areEqual on arrays compares references, so two responses whose distinct data arrays
            // hold the same bytes are unequal.
            if(!Intrinsics.areEqual(this.data, response.data)) {
               return false;
            }

            return true;
         }

         return false;
      }

      return true;
   }

   public int hashCode() {
      // Builds the hash by folding fields in order with factor 31, so a status code of 200 starts
      // the result at 6200.
      int result = this.statusCode * 31;
      result = HashUtils.combine(this.statusMessage, result, 31);
      // Headers are added to the running result, then the sum is scaled by 31 before data is
      // added.
      result = (this.headers.hashCode() + result) * 31;
      // Arrays.hashCode hashes the bytes' contents, not the array's identity.
      return Arrays.hashCode(this.data) + result;
   }

   public String toString() {
      // Arrays.toString prints data element by element rather than as an array reference.
      return StringBuilders.create("Response(statusCode=").append(this.statusCode).append(", statusMessage=").append(this.statusMessage).append(", headers=").append(this.headers).append(", data=").append(Arrays.toString(this.data)).append(")").toString();
   }
}
