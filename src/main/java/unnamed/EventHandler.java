/*
 * Coroutine Job that also receives Event objects through onEventReceived.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface EventHandler extends Job {
    void onEventReceived(Event event);
}
