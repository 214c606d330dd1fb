/*
 * An analytics event named check_sms_uplink. Its parameter map is built once in the constructor
 * and holds the source type, the success flag and an error message.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SmsUplinkEvent implements AnalyticsBusHolder {
   public final String eventName;
   public final Map<String, Object> params;

   @Override
   public String getName() {
      return this.eventName;
   }

   @Override
   public Map<String, Object> getParams() {
      return this.params;
   }

   public SmsUplinkEvent(SmsUplinkEvent.Source source, boolean success, String errorMessage) {
      // A null errorMessage throws here; a null source fails with NullPointerException when its
      // value is read below.
      Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
      this.eventName = "check_sms_uplink";
      Pair[] pairs = new Pair[3];
      pairs[0] = new Pair<>("type", source.value);
      Boolean successValue = success;
      pairs[1] = new Pair<>("success", successValue);
      pairs[2] = new Pair<>("error_message", errorMessage);
      // The three pairs become the event's parameters under the keys type, success and
      // error_message.
      this.params = MapsKt.mapOf(pairs);
   }

   public static enum Source {
      AUTO("auto"),
      MANUAL("manual");

      /**
       * The text sent as the type parameter, auto or manual.
       */
      public final String value;

      private Source(String value) {
         this.value = value;
      }
   }
}
