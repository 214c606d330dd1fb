/*
 * Declares an empty nested Marker interface with no members.
 */
package unnamed;

public interface MarkerHolder {
    interface Marker {
    }
}
