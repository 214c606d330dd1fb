/*
 * Marker type: a coroutine Job with no members of its own.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface EventSource extends Job {
}
