/*
 * Checks EventBus delivery: a String event posted before any listener still reaches one that
 * subscribes later, events of other types do not, and none arrive after unsubscribing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    @Test
    public void lateListenerGetsTheReplayOfItsTypesOnlyAndNothingAfterUnsubscribing() {
        EventBus<Object> bus = new EventBus<>(1);
        bus.post(String.class, () -> "before");
        List<Object> received = new ArrayList<>();
        EventListener<Object> listener = received::add;
        bus.subscribe(listener, String.class);
        // Posted under Integer.class, so the listener subscribed only to String must skip it.
        bus.post(Integer.class, () -> 1);
        bus.post(String.class, () -> "after");
        bus.unsubscribe(listener);
        bus.post(String.class, () -> "gone");
        assertEquals(Arrays.asList("before", "after"), received);
    }
}
