/*
 * Marker type that fixes EventListener's event type to BufferEvent and adds nothing.
 */
package unnamed;

public interface BufferEventListener extends EventListener<BufferEvent> {
}
