/*
 * Declares adding and removing TouchHandler callbacks.
 */
package unnamed;

public interface TouchListener {
    void registerListener(TouchHandler handler);

    void unregisterListener(TouchHandler handler);
}
