/*
 * Value object holding an HTTP status code, a status message, a header map of value lists, and
 * body bytes. Equality, hashing and text output are all built from these four fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class HttpResponse2 {
   public final int statusCode;
   public final String statusMessage;
   public final Map<String, List<String>> headers;
   public final byte[] data;

   public HttpResponse2(int statusCode, String statusMessage, Map<String, ? extends List<String>> headers, byte[] data) {
      this.statusCode = statusCode;
      this.statusMessage = statusMessage;
      // The header map reference is stored as given, with its value type widened by an unchecked
      // cast.
      this.headers = (Map<String, List<String>>) (Map) headers;
      this.data = data;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HttpResponse2)) {
         return false;
      } else {
         HttpResponse2 response = (HttpResponse2) other;
         // Fields are compared in the order code, message, headers, data, and the comparison stops
         // at the first difference; message, headers and data use null-safe equals.
         if (this.statusCode != response.statusCode) {
            return false;
         } else if (!Intrinsics.areEqual(this.statusMessage, response.statusMessage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.headers, response.headers)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.data, response.data);
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash follows the 31-multiplier pattern: the code times 31, then the message folded in
      // by combineHash, then the headers, then the body's content hash.
      int result = this.statusCode * 31;
      int messageHash = HashUtil.combineHash(this.statusMessage, result, 31);
      int headersHash = (this.headers.hashCode() + messageHash) * 31;
      return Arrays.hashCode(this.data) + headersHash;
   }

   @Override
   public String toString() {
      int code = this.statusCode;
      String message = this.statusMessage;
      Map headerMap = this.headers;
      // Arrays.toString prints the body as a bracketed list of signed byte values.
      String dataText = Arrays.toString(this.data);
      // The text is labelled Response rather than with the class name.
      return "Response(statusCode="
         + code
         + ", statusMessage="
         + message
         + ", headers="
         + headerMap
         + ", data="
         + dataText
         + ")";
   }
}
