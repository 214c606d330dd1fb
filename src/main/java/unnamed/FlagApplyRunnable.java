/*
 * Deferred call that, when run, passes the stored boolean to method i of the cc held in the
 * dispatcher's b field.
 */
package unnamed;

public final class FlagApplyRunnable implements Runnable {

    public final cc.a eventDispatcher;

    public final boolean enabled;

    public FlagApplyRunnable(cc.a eventDispatcher, boolean enabled) {
        this.eventDispatcher = eventDispatcher;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        cc.a eventDispatcher = this.eventDispatcher;
        boolean enabled = this.enabled;
        cc listener = eventDispatcher.b;
        int i = q93.a;
        listener.i(enabled);
    }
}
