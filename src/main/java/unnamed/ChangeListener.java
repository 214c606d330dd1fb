/*
 * Callback contract whose single method receives a ChangeListener as its argument.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(ChangeListener changeListener);
}
