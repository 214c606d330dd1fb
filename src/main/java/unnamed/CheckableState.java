/*
 * Interface for an object whose checked flag can be read and set.
 */
package unnamed;

public interface CheckableState {
    boolean isChecked();

    void setChecked(boolean checked);
}
