/*
 * A LockFreeQueue of DelayedTask items, always constructed with the flag false.
 */
package unnamed;

public final class FlagHolder extends LockFreeQueue<DelayedTask> {
    public FlagHolder() {
        super(false);
    }
}
