/*
 * Static entry points that subscribe and unsubscribe listeners for chosen volume event types on
 * one shared event bus.
 */
package unnamed;

import com.netease.boo.repository.VolumeEvent;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeEventBus {
   public static final VolumeEventBus INSTANCE = null;
   public static boolean enabled = true;
   public static boolean sticky = true;
   public static final EventBus<AbstractConfig> bus = new EventBus<>(1);

   public static final void register(IdentifiedListener subscriber, Class<? extends VolumeEvent>... types) {
      // A null subscriber is rejected before the bus is touched.
      Intrinsics.checkNotNullParameter(subscriber, "subscriber");
      // The varargs types are copied, so the bus receives its own array.
      bus.subscribe(subscriber, Arrays.copyOf(types, types.length));
   }

   public static final void unregister(IdentifiedListener subscriber) {
      Intrinsics.checkNotNullParameter(subscriber, "subscriber");
      bus.unsubscribe(subscriber);
   }
}
