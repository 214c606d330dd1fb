/*
 * Declares only an empty nested Marker interface.
 */
package unnamed;

public interface MarkerHolder2 {
    interface Marker {
    }
}
