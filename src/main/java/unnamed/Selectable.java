/*
 * Contract with one flag setter and two boolean state queries.
 */
package unnamed;

public interface Selectable {
    void setFlag(boolean enabled);

    boolean isAttached();

    boolean isActive();
}
