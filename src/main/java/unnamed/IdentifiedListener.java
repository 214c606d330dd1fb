/*
 * A marker interface that fixes EventListener's type argument to AbstractConfig and adds no
 * members.
 */
package unnamed;

public interface IdentifiedListener extends EventListener<AbstractConfig> {
}
