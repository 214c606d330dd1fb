/*
 * Saves one event through EventRepo2 when invoked and does nothing else.
 */
package unnamed

class EventEnqueueJob(private val event: FCountEvent) {
  suspend operator fun invoke() {
    EventRepo2.saveEvent(event)
  }
}
